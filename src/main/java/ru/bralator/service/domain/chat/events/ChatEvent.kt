/*
 * Root of the closed set of events a chat connection emits.
 */
package ru.bralator.service.domain.chat.events

sealed class ChatEvent
