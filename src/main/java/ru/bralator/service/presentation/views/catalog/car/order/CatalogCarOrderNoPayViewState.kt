/*
 * Buffers and forwards commands for the order screen without payment, sitting between a presenter
 * and its attached views through Moxy's view state. Each interface method wraps its arguments in
 * an inner ViewCommand, lets that command's strategy update the shared mViewCommands queue, runs
 * it on every view in mViews, then lets the strategy tidy the queue. When no view is attached, the
 * command waits in the queue and is replayed on attach. Every command is one-shot except the
 * update-app prompt and the always-shown unauthorized dialog, which keep their latest call.
 */
package ru.bralator.service.presentation.views.catalog.car.order

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Implements the view interface so the presenter can call it as if it were the view, while the
 * commands are stored or forwarded here.
 */
class `CatalogCarOrderNoPayView$$State` : MvpViewState<CatalogCarOrderNoPayView>(), CatalogCarOrderNoPayView {

    /**
     * Every override follows the same three steps: beforeApply lets the command's strategy add it
     * to the queue, the command is applied to each attached view, and afterApply lets the strategy
     * drop it once it has run.
     */
    override fun showRequestInProgress() {
        ShowRequestInProgressCommand().apply {
            mViewCommands.beforeApply(this)
            // This return leaves the whole method, because apply is inline, so afterApply is
            // skipped; the queued one-shot command then survives until a view attaches and
            // receives it.
            if (hasNotView()) return
            mViews.forEach { it.showRequestInProgress() }
            // For OneExecutionStateStrategy this removes the command after delivery, so a view
            // attached later does not see the loading indicator again.
            mViewCommands.afterApply(this)
        }
    }

    /**
     * The navigation is one-shot, so a view recreated after the screen change is not sent to the
     * success screen a second time.
     */
    override fun goSuccessScreen() {
        GoSuccessScreenCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.goSuccessScreen() }
            mViewCommands.afterApply(this)
        }
    }

    override fun showRequestFailed() {
        ShowRequestFailedCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showRequestFailed() }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * The message is stored in the command, so a replay after attach shows the same text that was
     * passed here.
     */
    override fun showMessage(message: String) {
        ShowMessageCommand(message).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showMessage(message) }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * Uses AddToEndSingleStrategy: the command stays in the queue after delivery, and a repeat
     * call replaces the earlier one, so a re-attached view sees the prompt once.
     */
    override fun showUserUpdateApp() {
        ShowUserUpdateAppCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showUserUpdateApp() }
            mViewCommands.afterApply(this)
        }
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        ShowErrorFromBackendInAlertDialogCommand(cause, title).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showErrorFromBackendInAlertDialog(cause, title) }
            mViewCommands.afterApply(this)
        }
    }

    override fun showRatingDialog() {
        ShowRatingDialogCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showRatingDialog() }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * One-shot, unlike alwaysShownUnauthorizedAlertDialog below, which stays queued and is shown
     * again to every newly attached view.
     */
    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        ShowUnauthorizedAlertDialogCommand(errorMessage).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showUnauthorizedAlertDialog(errorMessage) }
            mViewCommands.afterApply(this)
        }
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        AlwaysShownUnauthorizedAlertDialogCommand(errorMessage).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.alwaysShownUnauthorizedAlertDialog(errorMessage) }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * The command keeps a reference to config until it runs, so a view that attaches later reads
     * the same remote config object.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        ShowServicesNotAvailableCommand(config).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showServicesNotAvailable(config) }
            mViewCommands.afterApply(this)
        }
    }

    override fun showAppLock(text: String, title: String) {
        ShowAppLockCommand(text, title).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showAppLock(text, title) }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * Each inner command carries the call's arguments and replays the matching view method in
     * apply; the string passed to ViewCommand is its tag.
     */
    inner class ShowAppLockCommand(val text: String, val title: String)
        : ViewCommand<CatalogCarOrderNoPayView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.showAppLock(text, title)
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig)
        : ViewCommand<CatalogCarOrderNoPayView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.showServicesNotAvailable(config)
    }

    /**
     * The only argument-carrying command here kept after delivery, so a later attach shows the
     * dialog again with the last errorMessage.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String)
        : ViewCommand<CatalogCarOrderNoPayView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.alwaysShownUnauthorizedAlertDialog(errorMessage)
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String)
        : ViewCommand<CatalogCarOrderNoPayView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.showUnauthorizedAlertDialog(errorMessage)
    }

    inner class ShowRatingDialogCommand
        : ViewCommand<CatalogCarOrderNoPayView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.showRatingDialog()
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String)
        : ViewCommand<CatalogCarOrderNoPayView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.showErrorFromBackendInAlertDialog(cause, title)
    }

    inner class ShowUserUpdateAppCommand
        : ViewCommand<CatalogCarOrderNoPayView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.showUserUpdateApp()
    }

    inner class ShowMessageCommand(val message: String)
        : ViewCommand<CatalogCarOrderNoPayView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.showMessage(message)
    }

    inner class ShowRequestInProgressCommand
        : ViewCommand<CatalogCarOrderNoPayView>("showRequestInProgress", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.showRequestInProgress()
    }

    inner class GoSuccessScreenCommand
        : ViewCommand<CatalogCarOrderNoPayView>("goSuccessScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.goSuccessScreen()
    }

    inner class ShowRequestFailedCommand
        : ViewCommand<CatalogCarOrderNoPayView>("showRequestFailed", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCarOrderNoPayView) = view.showRequestFailed()
    }
}
