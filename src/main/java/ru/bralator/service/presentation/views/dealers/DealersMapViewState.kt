/*
 * Records every call on the dealers map view as a command object and passes it on to whichever
 * views are attached, so a view that attaches later can be brought up to date. Each override
 * builds the matching inner command and lets mViewCommands apply that command's strategy to the
 * saved queue through beforeApply. It then forwards the call to every view in mViews and calls
 * afterApply. The strategy named in each command decides what stays queued: add-to-end-single
 * keeps only the newest command of its kind for replay, and one-execution keeps a command only
 * until it has reached a view.
 */
package ru.bralator.service.presentation.views.dealers

import android.location.Location
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.android.gms.maps.model.CameraPosition
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.models.dealer.DealerWithDistance

/**
 * Implements DealersMapView itself, so a presenter can call it as if it were the view, while
 * mViews may be empty or may hold several views.
 */
class `DealersMapView$$State` : MvpViewState<DealersMapView>(), DealersMapView {
    override fun initMap(cameraPosition: CameraPosition?) {
        val command = InitMapCommand(cameraPosition)
        // beforeApply must run before the attached-view check, because it is what stores the
        // command; without it, a call made while no view is attached would be lost.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply. That is why a one-execution command issued with no view
        // attached stays queued and runs once when a view attaches. An initMap call whose camera
        // position is null is queued in the same way.
        if (hasNotView()) {
            return
        }
        // Every attached view receives the same cameraPosition, including null, which this class
        // passes through unchanged.
        for (dealersMapView in mViews) {
            dealersMapView.initMap(cameraPosition)
        }
        // afterApply lets the strategy drop the command once it has been delivered. For
        // one-execution this removes initMap from the queue, so a view attaching again does not
        // get initMap a second time.
        mViewCommands.afterApply(command)
    }

    /**
     * Add-to-end-single: the selected category is replayed to views that attach again, and
     * choosing a category twice leaves only the second one in the queue.
     */
    override fun onDealerCategorySelected(dealerCategory: DealerCategory) {
        val command = OnDealerCategorySelectedCommand(dealerCategory)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.onDealerCategorySelected(dealerCategory)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * One-execution: a view receives a permission request once, and the request is not repeated
     * after the view attaches again.
     */
    override fun askForPermissions(permissions: Array<String>) {
        val command = AskForPermissionsCommand(permissions)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.askForPermissions(permissions)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.showMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.showUserUpdateApp()
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.showErrorFromBackendInAlertDialog(cause, title)
        }
        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.showRatingDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.showUnauthorizedAlertDialog(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Unlike showUnauthorizedAlertDialog, this command uses add-to-end-single, so the latest
     * message is applied again every time a view attaches.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.showServicesNotAvailable(config)
        }
        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersMapView in mViews) {
            dealersMapView.showAppLock(text, title)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Example: two calls, with list A and then list B, made while no view is attached leave only B
     * queued, so an attaching view draws B once rather than A and then B.
     */
    override fun updateDealersList(dealerWithDistanceList: List<DealerWithDistance>) {
        val command = UpdateDealersListCommand(dealerWithDistanceList)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (dealersMapView in mViews) {
            dealersMapView.updateDealersList(dealerWithDistanceList)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * showLocation is one-execution while updateLocation is add-to-end-single. A location passed
     * to showLocation is delivered once, whereas the last updateLocation value is replayed on
     * every attach.
     */
    override fun showLocation(location: Location) {
        val command = ShowLocationCommand(location)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (dealersMapView in mViews) {
            dealersMapView.showLocation(location)
        }

        mViewCommands.afterApply(command)
    }

    override fun updateLocation(location: Location) {
        val command = UpdateLocationCommand(location)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (dealersMapView in mViews) {
            dealersMapView.updateLocation(location)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the list passed to updateDealersList until the strategy discards it; apply replays
     * that list onto a view that attaches later.
     */
    inner class UpdateDealersListCommand constructor(val dealerWithDistanceList: List<DealerWithDistance>) :
            ViewCommand<DealersMapView>("updateDealersList", AddToEndSingleStrategy::class.java) {
        override fun apply(dealersMapView: DealersMapView) {
            dealersMapView.updateDealersList(dealerWithDistanceList)
        }
    }

    /**
     * Stays in the queue only between beforeApply and afterApply, unless no view was attached when
     * the call was made.
     */
    inner class ShowLocationCommand constructor(val location: Location) :
            ViewCommand<DealersMapView>("showLocation", OneExecutionStateStrategy::class.java) {
        override fun apply(dealersMapView: DealersMapView) {
            dealersMapView.showLocation(location)
        }
    }

    inner class UpdateLocationCommand constructor(val location: Location) :
            ViewCommand<DealersMapView>("updateLocation", AddToEndSingleStrategy::class.java) {
        override fun apply(dealersMapView: DealersMapView) {
            dealersMapView.updateLocation(location)
        }
    }

    /**
     * cameraPosition stays nullable here, as in initMap, and is handed to the view exactly as
     * given.
     */
    inner class InitMapCommand constructor(val cameraPosition: CameraPosition?) :
            ViewCommand<DealersMapView>("initMap", OneExecutionStateStrategy::class.java) {
        override fun apply(dealersMapView: DealersMapView) {
            dealersMapView.initMap(cameraPosition)
        }
    }

    inner class OnDealerCategorySelectedCommand constructor(val dealerCategory: DealerCategory) :
            ViewCommand<DealersMapView>("onDealerCategorySelected", AddToEndSingleStrategy::class.java) {
        override fun apply(dealersMapView: DealersMapView) {
            dealersMapView.onDealerCategorySelected(dealerCategory)
        }
    }

    inner class AskForPermissionsCommand constructor(val permissions: Array<String>) :
            ViewCommand<DealersMapView>("askForPermissions", OneExecutionStateStrategy::class.java) {
        override fun apply(dealersMapView: DealersMapView) {
            dealersMapView.askForPermissions(permissions)
        }
    }

    /**
     * The message is delivered once, and a view that attaches after delivery does not see it
     * again.
     */
    inner class ShowMessageCommand constructor(val message: String) :
            ViewCommand<DealersMapView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersMapView) {
            view.showMessage(message)
        }
    }

    /**
     * Uses add-to-end-single, so the update prompt is applied again to each view that attaches
     * after the call.
     */
    inner class ShowUserUpdateAppCommand :
            ViewCommand<DealersMapView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DealersMapView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand constructor(val cause: String, val title: String) :
            ViewCommand<DealersMapView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersMapView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand :
            ViewCommand<DealersMapView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersMapView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand constructor(val errorMessage: String) :
            ViewCommand<DealersMapView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersMapView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Holds the latest errorMessage for replay; a later call replaces it in the queue.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand constructor(val errorMessage: String) :
            ViewCommand<DealersMapView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DealersMapView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * The stored config object is passed on as it is when the command is applied, which may happen
     * later than the original call.
     */
    inner class ShowServicesNotAvailableCommand constructor(val config: FirebaseRemoteConfig) :
            ViewCommand<DealersMapView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersMapView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * One-execution: the lock is shown on a single delivery and is not replayed to views that
     * attach after it.
     */
    inner class ShowAppLockCommand constructor(val text: String,
                                               val title: String) : ViewCommand<DealersMapView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersMapView) {
            view.showAppLock(text, title)
        }
    }
}
