package ru.bralator.service.data.room.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A chat, the parent row that chat_message rows point at by chat_id.
 */
@Entity(tableName = ChatsEntity.TABLE_NAME)
class ChatsEntity(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_CHAT_ID)
        val chatId: String
) {
    companion object {
        const val TABLE_NAME = "chats"
        const val COLUMN_CHAT_ID = "chat_id"
    }
}
