/*
 * Queues every YandexWebviewView call as a command so that a view attached or re-attached later
 * receives the screen's current state. Each override creates a command and hands it to
 * mViewCommands.beforeApply so its strategy can reshape the queue. It then calls the same method
 * on every attached view and finally calls afterApply, so the strategy can drop commands meant to
 * run once. No command here uses SingleStateStrategy, so the queue is never emptied wholesale.
 * AddToEndSingle commands replace only an older command of their own class, and OneExecution
 * commands leave after running.
 */
package ru.bralator.service.presentation.views.profile

import android.content.Intent
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Strategies come from the class passed to each command's ViewCommand constructor below; keep them
 * in step with the annotations on YandexWebviewView by hand.
 */
class `YandexWebviewView$$State` : MvpViewState<YandexWebviewView>(), YandexWebviewView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // Because showLoading uses AddToEndSingle, calling showLoading, hideLoading, showLoading
        // leaves the queue as [HideLoading, ShowLoading]. The earlier ShowLoading is removed and
        // the new one appended, so replay ends with the spinner visible.
        mViewCommands.beforeApply(command)
        // Returning without afterApply keeps the command queued for the next view that attaches.
        if (hasNotView()) return
        for (view in mViews) {
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorAlertDialog() {
        // The error and success dialogs both stay queued after showing, so once each has been
        // called a re-attached view replays both, in the order of their latest calls.
        val command = ShowErrorAlertDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showSuccessAlertDialog() {
        val command = ShowSuccessAlertDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showSuccessAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // The Intent and request code are held in the command. A call made while no view is
        // attached stays queued and is started by the view that attaches next, then removed by
        // afterApply during that replay.
        val command = StartActivityForResultCommand(intent, requestCode)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.startActivityForResult(intent, requestCode)
        }

        // OneExecutionStateStrategy removes the command here, so the activity is not started again
        // when a view re-attaches.
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showUserUpdateApp()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showRatingDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps this command queued, and no other command class in this state clears
     * it. The dialog is therefore shown again each time a view attaches, for as long as this state
     * object lives.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        // The command keeps the FirebaseRemoteConfig reference until afterApply drops it.
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showServicesNotAvailable(config)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showAppLock(text, title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner class stores its call's arguments and repeats the same view method from apply
     * when the queue replays it.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) :
        ViewCommand<YandexWebviewView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
        ViewCommand<YandexWebviewView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showServicesNotAvailable(config)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<YandexWebviewView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<YandexWebviewView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand :
        ViewCommand<YandexWebviewView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(
        val cause: String,
        val title: String
    ) :
        ViewCommand<YandexWebviewView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowUserUpdateAppCommand :
        ViewCommand<YandexWebviewView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowMessageCommand(val message: String) :
        ViewCommand<YandexWebviewView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showMessage(message)
        }
    }

    /**
     * Holds the Intent so the launch can be replayed once to a view that attaches after the call.
     */
    inner class StartActivityForResultCommand(val intent: Intent, val requestCode: Int) :
        ViewCommand<YandexWebviewView>("startActivityForResult", OneExecutionStateStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.startActivityForResult(intent, requestCode)
        }
    }

    inner class HideLoadingCommand :
        ViewCommand<YandexWebviewView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.hideLoading()
        }
    }

    /**
     * showErrorAlertDialog and hideLoading do not remove this, since AddToEndSingle only replaces
     * commands of this same class.
     */
    inner class ShowSuccessAlertDialogCommand :
        ViewCommand<YandexWebviewView>("showSuccessAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showSuccessAlertDialog()
        }
    }

    inner class ShowErrorAlertDialogCommand :
        ViewCommand<YandexWebviewView>("showErrorAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showErrorAlertDialog()
        }
    }

    /**
     * Unlike the QR screen's loading command, this one uses AddToEndSingle, so showing the spinner
     * leaves earlier dialogs queued.
     */
    inner class ShowLoadingCommand :
        ViewCommand<YandexWebviewView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: YandexWebviewView) {
            view.showLoading()
        }
    }

}
