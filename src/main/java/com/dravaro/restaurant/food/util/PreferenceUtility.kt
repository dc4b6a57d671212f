/*
 * Each object names its own private SharedPreferences file. init must run before preferences is
 * read, or the lateinit property throws.
 */
package com.dravaro.restaurant.food.util

import android.content.Context
import android.content.SharedPreferences

open class PreferenceHelper(private val name: String) {
    lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}

/**
 * Objects are process-wide singletons, so one init per object per process is enough.
 */
object PreferenceUtility : PreferenceHelper("PreferenceUtility")
object PreferenceUtilityRem : PreferenceHelper("PreferenceUtilityRem")
object PreferenceHomePopup : PreferenceHelper("PreferenceHomePopup")
object PreferenceAboutPopup : PreferenceHelper("PreferenceAboutPopup")
object PreferenceMenuPopUp : PreferenceHelper("PreferenceMenuPopUp")
