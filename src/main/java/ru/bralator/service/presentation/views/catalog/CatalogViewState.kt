/*
 * Implements CatalogView as the Moxy view state that sits between the presenter and the screens.
 * Each call wraps its arguments in a command and passes it to mViewCommands.beforeApply, where the
 * command's strategy decides what stays queued. Then, if any view is attached, the call goes to
 * every view in mViews, and afterApply trims the queue. When a view attaches later, Moxy replays
 * the queued commands through their apply methods. The inner command classes therefore carry both
 * the arguments and the strategy, which must match the annotations on CatalogView and BaseView.
 */
package ru.bralator.service.presentation.views.catalog

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.catalog.CarsCatalog
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.presentation.presenters.catalog.SortButtonState

// Moxy locates the view state by the "$$State" class name suffix
class `CatalogView$$State` : MvpViewState<CatalogView>(), CatalogView {

    /**
     * Every method below uses the same order: queue the command, return early if no view is
     * attached, forward the call, then finish. The early return skips afterApply, so a one-shot
     * command issued with no screen attached stays queued until the next view attaches.
     */
    override fun showCatalogCars(carsCatalog: CarsCatalog) {
        // The command is built even when no view is attached, because the queue, not the view,
        // holds the state to replay.
        val command = ShowCatalogCarsCommand(carsCatalog)
        // With the keep-latest strategy this drops any earlier ShowCatalogCarsCommand before
        // adding this one, so after two calls only the second catalog is replayed to a view that
        // attaches later.
        mViewCommands.beforeApply(command)

        // With no screen attached, the call exists only as the queued command until a view
        // attaches.
        if (hasNotView()) {
            return
        }

        // More than one view can be attached at once, and each receives the same arguments.
        for (view in mViews) {
            view.showCatalogCars(carsCatalog)
        }

        // For keep-latest commands, afterApply leaves the command queued. For one-execution
        // commands, it removes the command because the attached views have already run it.
        mViewCommands.afterApply(command)
    }

    /**
     * Worked case: showLoading with id a and offset 20, then with id b and offset 40, leaves only
     * the second command queued, so a view attaching afterwards gets b and 40.
     */
    override fun showLoading(lastId: String, pagingOffset: Int) {
        val command = ShowLoadingCommand(lastId, pagingOffset)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showLoading(lastId, pagingOffset)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * HideLoadingCommand is a different class from ShowLoadingCommand, so both stay queued and
     * replay in call order. A view attaching after show then hide ends with the loader hidden.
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

    override fun hideEmptyMessage() {
        val command = HideEmptyMessageCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideEmptyMessage()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The show and hide network error calls use separate command classes, so each keeps its own
     * latest entry. Whichever was called last replays last and decides what a new view shows.
     */
    override fun showNetworkError() {
        val command = ShowNetworkErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showNetworkError()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideNetworkError() {
        val command = HideNetworkErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.hideNetworkError()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The flag reaches the screen unchanged. Only the last value is replayed, so false after true
     * leaves a reattached view with false.
     */
    override fun setCompareButton(isCarsToCompareListEmpty: Boolean) {
        val command = SetCompareButtonCommand(isCarsToCompareListEmpty)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setCompareButton(isCarsToCompareListEmpty)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the latest visibility is replayed, so a recreated screen shows the list as it was last
     * set.
     */
    override fun setRecyclerViewVisibility(isRecyclerViewVisible: Boolean) {
        val command = SetRecyclerViewVisibilityCommand(isRecyclerViewVisible)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setRecyclerViewVisibility(isRecyclerViewVisible)
        }

        mViewCommands.afterApply(command)
    }

    override fun setFilterButtonState(isButtonActive: Boolean) {
        val command = SetFilterButtonStateCommand(isButtonActive)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setFilterButtonState(isButtonActive)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This is a one-execution command. With a view attached, the request is shown and then removed
     * at once. With none attached, it waits in the queue, is shown once by the next view, and
     * never again after that.
     */
    override fun askForPermissions(permissions: Array<String>) {
        val command = AskForPermissionsCommand(permissions)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.askForPermissions(permissions)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The price sort state replays independently of the state set in setSortDistanceButtonState,
     * since the two use different command classes.
     */
    override fun setSortPriceButtonState(sortButtonState: SortButtonState) {
        val command = SetSortPriceButtonStateCommand(sortButtonState)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSortPriceButtonState(sortButtonState)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The favourite and compare confirmations here and below run once, so a recreated screen does
     * not repeat a confirmation already shown.
     */
    override fun showCarAddedToFavourite() {
        val command = ShowCarAddedToFavouriteCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showCarAddedToFavourite()
        }

        mViewCommands.afterApply(command)
    }

    override fun showCarRemovedFromFavourite() {
        val command = ShowCarRemovedFromFavouriteCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showCarRemovedFromFavourite()
        }

        mViewCommands.afterApply(command)
    }

    override fun showCarAddedToCompare() {
        val command = ShowCarAddedToCompareCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showCarAddedToCompare()
        }

        mViewCommands.afterApply(command)
    }

    override fun showCarRemovedFromCompare() {
        val command = ShowCarRemovedFromCompareCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showCarRemovedFromCompare()
        }

        mViewCommands.afterApply(command)
    }

    override fun setSortDistanceButtonState(sortButtonState: SortButtonState) {
        val command = SetSortDistanceButtonStateCommand(sortButtonState)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSortDistanceButtonState(sortButtonState)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Though named like an event, this uses the keep-latest strategy, so the latest category is
     * passed again to every view that attaches.
     */
    override fun onDealerCategorySelected(dealerCategory: DealerCategory) {
        val command = OnDealerCategorySelectedCommand(dealerCategory)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.onDealerCategorySelected(dealerCategory)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showMessage and the methods after it implement BaseView. Their command strategies must match
     * the annotations there, or replay would differ from what the interface declares.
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

    /**
     * Kept with the keep-latest strategy, so the update prompt is shown again to every view that
     * attaches after it was first requested.
     */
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

    /**
     * The default title is declared on the interface, so a caller that omits it still reaches this
     * override, and whatever title arrives is stored in the command.
     */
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

    /**
     * This dialog runs once, while alwaysShownUnauthorizedAlertDialog below stays queued. After
     * one call of each and a screen recreation, only the second dialog appears again.
     */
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

    /**
     * The command holds the FirebaseRemoteConfig instance itself, not values read from it, until
     * the command is applied and removed.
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

    /**
     * This works once, like the services call above: the lock text and title reach the next
     * attached view only once.
     */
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
     * Each inner command pairs a tag, the method name, and a strategy class with the arguments to
     * replay. As inner classes, the commands also hold a reference to this view state.
     */
    inner class ShowCatalogCarsCommand(
        val carsCatalog: CarsCatalog
    ) : ViewCommand<CatalogView>("showCatalogCars", AddToEndSingleStrategy::class.java) {

        /**
         * The replay path calls apply for a newly attached view, repeating the same view method
         * that the outer call forwarded.
         */
        override fun apply(view: CatalogView) {
            view.showCatalogCars(carsCatalog)
        }
    }

    inner class ShowLoadingCommand(
        val lastId: String,
        val pagingOffset: Int
    ) : ViewCommand<CatalogView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showLoading(lastId, pagingOffset)
        }
    }

    inner class HideLoadingCommand : ViewCommand<CatalogView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.hideLoading()
        }
    }

    inner class HideEmptyMessageCommand : ViewCommand<CatalogView>("hideEmptyMessage", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.hideEmptyMessage()
        }
    }

    inner class ShowNetworkErrorCommand : ViewCommand<CatalogView>("showNetworkError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showNetworkError()
        }
    }

    inner class HideNetworkErrorCommand : ViewCommand<CatalogView>("hideNetworkError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.hideNetworkError()
        }
    }

    inner class SetCompareButtonCommand(
        val isCarsToCompareListEmpty: Boolean
    ) : ViewCommand<CatalogView>("setCompareButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.setCompareButton(isCarsToCompareListEmpty)
        }
    }

    inner class SetRecyclerViewVisibilityCommand(
        val isRecyclerViewVisible: Boolean
    ) : ViewCommand<CatalogView>("setRecyclerViewVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.setRecyclerViewVisibility(isRecyclerViewVisible)
        }
    }

    inner class SetFilterButtonStateCommand(
        val isButtonActive: Boolean
    ) : ViewCommand<CatalogView>("setFilterButtonState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.setFilterButtonState(isButtonActive)
        }
    }

    /**
     * The queue consults the strategy class passed here, not the annotation on CatalogView, so the
     * two must change together. The array is stored by reference, so changes made to it before the
     * command runs reach the view.
     */
    inner class AskForPermissionsCommand(
        val permissions: Array<String>
    ) : ViewCommand<CatalogView>("askForPermissions", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.askForPermissions(permissions)
        }
    }

    inner class SetSortPriceButtonStateCommand(
        val sortButtonState: SortButtonState
    ) : ViewCommand<CatalogView>("setSortPriceButtonState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.setSortPriceButtonState(sortButtonState)
        }
    }

    inner class ShowCarAddedToFavouriteCommand : ViewCommand<CatalogView>("showCarAddedToFavourite", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showCarAddedToFavourite()
        }
    }

    inner class ShowCarRemovedFromFavouriteCommand : ViewCommand<CatalogView>("showCarRemovedFromFavourite", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showCarRemovedFromFavourite()
        }
    }

    inner class ShowCarAddedToCompareCommand : ViewCommand<CatalogView>("showCarAddedToCompare", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showCarAddedToCompare()
        }
    }

    inner class ShowCarRemovedFromCompareCommand : ViewCommand<CatalogView>("showCarRemovedFromCompare", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showCarRemovedFromCompare()
        }
    }

    inner class SetSortDistanceButtonStateCommand(
        val sortButtonState: SortButtonState
    ) : ViewCommand<CatalogView>("setSortDistanceButtonState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.setSortDistanceButtonState(sortButtonState)
        }
    }

    inner class OnDealerCategorySelectedCommand(
        val dealerCategory: DealerCategory
    ) : ViewCommand<CatalogView>("onDealerCategorySelected", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.onDealerCategorySelected(dealerCategory)
        }
    }

    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<CatalogView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showMessage(message)
        }
    }

    inner class ShowUserUpdateAppCommand : ViewCommand<CatalogView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showUserUpdateApp()
        }
    }

    /**
     * Both strings are kept so that a view attaching before the command runs gets the same cause
     * and title.
     */
    inner class ShowErrorFromBackendInAlertDialogCommand(
        val cause: String,
        val title: String
    ) : ViewCommand<CatalogView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<CatalogView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(
        val errorMessage: String
    ) : ViewCommand<CatalogView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * This is the only unauthorized dialog command with the keep-latest strategy, which is what
     * makes it reappear on every reattach.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(
        val errorMessage: String
    ) : ViewCommand<CatalogView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(
        val config: FirebaseRemoteConfig
    ) : ViewCommand<CatalogView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogView) {
            view.showServicesNotAvailable(config)
        }
    }

    inner class ShowAppLockCommand(
        val text: String,
        val title: String
    ) : ViewCommand<CatalogView>("showAppLock", OneExecutionStateStrategy::class.java) {

        /**
         * Text is passed before title, the same order as showAppLock in BaseView.
         */
        override fun apply(view: CatalogView) {
            view.showAppLock(text, title)
        }
    }
}
