/*
 * Buffers every view call for the date-and-time screen, so a presenter can make the call whether
 * or not a view is attached. Each override wraps its arguments in a command and lets mViewCommands
 * apply that command's strategy. It then calls every attached view and lets the strategy finish.
 * Under AddToEndSingle, a command replaces an earlier one of the same class and stays queued, so a
 * view that attaches later receives the newest command of each class in queue order. Under
 * OneExecution, a command leaves the queue after it has been delivered once.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.service.ServiceShortSelectedDealerModel

/**
 * mViewCommands, the ordered replay queue, and mViews, the attached views, come from MvpViewState;
 * each override changes the first and reads the second.
 */
class `ServiceDateAndTimeView$$State` : MvpViewState<ServiceDateAndTimeView>(), ServiceDateAndTimeView {

    /**
     * Trace: updateSelectedType("A") with no view attached queues the command and returns at
     * hasNotView, and a view attaching later receives "A". If updateSelectedType("B") comes first,
     * the "A" command is removed and only "B" is replayed.
     */
    override fun updateSelectedType(type: String) {
        val command = UpdateSelectedTypeCommand(type)
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so a OneExecution command stays queued until a view
        // exists to receive it.
        if (hasNotView()) return
        for (view in mViews) {
            view.updateSelectedType(type)
        }
        // For AddToEndSingle this step changes nothing, so the command remains queued for views
        // that attach later.
        mViewCommands.afterApply(command)
    }

    override fun updateSelectedDate(updateDate: Long) {
        val command = UpdateSelectedDateCommand(updateDate)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.updateSelectedDate(updateDate)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * ShowLoadingCommand and HideLoadingCommand are different classes, so neither removes the
     * other. The calls show, hide, show leave the queue as [hide, show], and a recreated view ends
     * with the loader visible.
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

    override fun showSelectedDealer(dealer: ServiceShortSelectedDealerModel) {
        val command = ShowSelectedDealerCommand(dealer)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showSelectedDealer(dealer)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The overrides from here on implement methods the interface inherits; their strategies come
     * from the command classes below and mix AddToEndSingle with OneExecution.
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

    override fun showUserUpdateApp() {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showUserUpdateApp()
        }
        mViewCommands.afterApply(command)
    }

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
     * Unlike showUnauthorizedAlertDialog, this command uses AddToEndSingle, so the latest message
     * is shown again to every view that attaches later.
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
     * The queued command keeps this config instance until it is delivered, and a later view
     * receives that same instance rather than a copy.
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
     * Each command stores the call's arguments and repeats the call through apply. The tag is the
     * method name, and the strategy class decides how the queue treats the command.
     */
    inner class UpdateSelectedTypeCommand(val type: String) :
        ViewCommand<ServiceDateAndTimeView>("updateSelectedType", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.updateSelectedType(type)
        }
    }

    inner class UpdateSelectedDateCommand(val updateDate: Long) :
        ViewCommand<ServiceDateAndTimeView>("updateSelectedDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.updateSelectedDate(updateDate)
        }
    }

    inner class ShowLoadingCommand :
        ViewCommand<ServiceDateAndTimeView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand :
        ViewCommand<ServiceDateAndTimeView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.hideLoading()
        }
    }

    inner class ShowSelectedDealerCommand(val dealer: ServiceShortSelectedDealerModel) :
        ViewCommand<ServiceDateAndTimeView>("showSelectedDealer", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.showSelectedDealer(dealer)
        }
    }

    /**
     * Queued in beforeApply and removed in afterApply, the message is delivered once, either now
     * or to the next view that attaches, and never again after that.
     */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<ServiceDateAndTimeView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.showMessage(message)
        }
    }

    /**
     * The update prompt uses AddToEndSingle, so each newly attached view shows it again.
     */
    inner class ShowUserUpdateAppCommand :
        ViewCommand<ServiceDateAndTimeView>("showUserUpdateApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) :
        ViewCommand<ServiceDateAndTimeView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    /**
     * A rating dialog request is likewise dropped after its first delivery.
     */
    inner class ShowRatingDialogCommand :
        ViewCommand<ServiceDateAndTimeView>("showRatingDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<ServiceDateAndTimeView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) :
        ViewCommand<ServiceDateAndTimeView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) :
        ViewCommand<ServiceDateAndTimeView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.showServicesNotAvailable(config)
        }
    }

    /**
     * Lock text and title are delivered once; a view attaching after that sees the lock only if
     * showAppLock is called again.
     */
    inner class ShowAppLockCommand(val text: String, val title: String) :
        ViewCommand<ServiceDateAndTimeView>("showAppLock", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ServiceDateAndTimeView) {
            view.showAppLock(text, title)
        }
    }
}
