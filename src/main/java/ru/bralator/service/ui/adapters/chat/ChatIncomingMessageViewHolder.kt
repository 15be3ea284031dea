/*
 * Binds incoming chat text messages through the library's default incoming holder, then also
 * writes the sender's name from message.user into the userName TextView.
 */
package ru.bralator.service.ui.adapters.chat

import android.view.View
import android.widget.TextView

import com.stfalcon.chatkit.messages.MessageHolders

import ru.bralator.service.R
import ru.bralator.service.domain.models.chat.Message

class ChatIncomingMessageViewHolder(itemView: View) : MessageHolders.IncomingTextMessageViewHolder<Message>(itemView) {
    override fun onBind(message: Message) {
        super.onBind(message)
        itemView.findViewById<TextView>(R.id.userName).text = message.user.name
    }
}
