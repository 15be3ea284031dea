/*
 * Binds outcoming chat text messages through the library's outcoming holder, then labels every one
 * with the same localized R.string.you text instead of a name taken from the message.
 */
package ru.bralator.service.ui.adapters.chat

import android.view.View
import android.widget.TextView

import com.stfalcon.chatkit.messages.MessageHolders

import ru.bralator.service.R
import ru.bralator.service.domain.models.chat.Message

class ChatOutcomingMessageViewHolder(itemView: View) : MessageHolders.OutcomingTextMessageViewHolder<Message>(itemView) {
    override fun onBind(message: Message) {
        super.onBind(message)
        itemView.findViewById<TextView>(R.id.userName).text = itemView.context.getString(R.string.you)
    }
}
