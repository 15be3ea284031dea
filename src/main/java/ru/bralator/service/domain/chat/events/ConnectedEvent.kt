/*
 * Stateless event marking that the chat connection is up.
 */
package ru.bralator.service.domain.chat.events

object ConnectedEvent : ChatEvent()
