/*
 * Implements the city filter view contract as a Moxy view state that sits between the presenter
 * and any attached views. Every method wraps its arguments in a command and lets the command's
 * strategy update the stored queue through beforeApply. It then forwards the call to each attached
 * view and finishes with afterApply. With no view attached, a method stops after beforeApply, so
 * only the queue keeps the command, and Moxy replays that queue when a view attaches. The strategy
 * named in each command class therefore decides what a re-created screen shows.
 */
package ru.bralator.service.presentation.views.catalog.filter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.catalog.CatalogCity

/**
 * Strategies are fixed by hand in each command constructor and are not read from the interface
 * annotations, so a strategy changed in CatalogCitiesFilterView must also be changed in the
 * matching command class below.
 */
class `CatalogCitiesFilterView$$State` : MvpViewState<CatalogCitiesFilterView>(), CatalogCitiesFilterView {
    override fun setCatalogCities(catalogCities: List<CatalogCity>) {
        val command = SetCatalogCitiesCommand(catalogCities)
        // beforeApply runs before the attach check so the queue is updated even with no view;
        // SingleStateStrategy clears every queued command and keeps only this one, which also
        // drops a pending showMessage.
        mViewCommands.beforeApply(command)

        // With no view attached the method returns here and skips afterApply; the queued command
        // is all a later view receives.
        if (hasNotView()) return

        // Several views can be attached at once, and each is given the same list.
        mViews.forEach {
            it.setCatalogCities(catalogCities)
        }
        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // After this call the queue holds only showLoading, so a view attaching mid-load shows the
        // spinner and nothing older.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        // AddToEndSingleStrategy removes any earlier hideLoading and appends this one. Trace:
        // showLoading leaves [showLoading], setCatalogCities leaves [setCatalogCities],
        // hideLoading leaves [setCatalogCities, hideLoading], so a new view gets the list and then
        // hides the spinner.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.hideLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun showLoadingFailed() {
        val command = ShowLoadingFailedCommand()
        // As a single-state command this also discards a stored city list, so a view attached
        // after a failure sees only the failure state.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showLoadingFailed()
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        // With OneExecutionStateStrategy, beforeApply appends the message and afterApply removes
        // it once views have shown it; with no view it stays queued until the next view attaches
        // and shows it.
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showUserUpdateApp() {
        // Kept in the queue by AddToEndSingleStrategy, so the update prompt is shown again to each
        // view that attaches.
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
        // Unlike showUnauthorizedAlertDialog, this command stays queued with only its latest
        // instance kept, so every re-attaching view shows the dialog with the last message.
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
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
     * Each command keeps its arguments so the call can be replayed; the constructor takes the tag
     * and the strategy class the queue uses for this command.
     */
    inner class ShowAppLockCommand(val text: String, val title: String):
        ViewCommand<CatalogCitiesFilterView>("showAppLock", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig):
        ViewCommand<CatalogCitiesFilterView>("showServicesNotAvailable", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.showServicesNotAvailable(config)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String):
        ViewCommand<CatalogCitiesFilterView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String):
        ViewCommand<CatalogCitiesFilterView>("showUnauthorizedAlertDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand:
        ViewCommand<CatalogCitiesFilterView>("showRatingDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String):
        ViewCommand<CatalogCitiesFilterView>("showErrorFromBackendInAlertDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowUserUpdateAppCommand:
        ViewCommand<CatalogCitiesFilterView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowMessageCommand(val message: String):
        ViewCommand<CatalogCitiesFilterView>("showMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.showMessage(message)
        }
    }

    /**
     * apply is the replay entry point and calls the real view directly, not the state method
     * above, so replaying does not queue the command a second time.
     */
    inner class ShowLoadingFailedCommand:
        ViewCommand<CatalogCitiesFilterView>("showLoadingFailed", SingleStateStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.showLoadingFailed()
        }
    }

    inner class HideLoadingCommand:
        ViewCommand<CatalogCitiesFilterView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.hideLoading()
        }
    }

    inner class ShowLoadingCommand:
        ViewCommand<CatalogCitiesFilterView>("showLoading", SingleStateStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.showLoading()
        }
    }

    /**
     * Holds the list passed to setCatalogCities; a replay hands that same list to the newly
     * attached view.
     */
    inner class SetCatalogCitiesCommand(val catalogCities: List<CatalogCity>):
        ViewCommand<CatalogCitiesFilterView>("setCatalogCities", SingleStateStrategy::class.java) {
        override fun apply(view: CatalogCitiesFilterView) {
            view.setCatalogCities(catalogCities)
        }
    }
}
