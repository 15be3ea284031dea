/*
 * Event carrying one chat message delivered by the connection.
 */
package ru.bralator.service.domain.chat.events

import ru.bralator.service.domain.models.chat.Message

data class MessageEvent(val message: Message) : ChatEvent()
