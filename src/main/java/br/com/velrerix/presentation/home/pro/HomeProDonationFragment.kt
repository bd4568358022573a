/*
 * Shows the donation options as a tab of the pro home screen by reusing DonationsFragment with its
 * own layout and toolbar. onCreateView inflates the data-binding layout and hands its nested
 * donations view to the parent through fragmentDonations. onViewCreated lets the parent finish its
 * own setup first, then installs this layout's toolbar as the activity's action bar and sets the
 * donation title.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.presentation.donation.options.DonationsFragment
import br.com.velrerix.databinding.FragmentHomeProDonationsBinding

class HomeProDonationFragment : DonationsFragment(), HomeProActivity.HomeNavigationFragment {

    lateinit var homeProDonationBinding: FragmentHomeProDonationsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        homeProDonationBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_pro_donations, container, false)
        fragmentDonations = homeProDonationBinding.fragmentDonations
        return homeProDonationBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()
    }

    /**
     * The cast requires the hosting activity to be an AppCompatActivity and throws otherwise.
     */
    private fun configureToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(getToolbar())
        requireActivity().setTitle(getTitle())
    }

    override fun getTitle(): String = getString(R.string.option_donation)

    /**
     * Valid only after onCreateView, since the lateinit binding is unset before then and reading
     * it earlier throws.
     */
    override fun getToolbar(): Toolbar = homeProDonationBinding.toolbar

    override fun handleBackPressed(): Boolean = false

    override fun onSelected() {
        // Nothing to do when this tab is selected
    }

    companion object {
        fun newInstance(): Fragment {
            val bundle = Bundle()
            val fragment = HomeProDonationFragment()

            fragment.apply { arguments = bundle }
            return fragment
        }
    }
}
