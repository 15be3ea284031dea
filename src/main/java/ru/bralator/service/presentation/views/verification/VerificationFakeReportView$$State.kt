/*
 * Records each call a presenter makes on VerificationFakeReportView as a Moxy ViewCommand and
 * forwards it to every attached view, so that a view which attaches later can be brought up to
 * date by replaying the stored queue. Each override does the same steps in order: build a command,
 * pass it to mViewCommands.beforeApply so its strategy can reshape the queue, return early if no
 * view is attached, call the same method on all views in mViews, then call afterApply. The inner
 * command classes hold the call's arguments and the method name as a tag. Their apply repeats the
 * call on a view during replay.
 */
package ru.bralator.service.presentation.views.verification

import android.content.Intent
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.models.verification.Organization

/**
 * Built on MvpViewState, which owns mViews (the views attached now) and mViewCommands (the command
 * queue that is kept while views attach and detach).
 */
class `VerificationFakeReportView$$State` : MvpViewState<VerificationFakeReportView>(),
    VerificationFakeReportView{
    override fun updateUserData(user: User) {
        // The command is built before the view check so that it is queued even when nothing is
        // attached. This is how the call reaches a view that attaches later.
        val verificationFakeReportViewCommand = UpdateUserDataCommand(user)
        // Under AddToEndSingleStrategy, beforeApply removes any earlier queued command of this
        // kind and appends this one, so replay shows only the latest user.
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        // With no attached view the method stops here and the command stays queued for replay.
        // afterApply is skipped because nothing was shown yet.
        if (hasNotView()) return

        for (view in mViews) {
            view.updateUserData(user)
        }

        // afterApply runs only after every attached view got the call. Strategies that keep
        // commands leave the queue unchanged here, while one-shot strategies remove the command at
        // this point.
        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun updateOrganizationsData(organizationList: List<Organization>) {
        // Only the latest list is kept for replay. For example, a call with 3 organizations
        // followed by one with 5 leaves just the 5-item command queued.
        val verificationFakeReportViewCommand = UpdateOrganizationsDataCommand(organizationList)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.updateOrganizationsData(organizationList)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun updateCoordinates(lat: Double, longitude: Double) {
        // Only the most recent pair is kept for replay. After updateCoordinates(55.7, 37.6) and
        // then (59.9, 30.3), a newly attached view receives just the second pair.
        val verificationFakeReportViewCommand = UpdateCoordinatesCommand(lat, longitude)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.updateCoordinates(lat, longitude)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun startScreenLoading() {
        // SingleStateStrategy clears the whole queue before adding this command. A view attaching
        // afterwards therefore replays only the loading state, not earlier user, organization or
        // image updates.
        val verificationFakeReportViewCommand = StartScreenLoadingCommand()
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.startScreenLoading()
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun completeScreenLoading() {
        val verificationFakeReportViewCommand = CompleteScreenLoadingCommand()
        // This is also SingleStateStrategy, so it wipes the queue, including any
        // StartScreenLoadingCommand. A later view does not see loading again, but data commands
        // queued before this call are lost too. Only commands issued after it survive for replay.
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.completeScreenLoading()
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showRequestLoading() {
        val verificationFakeReportViewCommand = ShowRequestLoadingCommand()
        // Under OneExecutionStateStrategy the command is queued, run on the current views, then
        // removed in afterApply, so it runs once. If no view is attached it stays queued until the
        // first attach and is dropped after that replay.
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showRequestLoading()
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showSuccess(requestNumber: String) {
        // The request number is delivered once and is not replayed to a view that attaches after
        // it was shown.
        val verificationFakeReportViewCommand = ShowSuccessCommand(requestNumber)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showSuccess(requestNumber)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showFailure(cause: String?, dismissDialog: Boolean?) {
        // Both arguments may be null and are passed through unchanged to each view and to the
        // stored command.
        val verificationFakeReportViewCommand = ShowFailureCommand(cause, dismissDialog)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showFailure(cause, dismissDialog)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun setBillImage(imagePath: String) {
        // Bill and product images are different command classes. Each keeps its own latest path in
        // the queue, and setting one does not replace the other.
        val verificationFakeReportViewCommand = SetBillImageCommand(imagePath)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.setBillImage(imagePath)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun setProductImage(imagePath: String) {
        val verificationFakeReportViewCommand = SetProductImageCommand(imagePath)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.setProductImage(imagePath)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun takeFile(intent: Intent, tag: Int, path: Long?) {
        // The Intent, tag and nullable path are handed over once. Being one-shot, the same Intent
        // is not given again to a view that attaches after it was delivered.
        val verificationFakeReportViewCommand = TakeFileCommand(intent, tag, path)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.takeFile(intent, tag, path)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showAuthorizationErrorDialog() {
        val verificationFakeReportViewCommand = ShowAuthorizationErrorDialogCommand()
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showAuthorizationErrorDialog()
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showMessage(message: String) {
        val verificationFakeReportViewCommand = ShowMessageCommand(message)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessage(message)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showUserUpdateApp() {
        // Unlike the other dialog calls in this class, this command uses AddToEndSingleStrategy
        // and stays queued. Every view that attaches later receives it again.
        val verificationFakeReportViewCommand = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showUserUpdateApp()
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val verificationFakeReportViewCommand = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showRatingDialog() {
        val verificationFakeReportViewCommand = ShowRatingDialogCommand()
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showRatingDialog()
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val verificationFakeReportViewCommand = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        // This is kept in the queue with AddToEndSingleStrategy, so it is replayed on each later
        // attach. showUnauthorizedAlertDialog, by contrast, is one-shot.
        val verificationFakeReportViewCommand = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        // The command holds a reference to the config object until it is executed and removed.
        val verificationFakeReportViewCommand = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showServicesNotAvailable(config)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    override fun showAppLock(text: String, title: String) {
        val verificationFakeReportViewCommand = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(verificationFakeReportViewCommand)

        if (hasNotView()) return

        for (view in mViews) {
            view.showAppLock(text, title)
        }

        mViewCommands.afterApply(verificationFakeReportViewCommand)
    }

    /**
     * During replay, apply repeats the original call with the stored user on each newly attached
     * view.
     */
    inner class UpdateUserDataCommand(val user: User) : ViewCommand<VerificationFakeReportView>(
        "updateUserData",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.updateUserData(user)
        }
    }

    inner class UpdateOrganizationsDataCommand(val organizationList: List<Organization>) : ViewCommand<VerificationFakeReportView>(
        "updateOrganizationsData",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.updateOrganizationsData(organizationList)
        }
    }

    inner class UpdateCoordinatesCommand(val lat: Double, val longitude: Double) : ViewCommand<VerificationFakeReportView>(
        "updateCoordinates",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.updateCoordinates(lat, longitude)
        }
    }

    /**
     * The loading commands take no arguments, because the call itself is the whole state to
     * replay.
     */
    inner class StartScreenLoadingCommand : ViewCommand<VerificationFakeReportView>(
        "startScreenLoading",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.startScreenLoading()
        }
    }

    inner class CompleteScreenLoadingCommand : ViewCommand<VerificationFakeReportView>(
        "completeScreenLoading",
        SingleStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.completeScreenLoading()
        }
    }

    inner class ShowRequestLoadingCommand : ViewCommand<VerificationFakeReportView>(
        "showRequestLoading",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showRequestLoading()
        }
    }

    inner class ShowSuccessCommand(val requestNumber: String) : ViewCommand<VerificationFakeReportView>(
        "showSuccess",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showSuccess(requestNumber)
        }
    }

    /**
     * This stores the nullable values exactly as received, so replay passes the same nulls to the
     * view.
     */
    inner class ShowFailureCommand(val cause: String?, val dismissDialog: Boolean?) : ViewCommand<VerificationFakeReportView>(
        "showFailure",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showFailure(cause, dismissDialog)
        }
    }

    inner class SetBillImageCommand(val imagePath: String) : ViewCommand<VerificationFakeReportView>(
        "setBillImage",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.setBillImage(imagePath)
        }
    }

    inner class SetProductImageCommand(val imagePath: String) : ViewCommand<VerificationFakeReportView>(
        "setProductImage",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.setProductImage(imagePath)
        }
    }

    /**
     * The path stays nullable here, and null is forwarded to the view unchanged.
     */
    inner class TakeFileCommand(val intent: Intent, val tag: Int, val path: Long?) : ViewCommand<VerificationFakeReportView>(
        "takeFile",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.takeFile(intent, tag, path)
        }
    }

    inner class ShowAuthorizationErrorDialogCommand : ViewCommand<VerificationFakeReportView>(
        "showAuthorizationErrorDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showAuthorizationErrorDialog()
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<VerificationFakeReportView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showMessage(message)
        }
    }

    /**
     * This is the only no-argument dialog command here that is kept for replay rather than run
     * once.
     */
    inner class ShowUserUpdateAppCommand : ViewCommand<VerificationFakeReportView>(
        "showUserUpdateApp",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<VerificationFakeReportView>(
        "showErrorFromBackendInAlertDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<VerificationFakeReportView>(
        "showRatingDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<VerificationFakeReportView>(
        "showUnauthorizedAlertDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Same argument as ShowUnauthorizedAlertDialogCommand, but with a keep-latest strategy instead
     * of one-shot.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<VerificationFakeReportView>(
        "alwaysShownUnauthorizedAlertDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<VerificationFakeReportView>(
        "showServicesNotAvailable",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * This is one-shot like most dialog commands here, so the lock text and title are delivered
     * once and then dropped from the queue.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<VerificationFakeReportView>(
        "showAppLock",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: VerificationFakeReportView) {
            view.showAppLock(text, title)
        }
    }
}
