/*
 * A property delegate that calls DataBindingUtil.setContentView on the first read and returns the
 * cached binding after that. The activity's layout is therefore set only once, so the first read
 * must come once the activity can take a content view.
 */
package com.dravaro.restaurant.food.providers

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Sets the activity's content view on first access and keeps its binding. */
class BindActivity<T : ViewDataBinding>(@LayoutRes private val layoutRes: Int) : ReadOnlyProperty<Activity, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        binding ?: DataBindingUtil.setContentView<T>(thisRef, layoutRes).also { binding = it }
}
