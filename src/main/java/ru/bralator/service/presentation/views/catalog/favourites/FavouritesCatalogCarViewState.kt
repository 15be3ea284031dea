/*
 * Buffers and forwards commands for the favourite cars screen between a presenter and its views
 * using Moxy's view state. Each method builds an inner ViewCommand, lets its strategy update the
 * shared mViewCommands queue, applies it to every view in mViews, then lets the strategy tidy up.
 * If no view is attached, the method returns after queuing, so the command is replayed on attach.
 * Loading, hiding, the favourites list, the update-app prompt and the always-shown unauthorized
 * dialog keep their latest call in the queue; the other commands are dropped once delivered.
 */
package ru.bralator.service.presentation.views.catalog.favourites

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class `FavouritesCatalogCarView$$State` : MvpViewState<FavouritesCatalogCarView>(), FavouritesCatalogCarView {

    /**
     * AddToEndSingleStrategy replaces any earlier SetFavouritesCommand, so after two calls only
     * the second is replayed to a re-attached view.
     */
    override fun setFavourites() {
        SetFavouritesCommand().apply {
            mViewCommands.beforeApply(this)
            // Returning here skips afterApply and leaves the method, so the queued command waits
            // for the next attached view.
            if (hasNotView()) return
            mViews.forEach { it.setFavourites() }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * Show and hide are separate command classes, so both stay queued in call order. For example,
     * showLoading, hideLoading, showLoading leaves the queue as HideLoading then ShowLoading,
     * because the first ShowLoading is removed, and a re-attached view ends up showing the
     * indicator.
     */
    override fun showLoading() {
        ShowLoadingCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showLoading() }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * One-shot: afterApply removes it, so the removal notice is not repeated when the view is
     * recreated.
     */
    override fun showCarRemovedFromFavourite() {
        ShowCarRemovedFromFavouriteCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showCarRemovedFromFavourite() }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * Queued after any earlier ShowLoadingCommand, so on replay the indicator is shown and then
     * hidden, leaving it hidden.
     */
    override fun hideLoading() {
        HideLoadingCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.hideLoading() }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * The text is stored in the command for delivery once a view is attached; after that it is
     * dropped.
     */
    override fun showMessage(message: String) {
        ShowMessageCommand(message).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showMessage(message) }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * Kept in the queue after delivery, with repeat calls collapsed into one, so each newly
     * attached view sees the prompt.
     */
    override fun showUserUpdateApp() {
        ShowUserUpdateAppCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showUserUpdateApp() }
            mViewCommands.afterApply(this)
        }
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        ShowErrorFromBackendInAlertDialogCommand(cause, title).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showErrorFromBackendInAlertDialog(cause, title) }
            mViewCommands.afterApply(this)
        }
    }

    override fun showRatingDialog() {
        ShowRatingDialogCommand().apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showRatingDialog() }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * One-shot, whereas alwaysShownUnauthorizedAlertDialog keeps its latest call queued for every
     * later attach.
     */
    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        ShowUnauthorizedAlertDialogCommand(errorMessage).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showUnauthorizedAlertDialog(errorMessage) }
            mViewCommands.afterApply(this)
        }
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        AlwaysShownUnauthorizedAlertDialogCommand(errorMessage).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.alwaysShownUnauthorizedAlertDialog(errorMessage) }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * The config reference is held by the command until it runs, so a delayed view reads the same
     * object.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        ShowServicesNotAvailableCommand(config).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showServicesNotAvailable(config) }
            mViewCommands.afterApply(this)
        }
    }

    override fun showAppLock(text: String, title: String) {
        ShowAppLockCommand(text, title).apply {
            mViewCommands.beforeApply(this)
            if (hasNotView()) return
            mViews.forEach { it.showAppLock(text, title) }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * Each inner command stores the call's arguments and replays the matching view method in
     * apply; the string passed to ViewCommand is its tag.
     */
    inner class ShowAppLockCommand(val text: String, val title: String)
        : ViewCommand<FavouritesCatalogCarView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.showAppLock(text, title)
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig)
        : ViewCommand<FavouritesCatalogCarView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.showServicesNotAvailable(config)
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String)
        : ViewCommand<FavouritesCatalogCarView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.alwaysShownUnauthorizedAlertDialog(errorMessage)
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String)
        : ViewCommand<FavouritesCatalogCarView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.showUnauthorizedAlertDialog(errorMessage)
    }

    inner class ShowRatingDialogCommand
        : ViewCommand<FavouritesCatalogCarView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.showRatingDialog()
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String)
        : ViewCommand<FavouritesCatalogCarView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.showErrorFromBackendInAlertDialog(cause, title)
    }

    inner class ShowUserUpdateAppCommand
        : ViewCommand<FavouritesCatalogCarView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.showUserUpdateApp()
    }

    inner class ShowMessageCommand(val message: String)
        : ViewCommand<FavouritesCatalogCarView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.showMessage(message)
    }

    /**
     * Shares no class with HideLoadingCommand, so AddToEndSingleStrategy never lets one replace
     * the other.
     */
    inner class ShowLoadingCommand
        : ViewCommand<FavouritesCatalogCarView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.showLoading()
    }

    inner class HideLoadingCommand
        : ViewCommand<FavouritesCatalogCarView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.hideLoading()
    }

    inner class ShowCarRemovedFromFavouriteCommand
        : ViewCommand<FavouritesCatalogCarView>("showCarRemovedFromFavourite", OneExecutionStateStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.showCarRemovedFromFavourite()
    }

    /**
     * Carries no arguments; the view has to obtain the favourites itself when this runs.
     */
    inner class SetFavouritesCommand
        : ViewCommand<FavouritesCatalogCarView>("setFavourites", AddToEndSingleStrategy::class.java) {

        override fun apply(view: FavouritesCatalogCarView) = view.setFavourites()
    }
}
