/*
 * Declares the chat screen's calls, from history and single messages to input and per-message
 * sending state, each annotated with how it is kept for replay.
 */
package ru.bralator.service.presentation.views.chat

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.domain.models.chat.Message
import ru.bralator.service.presentation.views.BaseView

interface ChatView : BaseView {

    /**
     * Each call is appended and none replaced, so every added message replays in order.
     */
    @StateStrategyType(AddToEndStrategy::class)
    fun addMessage(message: Message)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initAdapter(userId: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun loadHistory(messages: List<Message>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInputLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideInputLoading()

    /**
     * Only the newest call is kept, whichever message it names.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMessageSending(message: Message)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideMessageSending(message: Message, isMessageSent: Boolean)
}
