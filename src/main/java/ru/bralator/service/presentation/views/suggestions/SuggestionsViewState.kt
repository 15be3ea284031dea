/*
 * Implements SuggestionsView as a Moxy view state that sits between a presenter and any attached
 * views. Each method wraps its arguments in a command and lets the command queue record it
 * according to that command's strategy. It then forwards the call to every attached view and
 * finally gives the queue its afterApply step. Views that attach later get the recorded commands
 * replayed through each command's apply. The strategy inside each command class must match the
 * annotation on the interface method, because this class repeats it by hand.
 */
package ru.bralator.service.presentation.views.suggestions

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.ArrayList

import ru.bralator.service.domain.models.suggestions.SuggestionShort

// Moxy resolves the view state by this generated name
class `SuggestionsView$$State` : MvpViewState<SuggestionsView>(), SuggestionsView {

    override fun showSuggestions(suggestionsShort: ArrayList<SuggestionShort>) {
        val command = ShowSuggestionsCommand(suggestionsShort)

        // Recording happens before the view check, so with no view attached the command still
        // waits in the queue for replay; the early return then skips afterApply.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        // Every attached view gets the same ArrayList instance, and the command keeps that same
        // reference, so changing the list afterwards also changes what is replayed.
        mViews.forEach {
            it.showSuggestions(suggestionsShort)
        }

        // Under SingleStateStrategy afterApply leaves the queue unchanged; it matters for
        // OneExecutionStateStrategy commands, which it removes.
        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()

        // Like showSuggestions, this clears the whole queue and drops any stored list, so a view
        // attaching mid-load replays only the loading state plus what follows it.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()

        // AddToEndSingleStrategy removes an older command of this same kind and appends this one,
        // so after showLoading then hideLoading the queue is showLoading, hideLoading, and a new
        // view replays both in that order.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    override fun showUpdating() {
        val command = ShowUpdatingCommand()

        // Updating is tracked apart from loading: neither updating call clears the queue, so a
        // pending showLoading survives them.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showUpdating()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideUpdating() {
        val command = HideUpdatingCommand()

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.hideUpdating()
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)

        // With OneExecutionStateStrategy, afterApply removes the command at once when a view is
        // attached; with none attached, it waits and is shown once on the next attach, then
        // removed.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This method and the ones after it come through BaseView rather than SuggestionsView's own
     * declarations, but they follow the same record, forward, afterApply sequence.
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

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        // Unlike showUnauthorizedAlertDialog, this uses AddToEndSingleStrategy, so the dialog
        // stays in the queue and is shown again to every view that attaches until a
        // SingleStateStrategy call clears it.
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        // The remote config object is passed into the command by reference until it runs, not
        // copied.
        val command = ShowServicesNotAvailableCommand(config)

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showServicesNotAvailable(config)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)

        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showAppLock(text, title)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command carries the interface method's name as its tag and the same strategy class as
     * that method's annotation; apply replays the stored arguments onto a view.
     */
    inner class ShowSuggestionsCommand internal constructor(val suggestionsShort: ArrayList<SuggestionShort>) : ViewCommand<SuggestionsView>("showSuggestions", SingleStateStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showSuggestions(suggestionsShort)
        }
    }

    inner class ShowLoadingCommand internal constructor() : ViewCommand<SuggestionsView>("showLoading", SingleStateStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand internal constructor() : ViewCommand<SuggestionsView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.hideLoading()
        }
    }

    inner class ShowUpdatingCommand internal constructor() : ViewCommand<SuggestionsView>("showUpdating", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showUpdating()
        }
    }

    inner class HideUpdatingCommand internal constructor() : ViewCommand<SuggestionsView>("hideUpdating", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.hideUpdating()
        }
    }

    inner class ShowMessageCommand internal constructor(val message: String) : ViewCommand<SuggestionsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showMessage(message)
        }
    }

    inner class ShowUserUpdateAppCommand internal constructor() : ViewCommand<SuggestionsView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand internal constructor(val cause: String, val title: String) : ViewCommand<SuggestionsView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand internal constructor() : ViewCommand<SuggestionsView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand internal constructor(val errorMessage: String) : ViewCommand<SuggestionsView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand internal constructor(val errorMessage: String) : ViewCommand<SuggestionsView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Holding the config reference keeps it alive for as long as the command sits in the queue.
     */
    inner class ShowServicesNotAvailableCommand internal constructor(val config: FirebaseRemoteConfig) : ViewCommand<SuggestionsView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * Because it uses OneExecutionStateStrategy, the lock screen call is not replayed once
     * delivered, so a recreated view only sees it again if showAppLock is called again.
     */
    inner class ShowAppLockCommand internal constructor(val text: String, val title: String) : ViewCommand<SuggestionsView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SuggestionsView) {
            view.showAppLock(text, title)
        }
    }
}
