/*
 * Declares the screen calls that CatalogView and other sub-interfaces inherit, each tagged with
 * the Moxy strategy that decides how its command is kept for replay. One-execution calls run once
 * and are then dropped, while keep-latest calls keep their newest arguments and replay them to
 * each view that attaches.
 */
package ru.bralator.service.presentation.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

interface BaseView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showServicesNotAvailable(config: FirebaseRemoteConfig)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAppLock(text: String, title: String)

    /**
     * Unlike showUnauthorizedAlertDialog below, this keeps its latest call queued and replays it
     * to every newly attached view, so the dialog returns after the screen is recreated.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun alwaysShownUnauthorizedAlertDialog(errorMessage: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUnauthorizedAlertDialog(errorMessage: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRatingDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorFromBackendInAlertDialog(cause: String, title: String = "")

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserUpdateApp()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
