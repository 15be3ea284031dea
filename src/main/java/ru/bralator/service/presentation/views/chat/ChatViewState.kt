/*
 * Turns each chat screen call into a command object, forwards it to every attached view and keeps
 * a queue that a newly attached view replays in order. Every override hands its command to
 * mViewCommands.beforeApply, which applies the command's strategy to the queue. It then returns if
 * no view is attached, or else calls each view in mViews and ends with afterApply. No command here
 * clears the whole queue: addMessage entries accumulate, each AddToEndSingleStrategy type keeps
 * only its latest call, and OneExecutionStateStrategy calls drop out after running once.
 */
package ru.bralator.service.presentation.views.chat

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ru.bralator.service.domain.models.chat.Message

/**
 * For the chat calls, each command's strategy matches its annotation on ChatView; the BaseView
 * calls take theirs from the constructors below.
 */
class `ChatView$$State` : MvpViewState<ChatView>(), ChatView {

    override fun addMessage(message: Message) {
        val command = AddMessageCommand(message)
        // With AddToEndStrategy every call adds an entry: three messages added while no view is
        // attached queue three commands, replayed in that order on attach.
        mViewCommands.beforeApply(command)

        // The command is already queued here, so returning defers the call instead of dropping it.
        if (hasNotView()) {
            return
        }

        mViews.forEach { it.addMessage(message) }

        mViewCommands.afterApply(command)
    }

    override fun initAdapter(userId: String) {
        val command = InitAdapterCommand(userId)
        // AddToEndSingleStrategy removes the earlier initAdapter command and appends this one, so
        // repeated calls move it to the queue's end with the newest userId.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.initAdapter(userId) }

        mViewCommands.afterApply(command)
    }

    override fun loadHistory(messages: List<Message>) {
        val command = LoadHistoryCommand(messages)
        // Trace: initAdapter(u), loadHistory(h1), addMessage(m1), loadHistory(h2) leaves
        // [initAdapter(u), addMessage(m1), loadHistory(h2)], so a newly attached view gets m1
        // before the second history.
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.loadHistory(messages) }

        mViewCommands.afterApply(command)
    }

    override fun showInputLoading() {
        // Show and hide input loading are separate command classes, so neither removes the other:
        // after show, hide, show the queue ends [hide, show] and replay leaves loading shown.
        val command = ShowInputLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showInputLoading() }

        mViewCommands.afterApply(command)
    }

    override fun hideInputLoading() {
        val command = HideInputLoadingCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.hideInputLoading() }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSending(message: Message) {
        // Only the latest showMessageSending survives, whatever message it carries; after sending
        // m1 then m2, only the m2 call replays.
        val command = ShowMessageSendingCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.showMessageSending(message) }

        mViewCommands.afterApply(command)
    }

    override fun hideMessageSending(message: Message, isMessageSent: Boolean) {
        // Likewise only the last outcome is queued, with its message and isMessageSent flag;
        // earlier outcomes for other messages are removed.
        val command = HideMessageSendingCommand(message, isMessageSent)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        mViews.forEach { it.hideMessageSending(message, isMessageSent) }

        // afterApply changes the queue only for OneExecutionStateStrategy commands, so the
        // AddToEndSingleStrategy entry stays.
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        // Runs once: shown now if a view is attached, otherwise on the next attach, then removed
        // from the queue.
        val command = ShowMessageCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showMessage(message) }

        mViewCommands.afterApply(command)
    }

    override fun showUserUpdateApp() {
        // Nothing in this class clears the queue, so once called the update prompt replays on
        // every later attach.
        val command = ShowUserUpdateAppCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showUserUpdateApp() }

        mViewCommands.afterApply(command)
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        val command = ShowErrorFromBackendInAlertDialogCommand(cause, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showErrorFromBackendInAlertDialog(cause, title) }

        mViewCommands.afterApply(command)
    }

    override fun showRatingDialog() {
        val command = ShowRatingDialogCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showRatingDialog() }

        mViewCommands.afterApply(command)
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        val command = ShowUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        // Stays queued with the newest errorMessage and so reappears on each attach, while
        // showUnauthorizedAlertDialog runs once.
        val command = AlwaysShownUnauthorizedAlertDialogCommand(errorMessage)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.alwaysShownUnauthorizedAlertDialog(errorMessage) }

        mViewCommands.afterApply(command)
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        val command = ShowServicesNotAvailableCommand(config)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showServicesNotAvailable(config) }

        mViewCommands.afterApply(command)
    }

    override fun showAppLock(text: String, title: String) {
        val command = ShowAppLockCommand(text, title)
        mViewCommands.beforeApply(command)

        if (hasNotView()) { return }

        mViews.forEach { it.showAppLock(text, title) }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds text and title until apply repeats showAppLock with them; the tag string names the
     * command.
     */
    inner class ShowAppLockCommand(val text: String, val title: String): ViewCommand<ChatView>("showAppLock",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.showAppLock(text, title)
        }
    }

    inner class ShowServicesNotAvailableCommand(val config: FirebaseRemoteConfig): ViewCommand<ChatView>("showServicesNotAvailable",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.showServicesNotAvailable(config)
        }
    }

    inner class AlwaysShownUnauthorizedAlertDialogCommand(val errorMessage: String): ViewCommand<ChatView>("alwaysShownUnauthorizedAlertDialog",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.alwaysShownUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowUnauthorizedAlertDialogCommand(val errorMessage: String): ViewCommand<ChatView>("showUnauthorizedAlertDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.showUnauthorizedAlertDialog(errorMessage)
        }
    }

    inner class ShowRatingDialogCommand: ViewCommand<ChatView>("showRatingDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.showRatingDialog()
        }
    }

    inner class ShowErrorFromBackendInAlertDialogCommand(val cause: String, val title: String): ViewCommand<ChatView>("showErrorFromBackendInAlertDialog",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.showErrorFromBackendInAlertDialog(cause, title)
        }
    }

    inner class ShowUserUpdateAppCommand: ViewCommand<ChatView>("showUserUpdateApp",
        AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.showUserUpdateApp()
        }
    }

    inner class ShowMessageCommand(val message: String): ViewCommand<ChatView>("showMessage",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.showMessage(message)
        }
    }

    /**
     * Carries both the message and the flag so a replay restores the final sending result for that
     * message.
     */
    inner class HideMessageSendingCommand(val message: Message, val isMessageSent: Boolean):
        ViewCommand<ChatView>("hideMessageSending", AddToEndSingleStrategy::class.java) {
            override fun apply(view: ChatView) {
                view.hideMessageSending(message, isMessageSent)
            }
        }

    inner class ShowMessageSendingCommand(val message: Message):
        ViewCommand<ChatView>("showMessageSending", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.showMessageSending(message)
        }
    }

    inner class HideInputLoadingCommand:
        ViewCommand<ChatView>("hideInputLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.hideInputLoading()
        }
    }

    inner class ShowInputLoadingCommand:
        ViewCommand<ChatView>("showInputLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.showInputLoading()
        }
    }

    inner class LoadHistoryCommand(val messages: List<Message>):
        ViewCommand<ChatView>("loadHistory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.loadHistory(messages)
        }
    }

    /**
     * Holds the userId so replay repeats initAdapter with it ahead of any command queued after it.
     */
    inner class InitAdapterCommand(val userId: String):
        ViewCommand<ChatView>("initAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.initAdapter(userId)
        }
    }

    /**
     * AddToEndSingleStrategy removes by command class, and nothing here uses a clearing strategy,
     * so an addMessage entry is never removed and the queue grows by one per message.
     */
    inner class AddMessageCommand(val message: Message):
        ViewCommand<ChatView>("addMessage", AddToEndStrategy::class.java) {
        override fun apply(view: ChatView) {
            view.addMessage(message)
        }
    }
}
