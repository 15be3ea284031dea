/*
 * Stands between a presenter and the home screens attached to it, turning each HomeView and
 * BaseView call into a command object. Every method follows the same path: build the command, let
 * the queue's strategy record it in beforeApply, deliver it to each attached view, then let the
 * strategy prune it in afterApply. When no view is attached the method returns right after
 * beforeApply, so whatever the strategy kept is replayed when a view attaches later. The command
 * classes carry the call's arguments and a strategy, and that strategy decides how long each
 * command survives in the shared queue.
 */
package ru.bralator.service.presentation.views.home

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * mViews and mViewCommands come from MvpViewState: the first holds the attached views, the second
 * the queue that a newly attached view is replayed from.
 */
class `HomeView$$State` : MvpViewState<HomeView>(), HomeView {

    /**
     * Under SingleStateStrategy, beforeApply empties the queue and stores only this command, so a
     * view attached later sees just this banner text and nothing queued earlier, including a
     * pending update prompt or unauthorized dialog.
     */
    override fun showOrderBanner(orderBannerText: String) {
        val command = ShowOrderBannerCommand(orderBannerText)
        // Must run before the view check: if it were skipped when no view is attached, the call
        // would be lost instead of held for replay.
        mViewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped too, so even one-shot commands stay queued
        // until a view arrives.
        if (hasNotView()) return

        mViews.forEach {
            it.showOrderBanner(orderBannerText)
        }

        // Gives the strategy its chance to discard the command once delivered; SingleStateStrategy
        // leaves it stored.
        mViewCommands.afterApply(command)
    }

    /**
     * The tag and strategy class passed to ViewCommand are what the queue's strategies inspect,
     * and the text is kept so a replay passes the same string.
     */
    inner class ShowOrderBannerCommand internal constructor(val orderBannerText: String) : ViewCommand<HomeView>("showOrderBanner", SingleStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showOrderBanner(orderBannerText)
        }
    }

    /**
     * Also single-state, so a hide clears the queue just as a show does: after show then hide, a
     * reattaching view gets only the hide.
     */
    override fun hideOrderBanner() {
        val command = HideOrderBannerCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.hideOrderBanner()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideOrderBannerCommand internal constructor() : ViewCommand<HomeView>("hideOrderBanner", SingleStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.hideOrderBanner()
        }
    }

    /**
     * One-shot: delivered once to the views present, then removed by afterApply; if none are
     * present it waits in the queue and runs once on the next attach.
     */
    override fun successResetOrder() {
        val command = SuccessResetOrderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.successResetOrder()
        }

        mViewCommands.afterApply(command)
    }

    inner class SuccessResetOrderCommand internal constructor() : ViewCommand<HomeView>("successResetOrder", OneExecutionStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.successResetOrder()
        }
    }


    override fun showRatingMessage() {
        val command = ShowRatingMessageCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showRatingMessage()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowRatingMessageCommand internal constructor() : ViewCommand<HomeView>("showRatingMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showRatingMessage()
        }
    }

    /**
     * Example: showServiceBadge(3) with a view attached reaches it once and leaves the queue; with
     * none attached, the 3 waits for the next attach, and each further call while detached queues
     * another badge command.
     */
    override fun showServiceBadge(number: Int) {
        val command = ShowServiceBadgeCommand(number)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        mViews.forEach {
            it.showServiceBadge(number)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowServiceBadgeCommand internal constructor(val number: Int) : ViewCommand<HomeView>("showServiceBadge", OneExecutionStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showServiceBadge(number)
        }
    }

    /**
     * BaseView methods start here and follow the same record, deliver, prune sequence as the
     * home-specific ones.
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
     * Its command uses AddToEndSingleStrategy, so it stays queued after delivery; repeated calls
     * keep just the newest copy at the end, and a view that attaches later is prompted again.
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
     * Like the update prompt, this stays queued after delivery, so the dialog is replayed when a
     * view attaches, until a banner command clears the queue.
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
     * The command keeps a reference to the FirebaseRemoteConfig instance itself, so a queued
     * replay hands the view that object as it is at replay time, not a snapshot.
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

    /**
     * One-shot; among the BaseView commands here only showUserUpdateApp and
     * alwaysShownUnauthorizedAlertDialog persist after delivery.
     */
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
                                                        val title: String) : ViewCommand<HomeView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand internal constructor(val config: FirebaseRemoteConfig) : ViewCommand<HomeView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * AddToEndSingleStrategy here, unlike the one-shot ShowUnauthorizedAlertDialogCommand, is what
     * lets this dialog come back for a reattached view.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand internal constructor(val errorMessage: String) : ViewCommand<HomeView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand internal constructor(val errorMessage: String) : ViewCommand<HomeView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand internal constructor() : ViewCommand<HomeView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand internal constructor(val cause: String,
                                                                              val title: String) : ViewCommand<HomeView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowUserUpdateAppCommand internal constructor() : ViewCommand<HomeView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showUserUpdateApp()
        }
    }

    /**
     * One-shot, so a plain message is not repeated once it has been delivered.
     */
    inner class ShowMessageCommand internal constructor(val message: String) : ViewCommand<HomeView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: HomeView) {
            view.showMessage(message)
        }
    }
}
