/*
 * Binds the checkout option layout's root view without any variables or expressions. setRootTag
 * tags the root so the binding can be found from it, and every binding callback does nothing or
 * returns false.
 */
package com.dravaro.restaurant.food.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

class ActivityCheckOutOptionBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}
