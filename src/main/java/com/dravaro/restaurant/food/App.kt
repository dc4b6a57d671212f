/*
 * Sets up app-wide services when the process starts and turns any uncaught crash into an outgoing
 * share intent with a stack-trace file attached. onCreate installs the crash handler first, then
 * initializes five preference helpers, Firebase messaging and analytics. On a crash, sendLogFile
 * calls getFile to write the trace, builds a send intent pointing at that file, and ends the
 * process.
 */
package com.dravaro.restaurant.food

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Environment

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.dravaro.restaurant.food.di.initKodein
import com.dravaro.restaurant.food.util.PreferenceAboutPopup
import com.dravaro.restaurant.food.util.PreferenceHomePopup
import com.dravaro.restaurant.food.util.PreferenceMenuPopUp
import com.dravaro.restaurant.food.util.PreferenceUtility
import com.dravaro.restaurant.food.util.PreferenceUtilityRem

import java.io.File
import java.io.IOException
import java.io.PrintWriter

import kotlin.system.exitProcess

import org.kodein.di.KodeinAware

/**
 * Assigned at the end of App.onCreate; because it is lateinit, reading it before then throws
 * UninitializedPropertyAccessException.
 */
lateinit var analytics: FirebaseAnalytics

class App : Application(), KodeinAware {

    companion object {
        var deepLinkStoreId = ""
    }

    override val kodein = initKodein(this)

    override fun onCreate() {
        super.onCreate()
        // Installed before the preference and Firebase setup so that failures there also reach
        // sendLogFile; it replaces the default handler rather than chaining to it.
        Thread.setDefaultUncaughtExceptionHandler { _, ex -> sendLogFile(ex) }

        PreferenceUtility.init(this)
        PreferenceUtilityRem.init(this)
        PreferenceHomePopup.init(this)
        PreferenceAboutPopup.init(this)
        PreferenceMenuPopUp.init(this)

        //INITIALIZING NOTIFICATION
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().isAutoInitEnabled = true

        //Initiating analytics
        analytics = FirebaseAnalytics.getInstance(this)
    }

    private fun sendLogFile(ex: Throwable) {
        println("ex ${ex.message}")
        val fullName: String = getFile(ex)
        println("fullName $fullName")
        val intent = Intent(Intent.ACTION_SEND)
        val emailArray = arrayOf("developer@mail.example")
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, emailArray)
        intent.putExtra(Intent.EXTRA_SUBJECT, "MyApp log file")
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://$fullName"))
        intent.putExtra(Intent.EXTRA_TEXT, "Log file attached.")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The activity is only requested here; exitProcess on the next line ends this process
        // right away.
        startActivity(intent)
        exitProcess(1)
    }

    private fun getFile(exception: Throwable): String {
        val path = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(path, "LogFile.txt")
        try {
            // Deleting and recreating the file keeps only the most recent crash's trace.
            if (file.exists())
                file.delete()
            file.createNewFile()
            val printWriter = PrintWriter(file)
            exception.printStackTrace(printWriter)
            printWriter.flush()
            printWriter.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        return file.absolutePath
    }

}
