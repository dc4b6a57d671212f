/*
 * Checks that the checkout activity forwards to its start destination only the extras that belong
 * to the Direction it was given. It also checks that the home button finishes the activity.
 */
package com.dravaro.restaurant.food

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class CheckOutOptionActivityTest {
    @Test
    fun eachDirectionHandsItsExtrasToTheStartDestination() {
        // The keys each direction owns. The last three directions, null included, own none.
        val extras = mapOf(
            "Instruction" to listOf("InstructionCheckSt", "InstructionEtSt"),
            "AddresLocationUpdate" to listOf("Latitute", "Longitute", "postcode", "houseNo", "streetName", "city", "lable")
                .map { "addresLocationUpdate_$it" },
            "CHECKOUT_UPDATEDETAILS" to listOf("checkoutName", "checkoutPhone", "checkoutEmail"),
            "CHECKOUT_CARD" to listOf(), "Basket" to listOf(), null to listOf()
        )
        for ((direction, keys) in extras) {
            val intent = Intent(RuntimeEnvironment.getApplication(), CheckOutOptionActivity::class.java).putExtra("Direction", direction)
            // Every key of every direction goes on each intent as "key!", so the assertion below
            // proves that foreign extras are dropped.
            extras.values.flatten().forEach { intent.putExtra(it, "$it!") }
            val activity = Robolectric.buildActivity(CheckOutOptionActivity::class.java, intent).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.checkout_container) as NavHostFragment
            val args = host.childFragmentManager.primaryNavigationFragment!!.requireArguments()
            // For example, with "Instruction" the arguments must be exactly InstructionCheckSt,
            // InstructionEtSt and toFragment="Instruction". AddresLocationUpdate also gets
            // addresLocationUpdate_addressId as the Int 0, not as a string.
            val expected = keys.associateWith { "$it!" } + ("toFragment" to direction) +
                (if (direction == "AddresLocationUpdate") mapOf("addresLocationUpdate_addressId" to 0) else mapOf())
            assertEquals(expected, args.keySet().associateWith { args.get(it) })

            // The up button must be handled and must finish the activity, for every direction.
            assertTrue(activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
            assertTrue(activity.isFinishing)
        }
    }
}
