/*
 * Launches the checkout activity against a running backend, prints each visible text and saves a
 * picture of the screen.
 */
package com.dravaro.restaurant.food

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the launcher activity, CheckOutOptionActivity, prints the texts on screen and writes target/screenshot.png.
 * Run with the backend stand-in up: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val root = Robolectric.setupActivity(CheckOutOptionActivity::class.java).window.decorView
        // About two seconds of 50 ms sleeps, each followed by running the main looper, so that
        // callbacks posted from network threads get handled.
        repeat(40) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Walks the view tree depth-first and prints the TextViews that are shown, in layout
        // order.
        fun show(view: View) {
            if (view is TextView && view.isShown) println(view.text)
            if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
        }
        show(root)
        // NATIVE graphics mode makes draw paint real pixels. The decor view must already have a
        // nonzero size, or createBitmap throws.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target directory must already exist. The quality value of 100 has no effect on PNG.
        FileOutputStream("target/screenshot.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
