package ru.bralator.service.domain.models.chat

import com.stfalcon.chatkit.commons.models.IUser

/**
 * The author of a chat message. img is the avatar address, null when there is none.
 */
class ChatUser(
    private val id: String,
    private val name: String,
    private val img: String?
) : IUser {

    override fun getId(): String = id

    override fun getName(): String = name

    override fun getAvatar(): String? = img
}
