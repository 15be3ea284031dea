/*
 * Implements the screen interface as a Moxy view state that sits between the presenter and the
 * attached views. Each call wraps its arguments in an inner command object and lets the command
 * queue apply the command's strategy through beforeApply. It then forwards the call to every
 * attached view and finishes with afterApply. When no view is attached the method returns right
 * after beforeApply, so the command waits in the queue and is replayed when a view attaches. The
 * strategy class given to each command decides how long it stays queued.
 */
package ru.bralator.service.presentation.views.service

import android.location.Location

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.service.ServiceEntryDealersListModel

/**
 * Every override here follows the same pattern, both for the interface methods and for those
 * inherited from BaseView. A new method in either interface needs a matching override and command
 * class here, with a strategy that agrees with the interface annotation.
 */
class `ServiceEntryDealerView$$State` : MvpViewState<ServiceEntryDealerView>(), ServiceEntryDealerView {
    override fun showLoading(){
        // The command is built even when no view is attached, because it is what the queue stores
        // for later replay.
        val viewCommand = ShowLoadingCommand()
        // Under AddToEndSingleStrategy this drops any ShowLoadingCommand already queued and
        // appends this one, so at most one is waiting.
        mViewCommands.beforeApply(viewCommand)

        // With no view attached, afterApply is skipped. For one-shot commands afterApply is the
        // step that removes the command, so skipping it keeps the command queued until a view
        // attaches.
        if (hasNotView()) {
            return
        }

        // Several views can be attached to one state. Each gets the call directly, and the queued
        // command is only used for views that attach later.
        for (view in mViews)
            view.showLoading()

        // Does nothing for AddToEndSingleStrategy, so the command stays queued and a re-created
        // view is restored to it.
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The string names the command, and apply is what the queue invokes when replaying to a newly
     * attached view.
     */
    inner class ShowLoadingCommand : ViewCommand<ServiceEntryDealerView>("showLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ServiceEntryDealerView) {
            view.showLoading()
        }
    }

    override fun hideLoading() {
        // HideLoadingCommand is a different class from ShowLoadingCommand, so both can sit in the
        // queue. Calling showLoading then hideLoading while detached replays both in that order,
        // which leaves the view with loading hidden.
        val viewCommand = HideLoadingCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.hideLoading()

        mViewCommands.afterApply(viewCommand)
    }

    inner class HideLoadingCommand : ViewCommand<ServiceEntryDealerView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryDealerView) {
            view.hideLoading()
        }
    }

    override fun showDealers(dealers: List<ServiceEntryDealersListModel>) {
        // Calling showDealers twice while detached, first with 10 dealers and then with 3, leaves
        // only the 3-dealer command queued, so a re-attached view gets just the latest list.
        val viewCommand = ShowDealersCommand(dealers)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showDealers(dealers)

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The list is kept as passed in, so a replay shows whatever that list instance holds at replay
     * time.
     */
    inner class ShowDealersCommand(val dealers: List<ServiceEntryDealersListModel>) : ViewCommand<ServiceEntryDealerView>("showDealers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryDealerView) {
            view.showDealers(dealers)
        }
    }

    override fun setCityFullList(list: List<String>) {
        val viewCommand = SetCityFullListCommand(list)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.setCityFullList(list)

        mViewCommands.afterApply(viewCommand)
    }

    inner class SetCityFullListCommand(val list: List<String>) : ViewCommand<ServiceEntryDealerView>("setCityFullList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryDealerView) {
            view.setCityFullList(list)
        }
    }

    override fun showNearestCities(dealers: List<String>) {
        val viewCommand = ShowNearestCitiesCommand(dealers)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showNearestCities(dealers)

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowNearestCitiesCommand(val dealers: List<String>) : ViewCommand<ServiceEntryDealerView>("showNearestCities", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryDealerView) {
            view.showNearestCities(dealers)
        }
    }

    /**
     * This is a different command class from the showNearestCities one, so each keeps its own
     * latest list in the queue and both are restored.
     */
    override fun showNearestCitiesSearch(dealers: List<String>) {
        val viewCommand = ShowNearestCitiesSearchCommand(dealers)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showNearestCitiesSearch(dealers)

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowNearestCitiesSearchCommand(val dealers: List<String>) : ViewCommand<ServiceEntryDealerView>("showNearestCitiesSearch", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryDealerView) {
            view.showNearestCitiesSearch(dealers)
        }
    }

    override fun askForPermissions(permissions: Array<String>) {
        // Under OneExecutionStateStrategy the command is appended here and removed again in
        // afterApply once the attached views have received it.
        val viewCommand = AskForPermissionsCommand(permissions)
        mViewCommands.beforeApply(viewCommand)

        // With no view attached, the permission request stays queued. It is delivered once to the
        // next view that attaches, and then the queue drops it.
        if (hasNotView()) {
            return
        }
        for (view in mViews)
            view.askForPermissions(permissions)

        mViewCommands.afterApply(viewCommand)
    }

    inner class AskForPermissionsCommand(val permissions: Array<String>) : ViewCommand<ServiceEntryDealerView>("askForPermissions", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceEntryDealerView) {
            view.askForPermissions(permissions)
        }
    }

    override fun updateLocation(location: Location?) {
        // A null location is queued and forwarded as null, so views receive it unchanged.
        val viewCommand = UpdateLocationCommand(location)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.updateLocation(location)

        mViewCommands.afterApply(viewCommand)
    }

    inner class UpdateLocationCommand(val location: Location?) : ViewCommand<ServiceEntryDealerView>("updateLocation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryDealerView) {
            view.updateLocation(location)
        }
    }

    override fun setCityList(list: List<String>) {
        val viewCommand = SetCityListCommand(list)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.setCityList(list)

        mViewCommands.afterApply(viewCommand)
    }

    inner class SetCityListCommand(val list: List<String>) : ViewCommand<ServiceEntryDealerView>("setCityList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryDealerView) {
            view.setCityList(list)
        }
    }

    override fun setFilter(selectedCities: List<String>, text: String) {
        // Both filter parts travel in one command, so a replay restores the selected cities and
        // the text together rather than one without the other.
        val viewCommand = SetFilterCommand(selectedCities, text)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.setFilter(selectedCities, text)

        mViewCommands.afterApply(viewCommand)
    }

    inner class SetFilterCommand(val selectedCities: List<String>, val text: String) : ViewCommand<ServiceEntryDealerView>("setFilter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceEntryDealerView) {
            view.setFilter(selectedCities, text)
        }
    }

    override fun dealerSaved() {
        // A save result sent while detached is shown once on the next attach. If a view was
        // attached when it was sent, it is never replayed, so a later rotation does not repeat it.
        val viewCommand = DealerSavedCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.dealerSaved()

        mViewCommands.afterApply(viewCommand)
    }

    inner class DealerSavedCommand : ViewCommand<ServiceEntryDealerView>("dealerSaved", OneExecutionStateStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.dealerSaved()
        }
    }

    override fun errorSaveDealer() {
        val viewCommand = ErrorSaveDealerCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.errorSaveDealer()

        mViewCommands.afterApply(viewCommand)
    }

    inner class ErrorSaveDealerCommand : ViewCommand<ServiceEntryDealerView>("errorSaveDealer", OneExecutionStateStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.errorSaveDealer()
        }
    }

    override fun errorGetDealers() {
        val viewCommand = ErrorGetDealersCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.errorGetDealers()

        mViewCommands.afterApply(viewCommand)
    }

    inner class ErrorGetDealersCommand : ViewCommand<ServiceEntryDealerView>("errorGetDealers", OneExecutionStateStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.errorGetDealers()
        }
    }

    override fun dealerSelected(dealer: ServiceEntryDealersListModel) {
        // Kept with AddToEndSingleStrategy, unlike dealerSaved, so a re-attached view is told
        // again which dealer is selected.
        val viewCommand = DealerSelectedCommand(dealer)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.dealerSelected(dealer)

        mViewCommands.afterApply(viewCommand)
    }

    inner class DealerSelectedCommand(val dealer: ServiceEntryDealersListModel) : ViewCommand<ServiceEntryDealerView>("dealerSelected", AddToEndSingleStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.dealerSelected(dealer)
        }
    }

    /**
     * showMessage and the overrides below implement methods inherited from BaseView. Their
     * strategies are set here in each command constructor, and that is the strategy the queue
     * applies.
     */
    override fun showMessage(message: String) {
        val viewCommand = ShowMessageCommand(message)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showMessage(message)

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<ServiceEntryDealerView>("showMessage", OneExecutionStateStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.showMessage(message)
        }
    }

    override fun showUserUpdateApp() {
        // Uses AddToEndSingleStrategy, so the update prompt is sent again each time a view
        // attaches, until another showUserUpdateApp call replaces it.
        val viewCommand = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showUserUpdateApp()

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowUserUpdateAppCommand : ViewCommand<ServiceEntryDealerView>("showUserUpdateApp", AddToEndSingleStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.showUserUpdateApp()
        }
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val viewCommand = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showErrorFromBackendInAlertDialog(cause, title)

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Cause and title are stored together and delivered in one call, only once.
     */
    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<ServiceEntryDealerView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    override fun showRatingDialog() {
        val viewCommand = ShowRatingDialogCommand()
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showRatingDialog()

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowRatingDialogCommand : ViewCommand<ServiceEntryDealerView>("showRatingDialog", OneExecutionStateStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.showRatingDialog()
        }
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val viewCommand = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showUnauthorizedAlertDialog(errorMessage)

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<ServiceEntryDealerView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val viewCommand = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)

        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Uses AddToEndSingleStrategy, so this dialog is shown again on every re-attach.
     * showUnauthorizedAlertDialog above is the one-shot counterpart.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<ServiceEntryDealerView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        // Until it has been delivered, the queued command holds a reference to the remote config
        // object.
        val viewCommand = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showServicesNotAvailable(config)

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<ServiceEntryDealerView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.showServicesNotAvailable(config)
        }
    }

    override fun showAppLock(text: String, title: String) {
        // Text and title are queued together, and as a one-shot command it is dropped after its
        // first delivery to attached views.
        val viewCommand = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        for (view in mViews)
            view.showAppLock(text, title)

        mViewCommands.afterApply(viewCommand)
    }

    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<ServiceEntryDealerView>("showAppLock", OneExecutionStateStrategy::class.java){
        override fun apply(view: ServiceEntryDealerView) {
            view.showAppLock(text, title)
        }
    }
}
