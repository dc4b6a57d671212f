package com.dravaro.restaurant.food

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Assigned in App.onCreate; reading it earlier throws UninitializedPropertyAccessException.
 */
lateinit var analytics: FirebaseAnalytics
