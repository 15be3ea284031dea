/*
 * Mirrors every DealersView call into a queue of command objects and passes it on to each attached
 * view, so views that attach later receive the state they missed. Every override creates its inner
 * command and hands it to mViewCommands.beforeApply. It returns early when no view is attached;
 * otherwise it calls the same method on each view in mViews and finally calls afterApply. Loading
 * and dealer-list commands use add-to-end-single and are replayed on attach, while most message
 * and dialog commands use one-execution and reach a view only once.
 */
package ru.bralator.service.presentation.views.dealers

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.bralator.service.domain.models.dealer.Dealer

/**
 * Acts as the DealersView that a presenter talks to, while the real views attach and detach
 * through mViews.
 */
class `DealersView$$State` : MvpViewState<DealersView>(), DealersView {
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        // The command is stored before the view check, so a call made with no view attached still
        // runs once a view attaches.
        mViewCommands.beforeApply(command)
        // The early return skips afterApply; for this one-execution command, that leaves it queued
        // until a view receives it.
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.showServicesNotAvailable(config)
        }
        // afterApply removes the delivered one-execution command, so it is not shown again when a
        // view attaches again.
        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.showAppLock(text, title)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * shouldCheckFavorite travels with the list inside one command, so a replay restores the two
     * together; a newer showDealers call replaces the older one in the queue.
     */
    override fun showDealers(dealers: List<Dealer>, shouldCheckFavorite: Boolean) {
        val command = ShowDealersCommand(dealers, shouldCheckFavorite)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.showDealers(dealers, shouldCheckFavorite)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * showLoading and hideLoading are add-to-end-single commands of different classes, so each
     * keeps its own latest entry and both can sit in the queue, replaying in queue order. Example:
     * showLoading, then hideLoading, then showLoading leaves hide followed by show, so a view
     * attaching afterwards ends up showing loading.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.showLoading()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Example: showLoading followed by hideLoading queues show then hide, so an attaching view
     * receives showLoading and then hideLoading and ends up hidden.
     */
    override fun hideLoading() {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.hideLoading()
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.showMessage(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Add-to-end-single, so the update prompt is replayed to every view that attaches after the
     * call.
     */
    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.showUserUpdateApp()
        }
        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.showErrorFromBackendInAlertDialog(cause, title)
        }
        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.showRatingDialog()
        }
        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.showUnauthorizedAlertDialog(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Add-to-end-single, unlike showUnauthorizedAlertDialog, so the latest message is applied
     * again whenever a view attaches.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (dealersView in mViews) {
            dealersView.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Stores the list and the flag until a later showDealers replaces them; apply hands both back
     * unchanged.
     */
    inner class ShowDealersCommand constructor(val dealers: List<Dealer>,
                                               val shouldCheckFavorite: Boolean) : ViewCommand<DealersView>("showDealers", AddToEndSingleStrategy::class.java) {
        override fun apply(dealersView: DealersView) {
            dealersView.showDealers(dealers, shouldCheckFavorite)
        }
    }

    inner class ShowLoadingCommand :
            ViewCommand<DealersView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand :
            ViewCommand<DealersView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.hideLoading()
        }
    }

    /**
     * Dropped from the queue after one delivery, so a view that attaches again does not repeat the
     * message.
     */
    inner class ShowMessageCommand constructor(val message: String) :
            ViewCommand<DealersView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.showMessage(message)
        }
    }

    inner class ShowUserUpdateAppCommand :
            ViewCommand<DealersView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand constructor(val cause: String, val title: String) :
            ViewCommand<DealersView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand :
            ViewCommand<DealersView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand constructor(val errorMessage: String) :
            ViewCommand<DealersView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand constructor(val errorMessage: String) :
            ViewCommand<DealersView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    /**
     * Keeps the config object while the command is pending and passes that same object to the view
     * on apply.
     */
    inner class ShowServicesNotAvailableCommand constructor(val config: FirebaseRemoteConfig) :
            ViewCommand<DealersView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * Shown on a single delivery only and not replayed to views that attach afterwards.
     */
    inner class ShowAppLockCommand constructor(val text: String,
                                               val title: String) : ViewCommand<DealersView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DealersView) {
            view.showAppLock(text, title)
        }
    }
}
