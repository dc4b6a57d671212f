package com.dravaro.restaurant.food.di

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/** Lazy, so that the application is touched only on first use. */
fun initKodein(app: Application) = Kodein.lazy {
    // Singleton, so every lookup gets the same AndroidViewModelFactory.
    bind<ViewModelProvider.Factory>() with singleton { ViewModelProvider.AndroidViewModelFactory.getInstance(app) }
}
