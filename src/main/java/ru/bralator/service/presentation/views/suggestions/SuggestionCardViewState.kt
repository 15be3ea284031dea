/*
 * Keeps a queue of commands for the suggestion card screen and passes each call on to every
 * attached view. Each interface method wraps its arguments in a command object and lets that
 * command's strategy update the stored queue. If no view is attached, the method stops there;
 * otherwise it calls the views and lets the strategy finish. When a view attaches later, the
 * MvpViewState base replays the stored queue through each command's apply. The strategy named in
 * each inner class therefore decides what a new or recreated view sees.
 */
package ru.bralator.service.presentation.views.suggestions

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.models.suggestions.Suggestion

/**
 * Records view commands according to their strategies and forwards them to the attached views.
 */
class `SuggestionCardView$$State` : MvpViewState<SuggestionCardView>(), SuggestionCardView {
    /**
     * Every override below uses the same four steps, shown here: build the command, let its
     * strategy store it, deliver it to the attached views, then let the strategy clean up.
     */
    override fun setUserData(user: User) {
        // The command captures the user so it can still be applied to a view that attaches after
        // this call.
        val command: SetUserDataCommand = SetUserDataCommand(
                user)
        // beforeApply runs before the hasNotView check, so the command is queued even when no view
        // is present. Under OneExecutionStateStrategy it waits there and runs once on the next
        // attach.
        mViewCommands.beforeApply(command)

        // With no attached view the method returns here and skips afterApply, so a one-time
        // command stays pending instead of being removed.
        if (hasNotView()) return

        // mViews may hold several views, and each receives the same call in iteration order.
        mViews.forEach { view -> view.setUserData(user) }

        // Under OneExecutionStateStrategy this takes the command back out of the queue, so
        // setUserData is not replayed once it has reached a view.
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier showSuggestion from the queue and appends this one.
     * Example: showSuggestion(A) then showSuggestion(B) leaves only B stored, so a re-attached
     * view gets just B.
     */
    override fun showSuggestion(suggestion: Suggestion) {
        val command: ShowSuggestionCommand = ShowSuggestionCommand(
                suggestion)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showSuggestion(suggestion) }

        mViewCommands.afterApply(command)
    }

    /**
     * SingleStateStrategy clears the whole queue before adding this command. Example: after
     * showSuggestion(A) then showLoading(), a view that attaches sees only showLoading, and A is
     * not replayed until showSuggestion is called again.
     */
    override fun showLoading() {
        val command: ShowLoadingCommand = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showLoading() }

        mViewCommands.afterApply(command)
    }

    /**
     * Stored with AddToEndSingleStrategy. After showLoading then hideLoading, the queue holds both
     * in that order, so a re-attached view ends with loading hidden.
     */
    override fun hideLoading() {
        val command: HideLoadingCommand = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.hideLoading() }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the other sending calls, this is one-time: it waits while no view is attached and
     * leaves the queue once delivered.
     */
    override fun showSendingLoading() {
        val command: ShowSendingLoadingCommand = ShowSendingLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showSendingLoading() }

        mViewCommands.afterApply(command)
    }

    override fun showSendingSuccess(isAccepted: Boolean) {
        val command: ShowSendingSuccessCommand = ShowSendingSuccessCommand(
                isAccepted)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showSendingSuccess(isAccepted) }

        mViewCommands.afterApply(command)
    }

    /**
     * cause and dismissDialog are passed on unchanged, null included, both to the views and into
     * the stored command.
     */
    override fun showSendingFailure(cause: String?, dismissDialog: Boolean?) {
        val command: ShowSendingFailureCommand = ShowSendingFailureCommand(
                cause, dismissDialog)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showSendingFailure(cause, dismissDialog) }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command: ShowMessageCommand = ShowMessageCommand(
                message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showMessage(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * Stored with AddToEndSingleStrategy, so unlike most dialog calls here it is replayed every
     * time a view re-attaches.
     */
    override fun showUserUpdateApp() {
        val command: ShowUserUpdateAppCommand = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showUserUpdateApp() }

        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command: ShowErrorFromBackendInAlertDialogCommand = ShowErrorFromBackendInAlertDialogCommand(
                cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showErrorFromBackendInAlertDialog(cause, title) }

        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command: ShowRatingDialogCommand = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showRatingDialog() }

        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command: ShowUnauthorizedAlertDialogCommand = ShowUnauthorizedAlertDialogCommand(
                errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    /**
     * The only message dialog here kept with AddToEndSingleStrategy: it is shown again on each
     * re-attach, while showUnauthorizedAlertDialog runs just once.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command: AlwaysShownUnauthorizedAlertDialogCommand =
                AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.alwaysShownUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps this config object until the call has been delivered to a view.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command: ShowServicesNotAvailableCommand = ShowServicesNotAvailableCommand(
                config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showServicesNotAvailable(config) }

        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command: ShowAppLockCommand = ShowAppLockCommand(
                text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view -> view.showAppLock(text, title) }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command captures the arguments of one call and names its strategy. apply repeats
     * that call on whichever view the state hands it, whether live or during replay.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<SuggestionCardView>(
            "showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand(
            val config: FirebaseRemoteConfig) : ViewCommand<SuggestionCardView>(
            "showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest of these commands, so a later call replaces the
     * stored errorMessage.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(
            val errorMessage: String) : ViewCommand<SuggestionCardView>(
            "alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(
            val errorMessage: String) : ViewCommand<SuggestionCardView>(
            "showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<SuggestionCardView>(
            "showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(
            val cause: String, val title: String) : ViewCommand<SuggestionCardView>(
            "showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    /**
     * Has no arguments, so replay simply repeats the prompt on each newly attached view.
     */
    inner class ShowUserUpdateAppCommand : ViewCommand<SuggestionCardView>(
            "showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowMessageCommand(
            val message: String) : ViewCommand<SuggestionCardView>(
            "showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showMessage(message)
        }
    }

    /**
     * The nullable fields let a stored failure carry a missing cause or dialog flag into the later
     * apply call.
     */
    inner class ShowSendingFailureCommand(
            val cause: String?,
            val dismissDialog: Boolean?) : ViewCommand<SuggestionCardView>(
            "showSendingFailure", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showSendingFailure(cause, dismissDialog)
        }
    }

    /**
     * The accepted flag is fixed when the command is built, so a delayed delivery reports the
     * value from the original call.
     */
    inner class ShowSendingSuccessCommand(
            val isAccepted: Boolean) : ViewCommand<SuggestionCardView>(
            "showSendingSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showSendingSuccess(isAccepted)
        }
    }

    inner class ShowSendingLoadingCommand : ViewCommand<SuggestionCardView>(
            "showSendingLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showSendingLoading()
        }
    }

    /**
     * Kept in the queue after delivery, unlike the one-time commands, so the hidden state survives
     * re-attachment.
     */
    inner class HideLoadingCommand : ViewCommand<SuggestionCardView>(
            "hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.hideLoading()
        }
    }

    /**
     * SingleStateStrategy here is what resets the stored queue; it mirrors the showLoading
     * annotation on SuggestionCardView.
     */
    inner class ShowLoadingCommand : ViewCommand<SuggestionCardView>(
            "showLoading", SingleStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showLoading()
        }
    }

    /**
     * Holds the Suggestion reference, so a re-attached view is given this same object.
     */
    inner class ShowSuggestionCommand(
            val suggestion: Suggestion) : ViewCommand<SuggestionCardView>(
            "showSuggestion", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.showSuggestion(suggestion)
        }
    }

    /**
     * Holds the user only until the first delivery, because its one-time strategy removes it from
     * the queue afterwards.
     */
    inner class SetUserDataCommand(
            val user: User) : ViewCommand<SuggestionCardView>(
            "setUserData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionCardView) {
            view.setUserData(user)
        }
    }
}
