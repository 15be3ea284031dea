/*
 * Queues the presenter's commands for the manual code entry screen and relays them, so a view that
 * is detached and later reattached still catches up. Every method wraps its arguments in an inner
 * command and hands it to mViewCommands.beforeApply, where the command's strategy updates the
 * queue. It then calls each attached view directly and finally lets afterApply prune the queue.
 * With no view attached the method returns early and the command waits in the queue until Moxy
 * replays it through the command's apply. The methods after askForPermissions come from BaseView
 * and follow the same steps.
 */
package ru.bralator.service.presentation.views.verification

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.ui.fragments.verification.VerificationRequestState

// Moxy view state: records each command and forwards it to the attached views.
class `VerificationManualInputView$$State` : MvpViewState<VerificationManualInputView>(), VerificationManualInputView {

    override fun showAuthorizationErrorDialog() {
        val command = ShowAuthorizationErrorDialogCommand()
        // beforeApply runs before the view check so the command is queued even when no view is
        // present.
        mViewCommands.beforeApply(command)

        // The early return also skips afterApply, so this one-shot dialog stays queued and is
        // shown when the next view attaches.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showAuthorizationErrorDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Used when Moxy replays the queue to a newly attached view. OneExecutionStateStrategy then
     * removes the command, so the dialog is not shown again on a later reattach.
     */
    inner class ShowAuthorizationErrorDialogCommand : ViewCommand<VerificationManualInputView>("showAuthorizationErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.showAuthorizationErrorDialog()
        }

    }

    /**
     * Example: if an error message is queued while no view is attached and this is called next,
     * the queue keeps only this command. The restored view then shows the latest state, code and
     * attempt count but not that error.
     */
    override fun setScreenState(state: VerificationRequestState, code: String?, attemptsCount: Int?) {
        val command = SetScreenStateCommand(state, code, attemptsCount)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setScreenState(state, code, attemptsCount)
        }

        // SingleStateStrategy leaves the command in the queue here, which lets every later view
        // restore the screen from it.
        mViewCommands.afterApply(command)
    }

    /**
     * Stores code and attemptsCount exactly as passed, nulls included. The defaults of the
     * interface declaration fill in null when a caller omits them.
     */
    inner class SetScreenStateCommand(val state: VerificationRequestState, val code: String?, val attemptsCount: Int?) : ViewCommand<VerificationManualInputView>("setScreenState", SingleStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.setScreenState(state, code, attemptsCount)
        }

    }

    /**
     * A null errorMessage is queued and forwarded unchanged.
     */
    override fun showErrorRequestMessage(errorMessage: String?) {
        val command = ShowErrorRequestMessageCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showErrorRequestMessage(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorRequestMessageCommand(val errorMessage: String?) : ViewCommand<VerificationManualInputView>("showErrorRequestMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.showErrorRequestMessage(errorMessage)
        }

    }

    /**
     * Delivered once per queue entry: a view recreated after the code was cleared does not receive
     * this command again.
     */
    override fun clearCode() {
        val command = ClearCodeCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.clearCode()
        }

        mViewCommands.afterApply(command)
    }

    inner class ClearCodeCommand : ViewCommand<VerificationManualInputView>("clearCode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.clearCode()
        }

    }

    /**
     * The command keeps the same array reference it was given, so a view attached later receives
     * that array and not a copy.
     */
    override fun askForPermissions(permissions: Array<String>) {
        val command = AskForPermissionsCommand(permissions)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.askForPermissions(permissions)
        }

        mViewCommands.afterApply(command)
    }

    inner class AskForPermissionsCommand(val permissions: Array<String>) : ViewCommand<VerificationManualInputView>("askForPermissions", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.askForPermissions(permissions)
        }

    }

    /**
     * Inherited from BaseView, like the methods below. The strategy for each of them is fixed by
     * the class passed to its inner command.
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

    inner class ShowMessageCommand(val message: String) : ViewCommand<VerificationManualInputView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.showMessage(message)
        }

    }

    /**
     * Repeated calls do not pile up, because AddToEndSingleStrategy drops an earlier queued
     * command of this class before adding the new one at the end.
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

    /**
     * Unlike the one-shot commands, this stays queued after afterApply, so each view attached
     * later shows the update prompt again.
     */
    inner class ShowUserUpdateAppCommand : ViewCommand<VerificationManualInputView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.showUserUpdateApp()
        }

    }

    /**
     * Cause and title are forwarded in the order the signature declares, so the view receives
     * cause first and title second.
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

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<VerificationManualInputView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.showErrorFromBackendInAlertDialog(cause, title)
        }

    }

    /**
     * If no view is attached, the rating dialog is deferred until one attaches rather than
     * skipped.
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

    inner class ShowRatingDialogCommand : ViewCommand<VerificationManualInputView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.showRatingDialog()
        }
    }

    /**
     * One-shot: after it has been applied, a recreated view does not see this dialog.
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

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<VerificationManualInputView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.showUnauthorizedAlertDialog(errorMessage)
        }

    }

    /**
     * Unlike showUnauthorizedAlertDialog, this uses AddToEndSingleStrategy. The dialog is
     * therefore shown again to each view that attaches later, and repeated calls keep only the
     * newest message.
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

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<VerificationManualInputView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

    }

    /**
     * The FirebaseRemoteConfig instance is held by reference in the queued command until a view
     * consumes it.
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

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<VerificationManualInputView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.showServicesNotAvailable(config)
        }

    }

    /**
     * The command stores text and title under the same names and replays them in the same order.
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

    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<VerificationManualInputView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerificationManualInputView?) {
            view!!.showAppLock(text, title)
        }

    }
}
