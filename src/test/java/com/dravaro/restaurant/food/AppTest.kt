/*
 * Checks under Robolectric what the application sets up at start and what it does on an uncaught
 * exception.
 */
package com.dravaro.restaurant.food

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun startBuildsKodeinAndFirebase() {
        assertNotNull(FirebaseApp.getInstance())
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled)
        assertNotNull(analytics)
        // Kodein is asked directly for the factory binding, which must resolve to the
        // AndroidViewModelFactory singleton.
        assertTrue(app.kodein.direct.instance<ViewModelProvider.Factory>() is ViewModelProvider.AndroidViewModelFactory)
    }

    @Test
    fun uncaughtExceptionIsLoggedAndMailed() {
        var exitStatus: Int? = null
        // Turns the app's exitProcess(1) into an exception, so that the test JVM lives on.
        System.setSecurityManager(object : SecurityManager() {
            // Left empty so that every other permission check passes while this manager is
            // installed.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException()
            }
        })
        try {
            // join waits until the thread has died and the app's handler has run, so the checks
            // below see its effects.
            Thread { throw IllegalStateException("kitchen closed") }.apply { start(); join() }
        } finally {
            // Removed in finally, so later tests run without the manager even if starting the
            // thread throws.
            System.setSecurityManager(null)
        }
        assertEquals(1, exitStatus)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        // The shared log must be a file Uri whose path can be opened directly. Its text must hold
        // both the exception class and the message.
        val log = File((intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))!!.path!!)
        assertEquals("LogFile.txt", log.name)
        assertTrue(log.readText().contains("IllegalStateException: kitchen closed"))
    }
}
