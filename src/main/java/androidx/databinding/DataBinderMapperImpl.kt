/*
 * Hands data binding the generated binding class for one layout: a view from
 * activity_check_out_option gets an ActivityCheckOutOptionBinding, while every other layout id,
 * multi-root view set or tag lookup gets null or 0.
 */
package androidx.databinding

import android.view.View
import com.dravaro.restaurant.food.R
import com.dravaro.restaurant.food.databinding.ActivityCheckOutOptionBinding

class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.activity_check_out_option) ActivityCheckOutOptionBinding(component, view) else null

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null
    override fun getLayoutId(tag: String?) = 0
    override fun convertBrIdToString(localId: Int): String? = null
}
