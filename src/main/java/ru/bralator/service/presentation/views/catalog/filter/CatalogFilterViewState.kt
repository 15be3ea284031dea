/*
 * Turns each call on the catalog filter screen into a command object, forwards it to every
 * attached view and keeps a queue that a newly attached view replays in order. Every override
 * builds its command and passes it to mViewCommands.beforeApply so the command's strategy can
 * update the queue. It then returns early if no view is attached, and otherwise calls each view in
 * mViews before ending with afterApply. Because the queue changes before the attached-view check,
 * a call made with no view present is deferred, not lost. Each inner command class holds the
 * call's arguments and repeats the call in apply.
 */
package ru.bralator.service.presentation.views.catalog.filter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.catalog.filter.CatalogFilterGroup

/**
 * The strategy passed to each command's constructor decides what survives in the queue; for the
 * four filter calls it matches the annotation on CatalogFilterView.
 */
class `CatalogFilterView$$State` : MvpViewState<CatalogFilterView>(), CatalogFilterView {

    override fun showFilters(filterGroupList: List<CatalogFilterGroup>) {
        val command = ShowFiltersCommand(filterGroupList)
        // SingleStateStrategy empties the queue and keeps only this command, so a view attaching
        // later sees these filters and none of the earlier loading calls.
        mViewCommands.beforeApply(command)

        // At this point the command is already queued, so returning here defers the call to the
        // next attach.
        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showFilters(filterGroupList) }

        // afterApply is the step that takes OneExecutionStateStrategy commands off the queue; for
        // this strategy it leaves the queue as it is.
        mViewCommands.afterApply(command)
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // Also clears the queue, so showing loading drops any filters or failure shown before.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showLoading() }

        mViewCommands.afterApply(command)
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        // Trace: showLoading leaves [showLoading]; showFilters(list) clears that to [showFilters];
        // hideLoading appends, giving [showFilters, hideLoading], which is what a newly attached
        // view replays.
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.hideLoading() }

        mViewCommands.afterApply(command)
    }

    override fun showLoadingFailed() {
        val command = ShowLoadingFailedCommand()
        // Clears the queue as well, so after a failure a newly attached view gets only the failure
        // state and not earlier filters.
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showLoadingFailed() }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        // OneExecutionStateStrategy keeps this only until it has run once: a message sent with no
        // view attached is shown on the next attach, then dropped.
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showMessage(message) }

        mViewCommands.afterApply(command)
    }

    override fun showUserUpdateApp() {
        // AddToEndSingleStrategy replaces any earlier update prompt and keeps this one queued, so
        // it replays on every attach until showFilters, showLoading or showLoadingFailed clears
        // the queue.
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showUserUpdateApp() }

        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showErrorFromBackendInAlertDialog(cause, title) }

        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showRatingDialog() }

        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        // Stays queued with only the newest errorMessage, unlike showUnauthorizedAlertDialog,
        // which is dropped after running once.
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.alwaysShownUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showServicesNotAvailable(config) }

        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showAppLock(text, title) }

        mViewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command's tag and the second the strategy class that
     * governs its place in the queue.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<CatalogFilterView>("showAppLock",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<CatalogFilterView>("showServicesNotAvailable",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showServicesNotAvailable(config)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<CatalogFilterView>("alwaysShownUnauthorizedAlertDialog",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<CatalogFilterView>("showUnauthorizedAlertDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<CatalogFilterView>("showRatingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<CatalogFilterView>("showErrorFromBackendInAlertDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowUserUpdateAppCommand : ViewCommand<CatalogFilterView>("showUserUpdateApp",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<CatalogFilterView>("showMessage",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showMessage(message)
        }
    }

    inner class ShowLoadingFailedCommand: ViewCommand<CatalogFilterView>("showLoadingFailed",
        SingleStateStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showLoadingFailed()
        }
    }

    inner class HideLoadingCommand: ViewCommand<CatalogFilterView>("hideLoading",
        AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: CatalogFilterView)
        {
            view.hideLoading()
        }
    }

    inner class ShowLoadingCommand : ViewCommand<CatalogFilterView>("showLoading",
        SingleStateStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showLoading()
        }
    }

    /**
     * Keeps the list it was given and hands that same reference to showFilters on each replay.
     */
    inner class ShowFiltersCommand(val filterGroupList: List<CatalogFilterGroup>) : ViewCommand<CatalogFilterView>("showFilters",
        SingleStateStrategy::class.java) {
        override fun apply(view: CatalogFilterView) {
            view.showFilters(filterGroupList)
        }
    }
}
