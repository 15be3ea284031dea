/*
 * Buffers and forwards the submit-data screen's view calls through the Moxy view state, covering
 * its own loading and result methods as well as the BaseView ones. Every override builds an inner
 * command and queues it with mViewCommands.beforeApply. If no view is attached it returns early;
 * otherwise it calls the method on each attached view and then runs afterApply. The four
 * screen-specific commands use AddToEndSingleStrategy and so survive delivery for replay. Most
 * BaseView commands use OneExecutionStateStrategy and are dropped after one delivery.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Presenters call these overrides instead of a concrete view. The queue in mViewCommands is what
 * lets a newly attached view catch up on earlier calls.
 */
class `ServiceEntrySubmitDataView$$State` : MvpViewState<ServiceEntrySubmitDataView>(), ServiceEntrySubmitDataView {

    /**
     * Queued as ShowLoadingCommand. Because AddToEndSingleStrategy matches by command class, this
     * call does not remove a queued HideLoadingCommand, so the queue keeps both in call order.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        // With no view attached the command is only queued, and a view attaching later receives it
        // through ShowLoadingCommand.apply.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Example: calling showLoading then hideLoading leaves the queue as [Show, Hide], so replay
     * ends with the loader hidden. Calling showLoading again removes the old Show and appends a
     * new one, giving [Hide, Show], so replay ends with the loader visible.
     */
    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Success and failure are separate command classes, so neither replaces the other. After
     * showMessageFail then showMessageSuccess, both stay queued, and a re-attached view receives
     * the failure first, then the success.
     */
    override fun showMessageSuccess() {
        val command = ShowMessageSuccessCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessageSuccess()
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageFail() {
        val command = ShowMessageFailCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessageFail()
        }

        // AddToEndSingleStrategy does nothing after delivery, so the failure message stays queued
        // for later re-attaches.
        mViewCommands.afterApply(command)
    }

    /**
     * Generic messages use OneExecutionStateStrategy. They are queued even without a view, then
     * removed by afterApply after their first delivery.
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
    /**
     * Unlike showUnauthorizedAlertDialog, this command uses AddToEndSingleStrategy, so the last
     * message stays queued and is shown again to each re-attached view.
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

    /**
     * The command keeps the FirebaseRemoteConfig reference itself, not values copied from it,
     * until a view receives it.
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
     * Replayed on attach in queue order; its apply repeats the call on the given view.
     */
    inner class ShowLoadingCommand : ViewCommand<ServiceEntrySubmitDataView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showLoading()
        }
    }

    inner class ShowMessageSuccessCommand : ViewCommand<ServiceEntrySubmitDataView>("showMessageSuccess", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showMessageSuccess()
        }
    }

    inner class ShowMessageFailCommand : ViewCommand<ServiceEntrySubmitDataView>("showMessageFail", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showMessageFail()
        }
    }

    inner class HideLoadingCommand : ViewCommand<ServiceEntrySubmitDataView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.hideLoading()
        }
    }

    /**
     * A pending message survives while no view is attached, because afterApply is not reached
     * until the forwarding loop actually runs.
     */
    inner class ShowMessageCommand(val message: String) : ViewCommand<ServiceEntrySubmitDataView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showMessage(message)
        }
    }

    inner class ShowUserUpdateAppCommand : ViewCommand<ServiceEntrySubmitDataView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<ServiceEntrySubmitDataView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<ServiceEntrySubmitDataView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<ServiceEntrySubmitDataView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<ServiceEntrySubmitDataView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<ServiceEntrySubmitDataView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * Both strings are captured at call time, so a view attaching later gets the text and title
     * that were passed in.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<ServiceEntrySubmitDataView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntrySubmitDataView) {
            view.showAppLock(text, title)
        }
    }
}
