/*
 * Holds a Context that only setContext assigns; it stays null until that call.
 */
package com.dravaro.restaurant.food.fragments.checkoutoption

import android.content.Context
import androidx.lifecycle.ViewModel

class CheckOutOptionViewModel : ViewModel() {
    var context: Context? = null
        private set

    fun setContext(context: Context) {
        this.context = context
    }
}
