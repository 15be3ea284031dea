/*
 * Shows the signed-in user's profile (name, phone, e-mail and a car list) with edit and sign-out
 * actions. The edit and sign-out clicks go to ProfileCardPresenter. The presenter returns data
 * through setUserInfo and insertPhone, and it starts outside activities through updateProfile.
 * Their results come back to onActivityResult, which branches on the request code. A car item
 * click sends an analytics event and opens an info dialog.
 */
package ru.bralator.service.ui.fragments.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_profile_card.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.garage.GarageInfoType
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.presentation.presenters.profile.ProfileCardPresenter
import ru.bralator.service.presentation.views.profile.ProfileCardView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.ProfileCardCarsAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.reformatNumber

class ProfileCardFragment : BaseFragment(), ProfileCardView {

    companion object {
        private const val USER_ARG = "user_arg"
    }

    @InjectPresenter
    lateinit var presenter: ProfileCardPresenter

    @ProvidePresenter
    fun providePresenter(): ProfileCardPresenter {
        // The !! throws if the app component is missing; the component that built the presenter is
        // also stored on it through setComponent.
        val component = Injector.appComponent!!.plusProfileCardComponent()
        return component.getProfileCardPresenter().apply {
            setComponent(component)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()

        rv_profile_card_car_list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Every car click opens the same TELEMATICS_SIM_CARD_INFO dialog; the clicked item is
            // not passed on.
            adapter = ProfileCardCarsAdapter {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_telematics_click_profile_auto_info")
                GarageInfoFragment(GarageInfoType.TELEMATICS_SIM_CARD_INFO).show(
                    (activity as? MainActivity)?.supportFragmentManager!!,
                    GarageInfoFragment::class.java.toString()
                )
            }
        }

        tv_edit_profile.setOnClickListener {
            // Both actions only forward to the presenter; any activity it needs is started through
            // updateProfile.
            presenter.onEditProfileClick()
        }

        btn_profile_card_sign_out.setOnClickListener {
            presenter.idpLogout()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only requestCode selects the branch; resultCode and data are not read, and codes other
        // than 4000 and 5000 fall through with no action.
        when (requestCode) {
            4000 -> {
                // Local logout runs before ProfileFragment is pushed on top.
                presenter.logout()
                (activity as? MainActivity)?.apply {
                    addFragmentOnTop(ProfileFragment.Factory())
                }
            }
            5000 -> {
                // The token refresh is requested first, then user info is fetched from the API
                // again and saved.
                presenter.forceTokenRefresh()
                presenter.getUserInfoFromApiAndSave()
            }
        }
    }

    private fun initToolbar() {
        toolbar.apply {
            title = getString(R.string.profile_title)
            setNavigationOnClickListener {
                (activity as? MainActivity)?.onBackPressed()
            }
        }
    }

    /**
     * The request code comes from the presenter and must be 4000 or 5000 for onActivityResult to
     * act on the result.
     */
    override fun updateProfile(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun setUserInfo(user: User) {
        tv_user_name.text = getString(R.string.profile_user_full_name, user.firstName, user.lastName)

        // An empty phone or e-mail hides its row instead of showing it blank; only the phone goes
        // through reformatNumber.
        if (user.phone.isNotEmpty()) {
            tv_user_phone.visibility = View.VISIBLE
            tv_user_phone.text = reformatNumber(user.phone)
        } else {
            tv_user_phone.visibility = View.GONE
        }

        if (user.email.isNotEmpty()) {
            tv_user_email.visibility = View.VISIBLE
            tv_user_email.text = user.email
        } else {
            tv_user_email.visibility = View.GONE
        }
    }

    /**
     * Shows the cars heading once any car arrives; the adapter chooses between inserting and
     * replacing. The cast needs the adapter set in onViewCreated.
     */
    override fun insertPhone(userCar: GarageUserCars) {
        tv_car_title.visibility = View.VISIBLE
        (rv_profile_card_car_list.adapter as ProfileCardCarsAdapter).insertOrUpdateCar(userCar)
    }

    /**
     * Takes no arguments, since the user data reaches this screen from the presenter rather than a
     * Bundle.
     */
    class Factory : FragmentFactory {
        override fun getTag(): String = ProfileCardFragment::class.java.name

        override fun newInstance(): BaseFragment {
            return ProfileCardFragment()
        }
    }

}
