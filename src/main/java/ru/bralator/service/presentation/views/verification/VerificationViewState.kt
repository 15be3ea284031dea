/*
 * Relays the verification screen's commands from a presenter to attached views and queues them for
 * views that attach later. Each method builds a command and lets mViewCommands.beforeApply place
 * it according to its strategy. It then returns early when no view is attached; otherwise it calls
 * every view and then afterApply. Only showUserUpdateApp and alwaysShownUnauthorizedAlertDialog
 * use AddToEndSingleStrategy and stay queued after delivery. Every other command here is dropped
 * from the queue once applied.
 */
package ru.bralator.service.presentation.views.verification

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// Moxy view state: records each command and forwards it to the attached views.
class `VerificationView$$State` : MvpViewState<VerificationView>(), VerificationView {
    /**
     * The command is queued before the view check, so an error raised while the screen is detached
     * is still shown when a view attaches.
     */
    override fun showAuthorizationErrorDialog() {
        val command = ShowAuthorizationErrorDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showAuthorizationErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * apply is the replay path. Moxy passes the attached view, and OneExecutionStateStrategy
     * removes the command after this call.
     */
    inner class ShowAuthorizationErrorDialogCommand : ViewCommand<VerificationView>("showAuthorizationErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showAuthorizationErrorDialog()
        }

    }

    /**
     * Navigation commands are one-shot, so a view recreated after the switch does not repeat the
     * fragment change. A switch requested while detached is applied on the next attach.
     */
    override fun showVerificationManualInputFragment() {
        val command = ShowVerificationManualInputFragmentCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showVerificationManualInputFragment()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowVerificationManualInputFragmentCommand : ViewCommand<VerificationView>("showVerificationManualInputFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showVerificationManualInputFragment()
        }

    }

    /**
     * Same deferral as the manual input switch: with no view present, the scan screen opens when a
     * view attaches, not at call time.
     */
    override fun showScanQR() {
        val command = ShowScanQRCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showScanQR()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowScanQRCommand : ViewCommand<VerificationView>("showScanQR", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showScanQR()
        }

    }

    /**
     * Each distinct call is queued separately, so several messages sent while detached are all
     * delivered, in call order, when a view attaches.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<VerificationView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showMessage(message)
        }

    }

    /**
     * AddToEndSingleStrategy replaces any earlier queued command of this class and keeps the new
     * one at the end, so the prompt is shown once per attach, however often it was requested.
     */
    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUserUpdateApp()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowUserUpdateAppCommand : ViewCommand<VerificationView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showUserUpdateApp()
        }

    }

    /**
     * One-shot like the other error dialogs; cause and title reach the view unchanged.
     */
    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<VerificationView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showErrorFromBackendInAlertDialog(cause, title)
        }

    }

    /**
     * Called while no view is attached, the dialog waits in the queue and appears on the next
     * attach.
     */
    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showRatingDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowRatingDialogCommand : ViewCommand<VerificationView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showRatingDialog()
        }
    }

    /**
     * Removed from the queue after delivery, so a view recreated later does not show this dialog
     * again.
     */
    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<VerificationView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showUnauthorizedAlertDialog(errorMessage)
        }

    }

    /**
     * Stays queued after delivery, so every later view shows the dialog again, with the message of
     * the most recent call.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<VerificationView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

    }

    /**
     * The FirebaseRemoteConfig reference is kept in the queue until the command is applied and
     * removed.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showServicesNotAvailable(config)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<VerificationView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showServicesNotAvailable(config)
        }

    }

    /**
     * Text and title are stored in the command and passed to the view in that order.
     */
    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showAppLock(text, title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot: after a view has applied it, a recreated view receives no app lock command from
     * this queue.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<VerificationView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationView?) {
            view!!.showAppLock(text, title)
        }

    }
}
