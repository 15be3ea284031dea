/*
 * A Room row for one chat message. It is the child of ChatsEntity through chat_id and stores the
 * sender's id and name with the text and creation time.
 */
package ru.bralator.service.data.room.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The id index repeats the primary key's uniqueness. The chat_id index serves the DAO's lookups by
 * chat and lets cascades find child rows without scanning the table.
 */
@Entity(tableName = ChatMessageEntity.TABLE_NAME,
        indices = arrayOf(
                Index(value = [ChatMessageEntity.COLUMN_ID], unique = true),
                Index(value = [ChatMessageEntity.COLUMN_CHAT_ID]),
                Index(value = [ChatMessageEntity.COLUMN_USER_ID])
        ),
        foreignKeys = [ForeignKey(entity = ChatsEntity::class,
                parentColumns = [ChatsEntity.COLUMN_CHAT_ID],
                childColumns = [ChatMessageEntity.COLUMN_CHAT_ID],
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE
        )]
)
/**
 * createdAt is kept as text and is not parsed or compared here.
 */
class ChatMessageEntity(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_ID)
        val messageId: String,
        @ColumnInfo(name = ChatMessageEntity.COLUMN_CHAT_ID)
        val chatId: String,
        @ColumnInfo(name = COLUMN_USER_ID)
        val userId: String,
        @ColumnInfo(name = COLUMN_MESSAGE)
        val message: String,
        @ColumnInfo(name = COLUMN_CREATED_AT)
        val createdAt: String,
        @ColumnInfo(name = COLUMN_NAME)
        val userName: String
) {
    companion object {
        const val TABLE_NAME = "chat_message"
        const val COLUMN_ID = "id"
        const val COLUMN_CHAT_ID = "chat_id"
        const val COLUMN_USER_ID = "user_id"
        const val COLUMN_MESSAGE = "message"
        const val COLUMN_CREATED_AT = "created_at"
        const val COLUMN_NAME = "user_name"
    }
}
