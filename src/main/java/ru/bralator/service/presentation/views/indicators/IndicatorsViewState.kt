/*
 * Records and relays calls meant for IndicatorsView so a presenter can issue them whether or not a
 * view is attached. Each override wraps its arguments in an inner ViewCommand and registers it
 * with mViewCommands. If any views are attached, it then calls the same method on each and reports
 * completion with afterApply. Commands that their strategy still holds are later run through
 * apply() when a view attaches, so replayed and live delivery reach identical view methods.
 */
package ru.bralator.service.presentation.views.indicators

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// Moxy finds the view state by this generated name
class `IndicatorsView$$State` : MvpViewState<IndicatorsView>(), IndicatorsView {

    /**
     * Keeping text and title as fields lets a queued command replay the exact arguments later, and
     * OneExecutionStateStrategy drops it once it has been delivered to a view.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<IndicatorsView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndicatorsView) {
            view.showAppLock(text, title)
        }
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        // Registering the command before the view check means a call made while no view is
        // attached is still held for later delivery.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so a one-execution command stays queued until some view
        // attaches and receives it.
        if (hasNotView())
            return
        for (view in mViews) {
            view.showAppLock(text, title)
        }
        // Only after every attached view has run the call does the strategy get to discard or keep
        // the command.
        mViewCommands.afterApply(command)
    }

    /**
     * The command holds a reference to the config object, so a replay passes that same instance
     * rather than a copy.
     */
    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<IndicatorsView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndicatorsView) {
            view.showServicesNotAvailable(config)
        }
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews) {
            view.showServicesNotAvailable(config)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this class and leaves it queued
     * after delivery, so calling with "A" then "B" leaves just "B" to be shown again whenever a
     * view attaches.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<IndicatorsView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndicatorsView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Unlike the always-shown variant above, this command is delivered once and then forgotten, so
     * a recreated view will not show it again.
     */
    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<IndicatorsView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndicatorsView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * There are no arguments to store, so the command only records that the dialog was requested.
     */
    inner class ShowRatingDialogCommand : ViewCommand<IndicatorsView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndicatorsView) {
            view.showRatingDialog()
        }
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews) {
            view.showRatingDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<IndicatorsView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndicatorsView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * This command is kept under AddToEndSingleStrategy, so repeated calls collapse into one
     * prompt that returns each time a view attaches.
     */
    inner class ShowUserUpdateAppCommand : ViewCommand<IndicatorsView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IndicatorsView) {
            view.showUserUpdateApp()
        }
    }

    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews) {
            view.showUserUpdateApp()
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<IndicatorsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IndicatorsView) {
            view.showMessage(message)
        }
    }

    /**
     * A message issued with no view attached waits in the queue and is shown once by the next view
     * that attaches.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews) {
            view.showMessage(message)
        }
        mViewCommands.afterApply(command)
    }

}
