/*
 * Lists pre-order times as plain text rows and reports the tapped one to the listener.
 */
package com.dravaro.restaurant.food.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** value is what is sent, date the "9 Mar" label, time the "HH:mm" slot. */
data class PreTime(val value: String, val date: String, val time: String)

class PreOrderTimeAdapter(
    private val context: Context,
    private val list: List<PreTime>,
    private val listener: AdapterListioner
) : RecyclerView.Adapter<PreOrderTimeAdapter.ViewHolder>() {

    interface AdapterListioner {
        fun onSelect(time: PreTime)
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Each row is a bare TextView with 24 pixels of top and bottom padding, built without a layout
     * file.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(context).apply { setPadding(0, 24, 0, 24) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val time = list[position]
        // A row reads date then time, for example "9 Mar 18:30", so the time is the last word.
        holder.text.text = "${time.date} ${time.time}"
        // Set again on every bind, so a recycled holder reports the item now at its position.
        holder.text.setOnClickListener { listener.onSelect(time) }
    }

    override fun getItemCount() = list.size
}
