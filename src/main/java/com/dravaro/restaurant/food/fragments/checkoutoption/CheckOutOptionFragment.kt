/*
 * Connects the checkout option screen to the activity-wide NewMainViewModel. It observes the
 * basket state and starts the checkout load each time its view is created.
 */
package com.dravaro.restaurant.food.fragments.checkoutoption

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dravaro.restaurant.food.NewMainViewModel
import com.dravaro.restaurant.food.R
import com.dravaro.restaurant.food.bottomsheet.AdvancePreOrder1BottomSheet
import com.example.android_template.model.entities.Status

/** Shows the basket's dispatch time, or the error, and opens the pre-order sheet once loaded. */
class CheckOutOptionFragment : Fragment(R.layout.fragment_check_out_option) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment of this activity gets the same instance and
        // the same basket LiveData.
        val viewModel = ViewModelProvider(requireActivity()).get(NewMainViewModel::class.java)
        val dispatchTime = view.findViewById<TextView>(R.id.dispatch_time)
        val preOrder = view.findViewById<Button>(R.id.pre_order)
        // Shown through this fragment's childFragmentManager, so the sheet lives as a child of
        // this fragment.
        preOrder.setOnClickListener { AdvancePreOrder1BottomSheet.newInstance().show(childFragmentManager, null) }
        viewModel.basket.observe(viewLifecycleOwner) {
            dispatchTime.text = it.data?.pos_basket_Dispatch_Time ?: it.error
            // The button is usable only after a successful load, so the sheet cannot open while
            // loading or after an error.
            preOrder.isEnabled = it.status == Status.SUCCESS
        }
        viewModel.loadCheckout()
    }
}
