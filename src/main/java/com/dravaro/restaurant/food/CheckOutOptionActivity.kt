/*
 * Hosts the checkout navigation graph and passes launch-intent extras into it as start arguments.
 * onCreate gives the view model this activity as context, reads the "Direction" extra, copies a
 * case-specific set of extras into a bundle that also stores that value under "toFragment", then
 * sets checkout_nav with that bundle. This lets the graph's start destination pick its target. The
 * Up button is sent through normal back handling.
 */
package com.dravaro.restaurant.food

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.dravaro.restaurant.food.databinding.ActivityCheckOutOptionBinding
import com.dravaro.restaurant.food.fragments.checkoutoption.CheckOutOptionViewModel
import com.dravaro.restaurant.food.providers.BindActivity

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.android.kodein

class CheckOutOptionActivity : AppCompatActivity(), KodeinAware {
    private lateinit var navController: NavController
    private val binding by BindActivity<ActivityCheckOutOptionBinding>(R.layout.activity_check_out_option)

    override val kodein: Kodein by kodein()

    /**
     * Lazy, so the factory is fetched from Kodein only on first use in onCreate; ViewModelProvider
     * keeps the same view model for this activity across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(CheckOutOptionViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setContext(this)

        binding.executePendingBindings()
        // Null when the extra is absent; then no case below matches, and the bundle holds only a
        // null "toFragment".
        val sourceFragment = intent.getStringExtra("Direction")
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.checkout_container) as NavHostFragment
        navController = navHostFragment.navController
        val bundle = Bundle()
        bundle.putString("toFragment", sourceFragment)

        // Each case copies extras under the same keys they arrived with; a missing string extra is
        // stored as null.
        when(sourceFragment)
        {
            "Instruction"->{
                bundle.putString("InstructionCheckSt",intent.getStringExtra("InstructionCheckSt"))
                bundle.putString("InstructionEtSt",intent.getStringExtra("InstructionEtSt"))
            }
            "AddresLocationUpdate"->{
                bundle.putString("addresLocationUpdate_Latitute",intent.getStringExtra("addresLocationUpdate_Latitute"))
                bundle.putString("addresLocationUpdate_Longitute",intent.getStringExtra("addresLocationUpdate_Longitute"))
                bundle.putString("addresLocationUpdate_postcode",intent.getStringExtra("addresLocationUpdate_postcode"))
                bundle.putString("addresLocationUpdate_houseNo",intent.getStringExtra("addresLocationUpdate_houseNo"))
                bundle.putString("addresLocationUpdate_streetName",intent.getStringExtra("addresLocationUpdate_streetName"))
                bundle.putString("addresLocationUpdate_city",intent.getStringExtra("addresLocationUpdate_city"))
                bundle.putString("addresLocationUpdate_lable",intent.getStringExtra("addresLocationUpdate_lable"))
                // A missing address id is stored as 0.
                bundle.putInt("addresLocationUpdate_addressId",intent.getIntExtra ("addresLocationUpdate_addressId",0))
            }
            "CHECKOUT_UPDATEDETAILS"->{
                bundle.putString("checkoutName",intent.getStringExtra("checkoutName"))
                bundle.putString("checkoutPhone",intent.getStringExtra("checkoutPhone"))
                bundle.putString("checkoutEmail",intent.getStringExtra("checkoutEmail"))
            }
            "CHECKOUT_CARD"->{
            }


        }
        // The graph is set in code rather than from the layout so that its start destination
        // receives this bundle; it must run after every case above has filled the bundle.
        navController.setGraph(R.navigation.checkout_nav, bundle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                onBackPressed()
                // Returning true marks the event as consumed.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
