/*
 * Event carrying an exception raised on the chat connection.
 */
package ru.bralator.service.domain.chat.events

data class ErrorEvent(val error: Exception) : ChatEvent()
