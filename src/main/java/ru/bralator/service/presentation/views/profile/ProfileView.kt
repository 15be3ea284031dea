/*
 * Declares the profile screen operations a presenter can call. Each one is annotated with the Moxy
 * strategy that decides whether a call runs once, is kept as the newest of its kind, or replaces
 * all queued calls when a view is reattached. ProfileView$$State implements this interface and
 * gives each of its commands the same strategy.
 */
package ru.bralator.service.presentation.views.profile

import android.content.Intent

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.presentation.views.BaseView

interface ProfileView: BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startActivityForResult(intent: Intent, requestCode: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startActivity(intent: Intent)

    /**
     * With SingleStateStrategy, calling this discards every queued command, not only earlier
     * loading commands.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showUserDataLoading(isFromSwipeToRefresh: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideUserDataLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideSwipeRefresh()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFillProfileLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideFillProfileLoading()

    @StateStrategyType(SingleStateStrategy::class)
    fun showAuthorizedViews()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserInfo(user: User)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserCars(userCars: List<GarageUserCars>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideAuthorizedViews()

    @StateStrategyType(SingleStateStrategy::class)
    fun showUnauthorizedViews()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideUnauthorizedViews()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTelematicsConnectionSuccessful()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTelematicsConnectionError(errorMsg: String, errorCode: String?)

    /**
     * Request codes for startActivityForResult. Results are told apart by the code's value, so
     * each code must stay distinct from the others.
     */
    companion object {
        const val AUTHORIZATION_REQUEST_CODE = 1000
        const val SCAN_QR_CODE_REQUEST_CODE = 1231
        const val EDIT_PROFILE_REQUEST_CODE = 3000
    }

}
