/*
 * Declares the calls a presenter can make on this view beyond those from BaseView. Each
 * @StateStrategyType annotation fixes how VerificationFakeReportView$$State queues that call: data
 * setters keep only their latest value, loading calls reset the queue, and event calls run once.
 */
package ru.bralator.service.presentation.views.verification

import android.content.Intent
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.models.verification.Organization
import ru.bralator.service.presentation.views.BaseView

interface VerificationFakeReportView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateUserData(user: User)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateOrganizationsData(organizationList: List<Organization>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCoordinates(lat: Double, longitude: Double)

    /**
     * SingleStateStrategy clears every queued command. Calling either loading method therefore
     * discards earlier data updates from replay.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun startScreenLoading()

    @StateStrategyType(SingleStateStrategy::class)
    fun completeScreenLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRequestLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccess(requestNumber: String)

    /**
     * Both parameters default to null, so showFailure() can be called with no arguments and the
     * view receives null for each omitted one.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFailure(cause: String? = null, dismissDialog: Boolean? = null)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBillImage(imagePath: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProductImage(imagePath: String)

    /**
     * This is one-shot, so the Intent is not handed to a view again after delivery.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun takeFile(intent: Intent, tag: Int, path: Long?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAuthorizationErrorDialog()
}
