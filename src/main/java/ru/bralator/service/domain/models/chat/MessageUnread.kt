/*
 * Unread entry: message id, creation time as string, unread count.
 */
package ru.bralator.service.domain.models.chat

data class MessageUnread(val id: String, val createdAt: String, val messagesUnreadNum: Int)
