/*
 * Event for a closed connection, recording whether the server closed it.
 */
package ru.bralator.service.domain.chat.events

data class DisconnectedEvent(val isClosedByServer: Boolean) : ChatEvent()
