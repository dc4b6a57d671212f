/*
 * Drives the pre-order bottom sheet through the real checkout activity while MockWebServer answers
 * every backend call. open serves the cart page settings and a basket of the chosen type, then
 * opens the sheet. pickTomorrow chooses later and tomorrow and lays out the slot list. settle
 * waits until the view model leaves LOADING. Because the mock echoes the decoded POST form body as
 * the dispatch time, the checkout screen then shows exactly what the sheet sent.
 */
package com.dravaro.restaurant.food.bottomsheet

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.dravaro.restaurant.food.CheckOutOptionActivity
import com.dravaro.restaurant.food.NewMainViewModel
import com.dravaro.restaurant.food.R
import com.example.android_template.model.entities.Status
import com.google.gson.Gson
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Calendar
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The sheet opened from the checkout screen, with MockWebServer as the backend. */
@RunWith(RobolectricTestRunner::class)
class AdvancePreOrder1BottomSheetTest {
    private val server = MockWebServer()
    private val today = Calendar.getInstance()
    private val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
    private lateinit var activity: CheckOutOptionActivity

    /**
     * Gives the date without zero padding and adds one to the zero-based month, for example 9
     * March 2024 as "2024-3-9", the same form the settings and the date picker use.
     */
    private fun Calendar.day() = "${get(Calendar.YEAR)}-${get(Calendar.MONTH) + 1}-${get(Calendar.DAY_OF_MONTH)}"

    @After
    fun stop() = server.shutdown()

    /** Every day has the slots 10:00 and 18:30; the POST's time comes back on the basket. */
    private fun open(type: String, minimum: String, dispatchStatus: Int = 200): AdvancePreOrder1BottomSheet {
        // All seven weekdays get the slots 10:00 and 18:30. Days run from today to 2100-1-1, and
        // the minimum is tomorrow at the given time, for example "2024-3-10 12:00:00".
        val settings = listOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
            .associate { "store_preorder_$it" to listOf("10:00", "18:30") } + mapOf("store_preorder_Day_Start" to today.day(),
            "store_preorder_Day_End" to "2100-1-1", "store_preorder_Date_Minimum" to "${tomorrow.day()} $minimum")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The cart page gets the same settings under both collection and delivery. Every
                // other request gets a basket whose dispatch time is the decoded body, for example
                // "dispatch_time=2024-3-10+18%3A30%3A00" becomes "dispatch_time=2024-3-10
                // 18:30:00", and a GET's empty body gives "".
                val body = if (request.path == "/pagecontent/cart")
                    mapOf("pageContent" to mapOf("advanced_preorder_data" to mapOf("collection" to settings, "delivery" to settings)))
                else mapOf("pos_basket_Delivery_Type" to type, "pos_basket_Dispatch_Time" to URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
                // Only the POST takes dispatchStatus. The GETs always succeed, so the first load
                // reaches SUCCESS and enables the pre_order button.
                return MockResponse().setResponseCode(if (request.method == "POST") dispatchStatus else 200).setBody(Gson().toJson(body))
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 8765)
        activity = Robolectric.setupActivity(CheckOutOptionActivity::class.java)
        settle()
        // The click works only because settle waited for SUCCESS; before that the button is
        // disabled.
        activity.findViewById<View>(R.id.pre_order).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.checkout_container) as NavHostFragment
        // The sheet is the single child of the checkout fragment shown in the nav host; single
        // throws if there is none or more than one.
        return host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as AdvancePreOrder1BottomSheet
    }

    /** Waits for the backend call and returns what the checkout screen shows. */
    private fun settle(): String {
        val viewModel = ViewModelProvider(activity).get(NewMainViewModel::class.java)
        // Up to 101 rounds of about 50 ms each, running the main looper first, so that values
        // posted from network threads land before the status is read.
        for (i in 0..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.basket.value?.status != Status.LOADING) break
            Thread.sleep(50)
        }
        return activity.findViewById<TextView>(R.id.dispatch_time).text.toString()
    }

    /** Chooses "later" and tomorrow, and returns the slots listed. */
    private fun pickTomorrow(sheet: AdvancePreOrder1BottomSheet): List<View> {
        sheet.binding.late.performClick()
        sheet.binding.dateLl.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate followed by the positive button fires the picker callback as if the user had
        // chosen tomorrow.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return sheet.binding.rvTime.run {
            // Measures the list at 800 pixels wide with an unspecified height, so every item is
            // laid out and childCount equals the number of slots.
            measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), 0)
            layout(0, 0, 800, measuredHeight)
            (0 until childCount).map { getChildAt(it) }
        }
    }

    @Test
    fun laterSendsThePickedCollectionSlotAfterTheMinimum() {
        val sheet = open("Collection", "12:00:00")
        val slots = pickTomorrow(sheet)
        // With a minimum of 12:00 tomorrow, 10:00 is dropped and only 18:30 is listed.
        assertEquals(listOf("18:30"), slots.map { (it as TextView).text.split(" ").last() })
        slots[0].performClick()
        sheet.binding.change.performClick()
        // The slot goes out as "y-M-d HH:mm:ss" and comes back through the echo on the screen.
        assertEquals("dispatch_time=${tomorrow.day()} 18:30:00", settle())
    }

    @Test
    fun immediateSendsTheZeroTimestampEvenAfterADeliverySlotAfterTheMinimumWasPicked() {
        // Picking a slot and then switching to immediate must still send the zero timestamp.
        val sheet = open("Delivery", "12:00:00")
        pickTomorrow(sheet).apply { assertEquals(1, size) }[0].performClick()
        sheet.binding.imm.performClick()
        sheet.binding.change.performClick()
        assertEquals("dispatch_time=0000-00-00 00:00:00", settle())
    }

    @Test
    fun collectionDayWithNoSlotAfterTheMinimumShowsTheEmptyMessage() {
        // A 23:00 minimum leaves neither 10:00 nor 18:30, so the list is empty and the empty
        // message is shown.
        val sheet = open("Collection", "23:00:00")
        assertEquals(0, pickTomorrow(sheet).size)
        assertEquals(View.VISIBLE, sheet.binding.preOrderEmpty.visibility)
    }

    @Test
    fun theDateRowOpensNoPickerWithoutPreOrderDataForTheBasketType() {
        // "Table" matches neither collection nor delivery, so no date picker may open.
        open("Table", "12:00:00").binding.dateLl.performClick()
        assertEquals(false, ShadowDialog.getLatestDialog() is DatePickerDialog)
    }

    @Test
    fun aFailedDispatchCallShowsOnTheCheckoutScreen() {
        // The POST gets a 500, and that status text replaces the dispatch time on the checkout
        // screen.
        open("Collection", "12:00:00", dispatchStatus = 500).binding.change.performClick()
        assertEquals("HTTP 500", settle())
    }
}
