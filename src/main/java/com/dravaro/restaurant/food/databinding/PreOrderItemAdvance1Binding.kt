/*
 * Gives typed access to the views of the pre_order_item_advance1 layout. Each view is looked up
 * once by id when the binding is built.
 */
package com.dravaro.restaurant.food.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dravaro.restaurant.food.R

/**
 * Every property has a non-null type, so if the layout lacks one of these ids, construction throws
 * rather than leaving a null field.
 */
class PreOrderItemAdvance1Binding(private val rootView: View) : ViewBinding {
    val immLate: RadioGroup = rootView.findViewById(R.id.imm_late)
    val imm: RadioButton = rootView.findViewById(R.id.imm)
    val late: RadioButton = rootView.findViewById(R.id.late)
    val dateLl: LinearLayout = rootView.findViewById(R.id.date_ll)
    val dateTv: TextView = rootView.findViewById(R.id.date_tv)
    val rvTime: RecyclerView = rootView.findViewById(R.id.rv_time)
    val preOrderEmpty: TextView = rootView.findViewById(R.id.pre_order_empty)
    val change: Button = rootView.findViewById(R.id.change)

    override fun getRoot() = rootView

    companion object {
        /**
         * Inflates the layout and wraps the view it returns. parent and attachToParent go straight
         * to LayoutInflater.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PreOrderItemAdvance1Binding(inflater.inflate(R.layout.pre_order_item_advance1, parent, attachToParent))
    }
}
