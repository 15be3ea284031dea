/*
 * Moxy view state for the order card, standing between the presenter and any attached
 * OrdersCardView so the screen can be rebuilt after it is recreated. Every override builds a
 * command and hands it to mViewCommands.beforeApply, which updates the queue by that command's
 * strategy. If views are attached, it then calls the same method on each of them and finishes with
 * afterApply. With no view attached the call stops after queuing, and the queued commands are
 * applied once a view attaches. The inner command classes carry the call's arguments and replay
 * the call through apply.
 */
package ru.bralator.service.presentation.views.orders

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.orders.Order

/**
 * Состояние отображения карточки заказа с помощью библиотеки moxy.
 */
class `OrdersCardView$$State` : MvpViewState<OrdersCardView>(), OrdersCardView
{
    // Queued under AddToEndSingleStrategy, so a new showOrder drops the earlier ShowOrderCommand
    // and goes to the end: [ShowLoading, ShowOrder(a), HideLoading] becomes [ShowLoading,
    // HideLoading, ShowOrder(b)] after showOrder(b). A null order is queued and passed on as is.
    override fun showOrder(order: Order?)
    {
        val command = ShowOrderCommand(order)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued and reaches the view only
        // when one attaches.
        if (hasNotView()) return

        mViews.forEach { view ->
            view.showOrder(order)
        }

        // Runs only after every attached view got the call; for one-shot commands this is the step
        // that takes them off the queue.
        mViewCommands.afterApply(command)
    }

    // SingleStateStrategy clears the whole queue before adding this command. A view attaching
    // after showLoading therefore sees only the loader, not an earlier order, until showOrder or
    // hideLoading is queued again.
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

    // AddToEndSingleStrategy keeps it after ShowLoadingCommand, so on replay the loader is shown
    // and then hidden in order.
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

    // One-shot: the message is shown once, either now or on the next attach if no view is present,
    // and is not replayed after that.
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

    // Unlike the error dialogs, this uses AddToEndSingleStrategy, so it stays queued and is shown
    // again each time a view attaches.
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

    // Also AddToEndSingleStrategy, so this dialog comes back after every reattach, while
    // showUnauthorizedAlertDialog runs only once.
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

    // The command holds a reference to config until it has been applied.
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

    inner class ShowOrderCommand(val order: Order?) : ViewCommand<OrdersCardView>("showOrder", AddToEndSingleStrategy::class.java)
    {
        /**
         * Called by moxy when it replays the queue to a newly attached view; it passes the stored
         * order unchanged.
         */
        override fun apply(view: OrdersCardView)
        {
            view.showOrder(order)
        }
    }

    // The queue uses the strategy given here, which matches the SingleStateStrategy declared on
    // OrdersCardView.showLoading.
    inner class ShowLoadingCommand : ViewCommand<OrdersCardView>("showLoading", SingleStateStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.showLoading()
        }
    }

    inner class HideLoadingCommand : ViewCommand<OrdersCardView>("hideLoading", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.hideLoading()
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<OrdersCardView>("showMessage", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.showMessage(message)
        }
    }

    inner class ShowUserUpdateAppCommand : ViewCommand<OrdersCardView>("showUserUpdateApp", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.showUserUpdateApp()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String) : ViewCommand<OrdersCardView>("showErrorFromBackendInAlertDialog", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowRatingDialogCommand : ViewCommand<OrdersCardView>("showRatingDialog", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.showRatingDialog()
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<OrdersCardView>("showUnauthorizedAlertDialog", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String) : ViewCommand<OrdersCardView>("alwaysShownUnauthorizedAlertDialog", AddToEndSingleStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig) : ViewCommand<OrdersCardView>("showServicesNotAvailable", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.showServicesNotAvailable(config)
        }
    }

    // One-shot like the other error dialogs; text and title are kept only until the command is
    // applied.
    inner class ShowAppLockCommand(val text: String, val title: String) : ViewCommand<OrdersCardView>("showAppLock", OneExecutionStateStrategy::class.java)
    {
        override fun apply(view: OrdersCardView)
        {
            view.showAppLock(text, title)
        }
    }
}
