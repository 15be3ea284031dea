/*
 * Moxy view state for the order list, sitting between the presenter and any attached OrdersView.
 * Each override wraps its arguments in a command and lets mViewCommands.beforeApply update the
 * replay queue by that command's strategy. It then forwards the call to every attached view, if
 * there is one, and calls afterApply. When no view is attached the call ends after queuing, and
 * the queue is applied once a view attaches, so the list, loading and updating states survive
 * recreation of the screen. Commands are inner classes that hold the arguments and replay them in
 * apply.
 */
package ru.bralator.service.presentation.views.orders

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.ArrayList

import ru.bralator.service.domain.models.orders.OrderShort

/**
 * Состояние отображения списка заказов с помощью библиотеки moxy.
 */
class `OrdersView$$State` : MvpViewState<OrdersView>(), OrdersView
{
    // SingleStateStrategy empties the queue first: after showLoading, hideLoading and
    // showOrders(list), the queue is just [ShowOrders(list)]. The command stores the list by
    // reference, so changes made to it later show up on replay. Null is stored and passed on as
    // is.
    override fun showOrders(ordersShort: ArrayList<OrderShort>?)
    {
        val command = ShowOrdersCommand(ordersShort)
        mViewCommands.beforeApply(command)

        // Leaving here skips afterApply, so the command stays queued for the next attached view.
        if (hasNotView()) return

        mViews.forEach { view ->
            view.showOrders(ordersShort)
        }

        // Called after all attached views got the call; one-shot commands are dropped from the
        // queue here.
        mViewCommands.afterApply(command)
    }

    // Also SingleStateStrategy, so it wipes a queued order list: a view attaching while loading
    // shows only the loader.
    override fun showLoading()
    {
        val command = ShowLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showLoading()
        }

        mViewCommands.afterApply(command)
    }

    // AddToEndSingleStrategy keeps it after an earlier ShowLoadingCommand, so replay shows and
    // then hides the loader.
    override fun hideLoading()
    {
        val command = HideLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.hideLoading()
        }

        mViewCommands.afterApply(command)
    }

    // ShowUpdatingCommand and HideUpdatingCommand are different classes, so both stay queued, as
    // in [ShowOrders, ShowUpdating, HideUpdating], and replay ends with the indicator hidden. A
    // second showUpdating moves to the end, giving [ShowOrders, HideUpdating, ShowUpdating], and
    // leaves it shown.
    override fun showUpdating()
    {
        val command = ShowUpdatingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showUpdating()
        }

        mViewCommands.afterApply(command)
    }

    override fun hideUpdating()
    {
        val command = HideUpdatingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.hideUpdating()
        }

        mViewCommands.afterApply(command)
    }

    // One-shot: delivered once, now or at the next attach, then removed.
    override fun showMessage(message: String)
    {
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showMessage(message)
        }

        mViewCommands.afterApply(command)
    }

    // AddToEndSingleStrategy keeps this prompt queued, so it is shown again on every attach.
    override fun showUserUpdateApp()
    {
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showUserUpdateApp()
        }

        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String)
    {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showErrorFromBackendInAlertDialog(cause, title)
        }

        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog()
    {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showRatingDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String)
    {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    // Replayed on every attach, unlike showUnauthorizedAlertDialog, which is one-shot.
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String)
    {
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }

        mViewCommands.afterApply(command)
    }

    // The FirebaseRemoteConfig reference is held in the command until the command has been
    // applied.
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig)
    {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showServicesNotAvailable(config)
        }

        mViewCommands.afterApply(command)
    }

    // One-shot; text and title are kept only until they are delivered once.
    override fun showAppLock(text: String, title: String)
    {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach { view ->
            view.showAppLock(text, title)
        }

        mViewCommands.afterApply(command)
    }

    //*********************************************************************************************
    //********************************* Commands **************************************************
    //*********************************************************************************************

    inner class ShowOrdersCommand(val ordersShort: ArrayList<OrderShort>?) : ViewCommand<OrdersView>("showOrders", SingleStateStrategy::class.java)
    {
        /**
         * Moxy calls apply while restoring a newly attached view; it repeats the call with the
         * stored list.
         */
        override fun apply(view: OrdersView)
        {
            view.showOrders(ordersShort)
        }
    }

    // The queue uses the strategy given here, which matches the one declared on
    // OrdersView.showLoading.
    inner class ShowLoadingCommand : ViewCommand<OrdersView>("showLoading", SingleStateStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<OrdersView>("hideLoading", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.hideLoading()
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<OrdersView>("showMessage", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.showMessage(message)
        }
    }

    inner class ShowUserUpdateAppCommand : ViewCommand<OrdersView>("showUserUpdateApp", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<OrdersView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<OrdersView>("showRatingDialog", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<OrdersView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<OrdersView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<OrdersView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.showServicesNotAvailable(config)
        }
    }

    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<OrdersView>("showAppLock", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.showAppLock(text, title)
        }
    }

    // AddToEndSingleStrategy, as on OrdersView.showUpdating: a later showUpdating replaces this
    // entry rather than adding a second one.
    inner class ShowUpdatingCommand : ViewCommand<OrdersView>("showUpdating", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.showUpdating()
        }
    }

    // Paired with ShowUpdatingCommand; because both are applied in queue order, whichever of the
    // two was called last decides the final state.
    inner class HideUpdatingCommand : ViewCommand<OrdersView>("hideUpdating", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: OrdersView)
        {
            view.hideUpdating()
        }
    }
}
