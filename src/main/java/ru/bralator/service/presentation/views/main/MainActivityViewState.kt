/*
 * Records and forwards calls for the main screen view, so a presenter can call it whether or not a
 * screen is attached. Each method wraps its arguments in an inner command object and hands it to
 * mViewCommands.beforeApply, where the chosen Moxy strategy queues it. The method then runs the
 * command on every attached view and calls afterApply. If no view is attached, the method stops
 * after queuing, and Moxy replays the queue when a view attaches. OneExecutionStateStrategy
 * commands are dropped once executed, while AddToEndSingleStrategy keeps only the latest command
 * of each kind for replay.
 */
package ru.bralator.service.presentation.views.main

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Every override follows the same order: beforeApply, attach check, forward, afterApply. The
 * strategy passed to each command's constructor decides how mViewCommands keeps that command.
 */
class `MainActivityView$$State` : MvpViewState<MainActivityView>(), MainActivityView {

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        // Queuing happens before the attach check, so a call made while no screen is attached is
        // still kept for replay.
        mViewCommands.beforeApply(command)

        // With no attached view, afterApply is skipped, so a one-execution command stays queued
        // until a view attaches and runs it once.
        if (hasNotView()) return

        mViews.forEach { it.showMessage(message) }

        // For OneExecutionStateStrategy this removes the command, so a message already shown is
        // not shown again when the screen is recreated.
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the message so the call can be replayed on a view that attaches after the original
     * call.
     */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<MainActivityView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MainActivityView) {
            view.showMessage(message)
        }
    }

    /**
     * Uses AddToEndSingleStrategy, so the update prompt stays queued and is shown again to each
     * view that attaches. Repeated calls leave a single entry.
     */
    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showUserUpdateApp() }

        mViewCommands.afterApply(command)
    }

    inner class ShowUserUpdateAppCommand :
        ViewCommand<MainActivityView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: MainActivityView) {
            view.showUserUpdateApp()
        }
    }

    /**
     * Example: two backend errors raised while detached both stay queued, because each call
     * appends its own one-execution command. Both are shown in call order on the next attach and
     * then removed.
     */
    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showErrorFromBackendInAlertDialog(cause, title) }

        mViewCommands.afterApply(command)
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) :
        ViewCommand<MainActivityView>(
            "showErrorFromBackendInAlertDialog",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: MainActivityView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showRatingDialog() }

        mViewCommands.afterApply(command)
    }

    inner class ShowRatingDialogCommand :
        ViewCommand<MainActivityView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MainActivityView) {
            view.showRatingDialog()
        }
    }

    /**
     * Unlike alwaysShownUnauthorizedAlertDialog, this dialog is one-execution, so it is shown once
     * and not restored after the view is recreated.
     */
    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<MainActivityView>(
            "showUnauthorizedAlertDialog",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: MainActivityView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Kept with AddToEndSingleStrategy, so a recreated screen gets this dialog again. A second
     * call replaces the first, leaving only the newest errorMessage.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.alwaysShownUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<MainActivityView>(
            "alwaysShownUnauthorizedAlertDialog",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: MainActivityView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showServicesNotAvailable(config) }

        mViewCommands.afterApply(command)
    }

    /**
     * Keeps a reference to the FirebaseRemoteConfig instance itself, so a replay after a later
     * attach passes that same object to the view.
     */
    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
        ViewCommand<MainActivityView>(
            "showServicesNotAvailable",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: MainActivityView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * One-execution like the other dialogs here, so once the lock has run on an attached view it
     * is not redrawn by replay.
     */
    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { it.showAppLock(text, title) }

        mViewCommands.afterApply(command)
    }

    inner class ShowAppLockCommand(val text: String, val title: String) :
        ViewCommand<MainActivityView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: MainActivityView) {
            view.showAppLock(text, title)
        }
    }
}
