/*
 * Queues and forwards calls to the car comparison screen's view so that they survive the view
 * detaching and reattaching. Each override wraps its arguments in a command object and lets that
 * command's library strategy edit the stored queue through mViewCommands.beforeApply. It then
 * applies the command to every attached view and calls afterApply so the strategy can prune it.
 * When no view is attached the method returns right after beforeApply, leaving the command queued
 * for replay on the next attach. The inner command classes carry the arguments and name the
 * strategy class that decides how each command sits in the queue.
 */
package ru.bralator.service.presentation.views.catalog.car

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.catalog.compare.CarToCompare

/**
 * Implements the view interface itself, so a presenter can make the same calls whether or not any
 * view is currently attached.
 */
class `CatalogCompareCarsView$$State` : MvpViewState<CatalogCompareCarsView>(), CatalogCompareCarsView {

    override fun setCompareCarList(compareCarList: List<CarToCompare>) {
        val setCompareCarListCommand = SetCompareCarListCommand(compareCarList)
        // Inside this lambda Kotlin's scope-function apply makes this the command, so the strategy
        // edits the queue before any view sees the call. The calls below that pass a view resolve
        // instead to the command's own apply override.
        setCompareCarListCommand.apply { mViewCommands.beforeApply(this) }

        // Returning here skips afterApply, so a command that a strategy would drop after delivery
        // stays queued until a view attaches and receives it.
        if (hasNotView()) return

        // mViews may hold several attached views, and each one gets the same command object and
        // arguments.
        mViews.forEach {
            setCompareCarListCommand.apply(it)
        }

        // Runs only after delivery; for one-shot commands this is where the strategy removes the
        // command, so a later reattach does not replay it.
        setCompareCarListCommand.apply { mViewCommands.afterApply(this) }
    }

    /**
     * The command keeps both the list and the flag, so a replay after reattach hands the view
     * everything this call had.
     */
    override fun showOnlyDifferences(compareCarList: List<CarToCompare>, needToShow: Boolean) {
        val showOnlyDifferencesCommand = ShowOnlyDifferencesCommand(compareCarList, needToShow)
        showOnlyDifferencesCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            showOnlyDifferencesCommand.apply(it)
        }

        showOnlyDifferencesCommand.apply { mViewCommands.afterApply(this) }
    }

    override fun carsToCompareCleared() {
        val carsToCompareClearedCommand = CarsToCompareClearedCommand()
        carsToCompareClearedCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            carsToCompareClearedCommand.apply(it)
        }

        carsToCompareClearedCommand.apply { mViewCommands.afterApply(this) }
    }

    /**
     * Because its strategy is SingleStateStrategy, queuing this empties the stored queue: a stored
     * setCompareCarList is dropped, and a reattached view replays showLoading plus whatever is
     * queued after it.
     */
    override fun showLoading() {
        val showLoadingCommand = ShowLoadingCommand()
        showLoadingCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            showLoadingCommand.apply(it)
        }

        showLoadingCommand.apply { mViewCommands.afterApply(this) }
    }

    override fun hideLoading() {
        val hideLoadingCommand = HideLoadingCommand()
        hideLoadingCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            hideLoadingCommand.apply(it)
        }

        hideLoadingCommand.apply { mViewCommands.afterApply(this) }
    }

    override fun showLoadingFailed() {
        val showLoadingFailedCommand = ShowLoadingFailedCommand()
        showLoadingFailedCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            showLoadingFailedCommand.apply(it)
        }

        showLoadingFailedCommand.apply { mViewCommands.afterApply(this) }
    }

    /**
     * With a view attached the message is shown once and removed in afterApply. Without one it
     * waits for the first view to attach, is shown there, and is then dropped.
     */
    override fun showMessage(message: String) {
        val showMessageCommand = ShowMessageCommand(message)
        showMessageCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            showMessageCommand.apply(it)
        }

        showMessageCommand.apply { mViewCommands.afterApply(this) }
    }

    override fun showUserUpdateApp() {
        val showUserUpdateAppCommand = ShowUserUpdateAppCommand()
        showUserUpdateAppCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            showUserUpdateAppCommand.apply(it)
        }

        showUserUpdateAppCommand.apply { mViewCommands.afterApply(this) }
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val showErrorFromBackendInAlertDialogCommand = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        showErrorFromBackendInAlertDialogCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            showErrorFromBackendInAlertDialogCommand.apply(it)
        }

        showErrorFromBackendInAlertDialogCommand.apply { mViewCommands.afterApply(this) }
    }

    override fun showRatingDialog() {
        val showRatingDialogCommand = ShowRatingDialogCommand()
        showRatingDialogCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            showRatingDialogCommand.apply(it)
        }

        showRatingDialogCommand.apply { mViewCommands.afterApply(this) }
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val showUnauthorizedAlertDialogCommand = ShowUnauthorizedAlertDialogCommand(errorMessage)
        showUnauthorizedAlertDialogCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            showUnauthorizedAlertDialogCommand.apply(it)
        }

        showUnauthorizedAlertDialogCommand.apply { mViewCommands.afterApply(this) }
    }

    /**
     * Unlike showUnauthorizedAlertDialog, this goes through an AddToEndSingleStrategy command, so
     * the dialog stays queued and is replayed on every reattach with only the latest message kept.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val alwaysShownUnauthorizedAlertDialogCommand = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        alwaysShownUnauthorizedAlertDialogCommand.apply { mViewCommands.beforeApply(this) }

        if (hasNotView()) return

        mViews.forEach {
            alwaysShownUnauthorizedAlertDialogCommand.apply(it)
        }

        alwaysShownUnauthorizedAlertDialogCommand.apply { mViewCommands.afterApply(this) }
    }

    /**
     * Same sequence as the methods above; the config object stays referenced by the queued command
     * until the strategy removes it.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val showServiceNotAvailableCommand = ShowServicesNotAvailableCommand(config)
        showServiceNotAvailableCommand.apply { mViewCommands.beforeApply(this) }
        if (hasNotView()) return
        mViews.forEach {
            showServiceNotAvailableCommand.apply(it)
        }
        showServiceNotAvailableCommand.apply { mViewCommands.afterApply(this) }
    }

    override fun showAppLock(text: String, title: String) {
        val showAppLockCommand = ShowAppLockCommand(text, title)
        showAppLockCommand.apply { mViewCommands.beforeApply(this) }
        if (hasNotView()) return
        mViews.forEach {
            showAppLockCommand.apply(it)
        }
        showAppLockCommand.apply { mViewCommands.afterApply(this) }
    }

    /**
     * AddToEndSingleStrategy removes any earlier queued command of the same class, then appends
     * this one. For example, the queue [showLoading, setCompareCarList(A), hideLoading] followed
     * by setCompareCarList(B) becomes [showLoading, hideLoading, setCompareCarList(B)], so a
     * replay shows only list B.
     */
    inner class SetCompareCarListCommand(
        val compareCarList: List<CarToCompare>
    ) : ViewCommand<CatalogCompareCarsView>("setCompareCarList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.setCompareCarList(compareCarList)
        }
    }

    inner class ShowOnlyDifferencesCommand(
        val compareCarList: List<CarToCompare>,
        val needToShow: Boolean
    ) : ViewCommand<CatalogCompareCarsView>("showOnlyDifferences", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showOnlyDifferences(compareCarList, needToShow)
        }
    }

    /**
     * SingleStateStrategy clears the queue and stores only this command, so after clearing a
     * reattached view receives carsToCompareCleared and nothing queued before it.
     */
    inner class CarsToCompareClearedCommand : ViewCommand<CatalogCompareCarsView>("carsToCompareCleared", SingleStateStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.carsToCompareCleared()
        }
    }

    inner class ShowLoadingCommand : ViewCommand<CatalogCompareCarsView>("showLoading", SingleStateStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showLoading()
        }
    }

    /**
     * Appended after any showLoading, so showLoading then hideLoading leaves [showLoading,
     * hideLoading] and a replay ends with the loading state hidden.
     */
    inner class HideLoadingCommand : ViewCommand<CatalogCompareCarsView>("hideLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.hideLoading()
        }
    }

    /**
     * Like showLoading, this wipes the queue, so a failure replaces an earlier showLoading and any
     * stored car list.
     */
    inner class ShowLoadingFailedCommand : ViewCommand<CatalogCompareCarsView>("showLoadingFailed", SingleStateStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showLoadingFailed()
        }
    }

    /**
     * OneExecutionStateStrategy appends in beforeApply and removes in afterApply, so the message
     * reaches the views attached now, or else the first view to attach, and never repeats.
     */
    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<CatalogCompareCarsView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showMessage(message)
        }
    }

    inner class ShowUserUpdateAppCommand : ViewCommand<CatalogCompareCarsView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(
        val cause: String,
        val title: String
    ) : ViewCommand<CatalogCompareCarsView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<CatalogCompareCarsView>("showRatingDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(
        val errorMessage: String
    ) : ViewCommand<CatalogCompareCarsView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Stays in the queue after delivery, and a newer call replaces the older one, so each reattach
     * shows the most recent errorMessage again.
     */
    inner class AlwaysShownUnauthorizedAlertDialogCommand(
        val errorMessage: String
    ) : ViewCommand<CatalogCompareCarsView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * One-shot like showMessage: delivered once, then removed from the queue.
     */
    inner class ShowServicesNotAvailableCommand(
        val config: FirebaseRemoteConfig
    ) : ViewCommand<CatalogCompareCarsView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * One-shot as well: the lock text and title are shown once and not replayed on reattach.
     */
    inner class ShowAppLockCommand(
        val text: String,
        val title: String
    ) : ViewCommand<CatalogCompareCarsView>("showAppLock", OneExecutionStateStrategy::class.java) {

        override fun apply(view: CatalogCompareCarsView) {
            view.showAppLock(text, title)
        }
    }
}
