/*
 * Records each call made on the catalog car screen as a Moxy command and forwards it to every
 * attached view, so that a view attaching later can be brought up to date by replaying the stored
 * commands. Each override builds a command and lets the command queue apply that command's
 * strategy. It then calls the views directly and lets the strategy act again once the call has
 * run. The inner command classes hold the call's arguments and repeat the same call in apply, with
 * strategies that mirror the annotations on CatalogCarInfoView.
 */
package ru.bralator.service.presentation.views.catalog.car

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.catalog.car.CatalogCar

// Name must match the one Moxy instantiates for the view state.
class `CatalogCarInfoView$$State` : MvpViewState<CatalogCarInfoView>(), CatalogCarInfoView {
    /**
     * The AddToEndSingle strategy keeps only the newest car in the queue, so a view that
     * reattaches receives the last car set, not every car passed before it.
     */
    override fun setCatalogCar(catalogCar: CatalogCar) {
        val command = SetCatalogCarCommand(catalogCar)
        // beforeApply runs before the view check so that the command is stored even when no view
        // is attached; the strategy decides which older commands it replaces.
        mViewCommands.beforeApply(command)

        // When no view is attached the method returns here and skips afterApply, and the stored
        // command is replayed when a view attaches.
        if (hasNotView()) return

        for (view in mViews) {
            view.setCatalogCar(catalogCar)
        }

        // afterApply lets the strategy drop commands that are meant to run once; an AddToEndSingle
        // command like this one stays queued for replay.
        mViewCommands.afterApply(command)
    }

    /**
     * showLoading and hideLoading are separate command classes, so AddToEndSingle does not let one
     * replace the other; after showLoading and then hideLoading, both stay queued in that order,
     * and a replay ends with the loader hidden.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showLoading()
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

    /**
     * A one-execution command stays in the queue only until a view has run it, so the notice is
     * not repeated on reattach; if no view is attached, it waits and runs once on the next attach.
     */
    override fun showCarAddedToFavourite() {
        val command = ShowCarAddedToFavouriteCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showCarAddedToFavourite()
        }

        mViewCommands.afterApply(command)
    }

    override fun showCarRemovedFromFavourite() {
        val command = ShowCarRemovedFromFavouriteCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showCarRemovedFromFavourite()
        }

        mViewCommands.afterApply(command)
    }

    override fun showCarAddedToCompare() {
        val command = ShowCarAddedToCompareCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showCarAddedToCompare()
        }

        mViewCommands.afterApply(command)
    }

    override fun showCarRemovedFromCompare() {
        val command = ShowCarRemovedFromCompareCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showCarRemovedFromCompare()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * For example, setCompareButton(true) followed by setCompareButton(false) leaves only the
     * false command queued, so a reattached view shows the car as not in the compare list.
     */
    override fun setCompareButton(isCarInCompareList: Boolean) {
        val command = SetCompareButtonCommand(isCarInCompareList)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setCompareButton(isCarInCompareList)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the compare button, only the newest favourite state is kept for replay.
     */
    override fun setFavouriteButtonState(isFavourite: Boolean) {
        val command = SetFavouriteButtonStateCommand(isFavourite)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setFavouriteButtonState(isFavourite)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * SingleStateStrategy clears every stored command before adding this one. After a failure, a
     * reattached view therefore replays only showLoadingFailed, without the earlier car, loader or
     * button state, until newer commands are queued after it.
     */
    override fun showLoadingFailed() {
        val command = ShowLoadingFailedCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showLoadingFailed()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This method is not declared in CatalogCarInfoView, so it overrides one inherited through
     * BaseView; the same holds for every method below it.
     */
    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Because this command uses AddToEndSingle, the update prompt is shown again on every reattach
     * instead of only once.
     */
    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showUserUpdateApp()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Both strings are stored in the command in this order and are passed back in the same order
     * on replay.
     */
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
     * Unlike showUnauthorizedAlertDialog, which runs once, this command stays queued, so the
     * dialog is shown again each time a view attaches; a newer call replaces the older message.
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

    /**
     * The command keeps the config object it was given, and a view attaching later receives that
     * same object.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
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
     * In each inner command, the first constructor argument is the tag Moxy uses to identify the
     * command, and the strategy class sets how the queue treats it; apply only repeats the
     * original view call with the stored arguments.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) :
        ViewCommand<CatalogCarInfoView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
        ViewCommand<CatalogCarInfoView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * This is the only alert command here that uses AddToEndSingle, which is what keeps the dialog
     * replayable.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<CatalogCarInfoView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<CatalogCarInfoView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand:
        ViewCommand<CatalogCarInfoView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String):
        ViewCommand<CatalogCarInfoView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowUserUpdateAppCommand:
        ViewCommand<CatalogCarInfoView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowMessageCommand(val message: String):
        ViewCommand<CatalogCarInfoView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showMessage(message)
        }
    }

    /**
     * The strategy here matches the SingleStateStrategy annotation on the interface method, so it
     * is the only command that empties the whole queue.
     */
    inner class ShowLoadingFailedCommand:
        ViewCommand<CatalogCarInfoView>("showLoadingFailed", SingleStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showLoadingFailed()
        }
    }

    /**
     * The stored Boolean is final, so a replay shows the state as it was at the time of the call.
     */
    inner class SetFavouriteButtonStateCommand(val isFavourite: Boolean):
        ViewCommand<CatalogCarInfoView>("setFavouriteButtonState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.setFavouriteButtonState(isFavourite)
        }
    }

    inner class SetCompareButtonCommand(val isCarInCompareList: Boolean):
        ViewCommand<CatalogCarInfoView>("setCompareButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.setCompareButton(isCarInCompareList)
        }
    }

    inner class ShowCarRemovedFromCompareCommand:
        ViewCommand<CatalogCarInfoView>("showCarRemovedFromCompare", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showCarRemovedFromCompare()
        }
    }

    inner class ShowCarAddedToCompareCommand:
        ViewCommand<CatalogCarInfoView>("showCarAddedToCompare", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showCarAddedToCompare()
        }
    }

    inner class ShowCarRemovedFromFavouriteCommand:
        ViewCommand<CatalogCarInfoView>("showCarRemovedFromFavourite", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showCarRemovedFromFavourite()
        }
    }

    inner class ShowCarAddedToFavouriteCommand:
        ViewCommand<CatalogCarInfoView>("showCarAddedToFavourite", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showCarAddedToFavourite()
        }
    }

    /**
     * Executing hideLoading does not remove the queued showLoading command; both are replayed,
     * with whichever came last deciding what the view ends up showing.
     */
    inner class HideLoadingCommand:
        ViewCommand<CatalogCarInfoView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.hideLoading()
        }
    }

    inner class ShowLoadingCommand:
        ViewCommand<CatalogCarInfoView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.showLoading()
        }
    }

    /**
     * A replay passes the same CatalogCar object that is stored in this command.
     */
    inner class SetCatalogCarCommand(val catalogCar: CatalogCar):
        ViewCommand<CatalogCarInfoView>("setCatalogCar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CatalogCarInfoView) {
            view.setCatalogCar(catalogCar)
        }
    }
}
