/*
 * Chat message model for ChatKit's IMessage interface, exposing its fields through overridden
 * getters; its identity rests on the id alone.
 */
package ru.bralator.service.domain.models.chat

import com.stfalcon.chatkit.commons.models.IMessage
import java.util.Date
import java.util.UUID

class Message @JvmOverloads constructor(private val id: String = UUID.randomUUID().toString(),
              private val user: ChatUser,
              private var text: String?,
              private var createdAt: Date = Date()) : IMessage {

    override fun getId(): String {
        return id
    }

    override fun getText(): String? {
        return text
    }

    override fun getCreatedAt(): Date {
        return createdAt
    }

    override fun getUser(): ChatUser {
        return user
    }

    /**
     * Messages with the same id are equal even if their text or time differ, and hashCode hashes
     * only the id to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Message

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
