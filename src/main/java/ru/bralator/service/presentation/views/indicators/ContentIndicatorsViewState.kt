/*
 * Queues and forwards calls for the indicators screen, wrapping each ContentIndicatorsView and
 * BaseView call in a command that carries its arguments and a strategy. Each method records the
 * command with the queue's strategy and returns early if no view is attached; otherwise it
 * delivers the command to every attached view and lets the strategy prune it. What remains in the
 * queue is replayed to a view when it attaches, so the strategies decide what a recreated screen
 * shows. Here indicator lists and category names accumulate, loading calls keep their latest copy
 * of each kind, and most BaseView messages fire once.
 */
package ru.bralator.service.presentation.views.indicators

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.indicators.Indicator

/**
 * Shares mViews and mViewCommands with MvpViewState; every override below updates the queue before
 * looking at mViews.
 */
class `ContentIndicatorsView$$State` : MvpViewState<ContentIndicatorsView>(), ContentIndicatorsView {

    /**
     * AddToEndStrategy keeps every call: after two loads, say lists of 5 and then 8 indicators, a
     * reattaching view receives showIndicators twice, the 5-item list first and then the 8-item
     * one.
     */
    override fun showIndicators(indicators: java.util.ArrayList<Indicator>) {
        val command = ShowIndicatorsCommand(indicators)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showIndicators(indicators)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Stores the caller's ArrayList by reference, so changes made to that list after the call are
     * seen by any later replay.
     */
    inner class ShowIndicatorsCommand internal constructor(val indicators: java.util.ArrayList<Indicator>) : ViewCommand<ContentIndicatorsView>("showIndicators", AddToEndStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showIndicators(indicators)
        }
    }

    /**
     * Also accumulates: three calls leave three commands in the queue, and a reattaching view gets
     * all three names in call order.
     */
    override fun showCategoryName(name: String) {
        val command = ShowCategoryNameCommand(name)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showCategoryName(name)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowCategoryNameCommand internal constructor(val name: String) : ViewCommand<ContentIndicatorsView>("showCategoryName", AddToEndStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showCategoryName(name)
        }
    }

    /**
     * Show and hide carry different tags and classes, so neither displaces the other, and a
     * repeated call only moves its own kind to the end. Example: show, hide, show leaves hide then
     * show queued, so a reattached view ends in the loading state.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand internal constructor() : ViewCommand<ContentIndicatorsView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showLoading()
        }
    }

    /**
     * After show then hide the queue holds show then hide, so a replay turns loading on and then
     * off again.
     */
    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideLoadingCommand internal constructor() : ViewCommand<ContentIndicatorsView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.hideLoading()
        }
    }

    /**
     * Delivered once; a message sent while detached waits for the next attach and is then dropped.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Persists after delivery, so the update prompt reappears for a view that attaches later.
     */
    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showUserUpdateApp()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showErrorFromBackendInAlertDialog(cause, title)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showRatingDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Kept in the queue, newest copy only, unlike showUnauthorizedAlertDialog, which is dropped
     * after its one delivery.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The stored config is the same instance the caller passed, so a replay sees its values at
     * replay time.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showServicesNotAvailable(config)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showAppLock(text, title)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowAppLockCommand internal constructor(val text: String,
                                                        val title: String) : ViewCommand<ContentIndicatorsView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand internal constructor(val config: FirebaseRemoteConfig) : ViewCommand<ContentIndicatorsView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showServicesNotAvailable(config)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand internal constructor(val errorMessage: String) : ViewCommand<ContentIndicatorsView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand internal constructor(val errorMessage: String) : ViewCommand<ContentIndicatorsView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand internal constructor() : ViewCommand<ContentIndicatorsView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand internal constructor(val cause: String, val title: String) : ViewCommand<ContentIndicatorsView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    /**
     * Uses the same AddToEndSingleStrategy as the home screen's state for this command, so both
     * screens keep the update prompt alike.
     */
    inner class ShowUserUpdateAppCommand internal constructor() : ViewCommand<ContentIndicatorsView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowMessageCommand internal constructor(val message: String) : ViewCommand<ContentIndicatorsView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ContentIndicatorsView) {
            view.showMessage(message)
        }
    }
}
