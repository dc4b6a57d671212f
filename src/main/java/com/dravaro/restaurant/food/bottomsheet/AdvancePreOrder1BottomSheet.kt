/*
 * Lets the user choose between ordering now and a later pre-order slot in a bottom sheet, then
 * passes the choice to the activity's shared view model. When the view is created, it picks the
 * collection or delivery pre-order data that matches the basket's delivery type. It then wires a
 * radio group that switches between the two modes and a date row that opens a calendar limited by
 * the store's pre-order start and end days. A picked day becomes that weekday's time slots,
 * filtered against the minimum pre-order time and listed; tapping one stores it in pretime. The
 * confirm button sends the chosen slot or a fixed timestamp and closes the sheet.
 */
package com.dravaro.restaurant.food.bottomsheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dravaro.restaurant.food.NewMainViewModel
import com.dravaro.restaurant.food.adapters.PreOrderTimeAdapter
import com.dravaro.restaurant.food.adapters.PreTime
import com.dravaro.restaurant.food.databinding.PreOrderItemAdvance1Binding
import com.dravaro.restaurant.food.extensions.openCalender
import com.dravaro.restaurant.food.extensions.stringToDate
import com.dravaro.restaurant.food.models.pageContentCart.Collection
import com.dravaro.restaurant.food.models.pageContentCart.Delivery
import com.dravaro.restaurant.food.util.Util
import java.text.SimpleDateFormat
import java.util.Calendar

class AdvancePreOrder1BottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * The Bundle passed in is empty, so the sheet reads nothing from its arguments and takes
         * all its data from Util and the view model.
         */
        fun newInstance(): AdvancePreOrder1BottomSheet {
            val args = Bundle()

            val fragment = AdvancePreOrder1BottomSheet()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding:PreOrderItemAdvance1Binding
    lateinit var viewModel: NewMainViewModel
     /**
      * Day pattern used to parse the store's pre-order start and end days and the date string the
      * calendar returns.
      */
     val format = "yyyy-MM-d"
    /**
     * Pattern for the minimum pre-order time and for each slot, which is built as the picked day
     * plus "HH:mm" plus ":00".
     */
    val format_with_time = "yyyy-MM-d HH:mm:ss"

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
         binding= PreOrderItemAdvance1Binding.inflate(inflater,container,false)

        return binding.root
    }

    /**
     * The slot the user last tapped. It is set only by the adapter callback and cleared when
     * "immediate" is checked, and the confirm button reads it.
     */
    var pretime:PreTime?=null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

         // The view model is scoped to the activity, so the dispatch-time call below reaches the
         // same instance the host screen uses.
         viewModel = ViewModelProvider(requireActivity()).get(NewMainViewModel::class.java)
        // Util.basket must already be set before this sheet is shown, or the !! throws here.
        val basket = Util.basket!!
        val pageContent = Util.pageContentCart
        // Typed Any? because Collection and Delivery are separate types. Every later read checks
        // "is Delivery" and otherwise casts to Collection.
        var delivery:Any?=null

        // pageContent is dereferenced only inside a matching branch, so any other delivery type
        // leaves delivery null without touching it.
        if (basket.pos_basket_Delivery_Type == "Collection") {
            if (pageContent!!.pageContent.advanced_preorder_data.collection != null)
                delivery = pageContent.pageContent.advanced_preorder_data.collection
        } else if (basket.pos_basket_Delivery_Type == "Delivery") {
            if (pageContent!!.pageContent.advanced_preorder_data.delivery != null)
                delivery = pageContent.pageContent.advanced_preorder_data.delivery
        }

         // "Later" shows the date row and hides confirm until a slot is tapped. "Immediate" clears
         // the date, hides the slot list and drops any chosen slot, so confirm cannot send a stale
         // slot.
         binding.immLate.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == binding.late.id){
                binding.dateLl.visibility = View.VISIBLE
                binding.change.visibility = View.INVISIBLE
            }

            else if(checkedId == binding.imm.id) {
                binding.change.visibility = View.VISIBLE
                binding.dateTv.setText("")
                binding.dateLl.visibility = View.INVISIBLE
                binding.rvTime.visibility = View.INVISIBLE
                pretime = null
            }


        }

        binding.dateLl.setOnClickListener {


            // The shown branches set delivery only to a Delivery or a Collection. When neither was
            // set, because the type string matched neither or the data was null, the row does nothing.
            if (delivery == null) return@setOnClickListener
            val start = if (delivery is Delivery) delivery.store_preorder_Day_Start else (delivery as Collection).store_preorder_Day_Start
            val end =  if (delivery is Delivery) delivery.store_preorder_Day_End else (delivery as Collection).store_preorder_Day_End

            val startdate = start.stringToDate(format)
            val endate = end.stringToDate(format)

            // The callback's string is shown as-is and then parsed with the same day pattern, so
            // the calendar must return it in that form.
            context?.openCalender(endate, startdate) {
                binding.dateTv.setText(it)
                binding.rvTime.visibility = View.VISIBLE
                binding.change.visibility = View.INVISIBLE

                val date = it.stringToDate(format)

                val calendar = Calendar.getInstance()
                calendar.time = date
                // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday, which is how the
                // when branches below map to the store's day lists.
                val dayofweek = calendar.get(Calendar.DAY_OF_WEEK)
                val dayofmonth = calendar.get(Calendar.DAY_OF_MONTH)
                // The short month name follows the device's default locale.
                val month = SimpleDateFormat("MMM").format(date)

                val mintime = if (delivery is Delivery) delivery.store_preorder_Date_Minimum else (delivery as Collection).store_preorder_Date_Minimum

                val mintimedate = mintime.stringToDate(format_with_time)

                // Slots on the chosen day are kept only if they fall after the minimum pre-order time
                val list: List<String> = when (dayofweek) {
                    // Blank entries are dropped before parsing. Inside the second filter, "it" is
                    // still the picked date string, so a slot "18:30" is parsed as that day
                    // followed by "18:30:00".
                    1 -> {
                        (if (delivery is Delivery)
                        delivery.store_preorder_Sunday.filter { it != "" } else (delivery as Collection).store_preorder_Sunday.filter { it != "" })
                            .filter { time ->
                                ("$it $time:00").stringToDate(format_with_time)
                                    .after(mintimedate)
                            }
                    }
                    2 -> {
                        (if (delivery is Delivery)

                        delivery.store_preorder_Monday.filter { it != "" } else (delivery as Collection).store_preorder_Monday.filter { it != "" })
                            .filter { time ->
                                ("$it $time:00").stringToDate(format_with_time)
                                    .after(mintimedate)
                            }
                    }
                    3 -> {
                        (if (delivery is Delivery)

                        delivery.store_preorder_Tuesday.filter { it != "" } else (delivery as Collection).store_preorder_Tuesday.filter { it != "" })
                            .filter { time ->
                                ("$it $time:00").stringToDate(format_with_time)
                                    .after(mintimedate)
                            }
                    }
                    4 -> {
                        (if (delivery is Delivery)

                        delivery.store_preorder_Wednesday.filter { it != "" } else (delivery as Collection).store_preorder_Wednesday.filter { it != "" })
                            .filter { time ->
                                ("$it $time:00").stringToDate(format_with_time)
                                    .after(mintimedate)
                            }
                    }
                    5 -> {
                        (if (delivery is Delivery)

                        delivery.store_preorder_Thursday.filter { it != "" } else (delivery as Collection).store_preorder_Thursday.filter { it != "" })
                            .filter { time ->
                                ("$it $time:00").stringToDate(format_with_time)
                                    .after(mintimedate)
                            }
                    }
                    6 -> {
                        (if (delivery is Delivery)

                        delivery.store_preorder_Friday.filter { it != "" } else (delivery as Collection).store_preorder_Friday.filter { it != "" })
                            .filter { time ->
                                ("$it $time:00").stringToDate(format_with_time)
                                    .after(mintimedate)
                            }
                    }
                    7 -> {
                        (if (delivery is Delivery)

                        delivery.store_preorder_Saturday.filter { it != "" } else (delivery as Collection).store_preorder_Saturday.filter { it != "" })
                            .filter { time ->
                                ("$it $time:00").stringToDate(format_with_time)
                                    .after(mintimedate)
                            }
                    }
                    else -> listOf()
                }

                // Each slot keeps the full trimmed timestamp as its value, a day-and-short-month
                // label, and the raw time text for display.
                val slots = ArrayList<PreTime>()
                if (list.isNotEmpty()) {
                    binding.preOrderEmpty.visibility = View.GONE
                    for (item in list) {
                        val date = "${it.trim()} ${item.trim()}:00"
                        val strdate = "$dayofmonth $month"
                        slots.add(PreTime(date, strdate, item))
                    }
                    // A new adapter replaces any list from an earlier pick. Its select callback is
                    // the only place pretime gets a slot.
                    binding.rvTime.adapter = PreOrderTimeAdapter(requireContext(), slots,object: PreOrderTimeAdapter.AdapterListioner{
                        override fun onSelect(time:PreTime) {
                            pretime = time
                            binding.change.visibility = View.VISIBLE
                        }
                    })
                } else {
                    // With no slot left after filtering, the list is hidden and the empty message
                    // is shown instead.
                    binding.rvTime.visibility = View.GONE
                    binding.preOrderEmpty.visibility = View.VISIBLE
                }


            }


        }

        binding.change.setOnClickListener {

            // The zero timestamp stands for an immediate order
            val date = when{
               // "Immediate" wins even if a slot was picked earlier. In "later" mode with nothing
               // tapped, the same fixed timestamp is sent.
               binding.imm.isChecked -> "0000-00-00 00:00:00"
                else -> pretime?.value ?: "0000-00-00 00:00:00"
            }
            // The request is started before dismiss, and the view model outlives this sheet
            // because it belongs to the activity.
            viewModel.makeapicall_dispatchtime(date)
            dismiss()

        }

    }


}
