/*
 * Buffers and forwards the mileage screen's view calls through the Moxy view state. Each override
 * wraps its arguments in an inner command object and hands it to mViewCommands.beforeApply so the
 * command's strategy can queue it. It then calls the same method on every attached view, and
 * finally afterApply drops the command when the strategy asks. When no view is attached, the
 * method returns right after queuing, so the command waits and is replayed through its apply
 * method once a view attaches. The strategy given to each command's ViewCommand constructor
 * decides how long it stays queued.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Presenters call these overrides instead of a concrete view. mViews and mViewCommands come from
 * MvpViewState, and every override below follows the same order: queue, forward, release.
 */
class `ServiceEntryMileageView$$State` : MvpViewState<ServiceEntryMileageView>(), ServiceEntryMileageView {

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        // Queuing comes first so the message is not lost if no view is attached yet. With
        // OneExecutionStateStrategy the command is appended to the end of the queue.
        mViewCommands.beforeApply(command)

        // Returning before afterApply is what keeps a one-time command queued until a view
        // attaches and receives it.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showMessage(message)
        }

        // For the one-execution strategy this removes the command once delivered, so a later
        // re-attach does not show the same message twice.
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



    inner class ShowMessageCommand(val message: String) : ViewCommand<ServiceEntryMileageView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntryMileageView) {
            view.showMessage(message)
        }
    }

    /**
     * AddToEndSingleStrategy removes any earlier queued command of this class before appending.
     * Repeated calls therefore leave one entry, and a re-attached view gets the update prompt
     * once.
     */
    inner class ShowUserUpdateAppCommand : ViewCommand<ServiceEntryMileageView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ServiceEntryMileageView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<ServiceEntryMileageView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntryMileageView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<ServiceEntryMileageView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntryMileageView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<ServiceEntryMileageView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntryMileageView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Unlike ShowUnauthorizedAlertDialogCommand, this one stays queued after delivery, so the
     * dialog is shown again on every view re-attach. A newer call replaces the older message.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<ServiceEntryMileageView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ServiceEntryMileageView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Holds the FirebaseRemoteConfig reference itself until the command is delivered and removed.
     */
    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<ServiceEntryMileageView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntryMileageView) {
            view.showServicesNotAvailable(config)
        }
    }

    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<ServiceEntryMileageView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: ServiceEntryMileageView) {
            view.showAppLock(text, title)
        }
    }
}
