/*
 * Room DAO for chat messages. It offers a reactive read for one chat, a bulk insert that replaces
 * rows on conflict, and a delete of the whole table, with clearAndInsert joining the last two in
 * one transaction.
 */
package ru.bralator.service.data.room.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class ChatMessageDao {

    /**
     * The Flowable emits again after any change to chat_message, not only changes to this chat.
     */
    @Query(QUERY_CHAT_MESSAGES_BY_CHAT_ID)
    abstract fun listenChatMessages(chatId: String): Flowable<List<ChatMessageEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(chatMessageEntity: List<ChatMessageEntity>)

    @Query(QUERY_CHAT_MESSAGE_DELETE_TABLE)
    abstract fun deleteAll()

    /**
     * deleteAll removes the messages of every chat, so after this call the table holds exactly the
     * given list.
     */
    @Transaction
    open fun clearAndInsert(chatMessageEntity: List<ChatMessageEntity>) {
        deleteAll()
        insertAll(chatMessageEntity)
    }

    companion object {

        private const val QUERY_CHAT_MESSAGES_BY_CHAT_ID = """
            SELECT *
            FROM chat_message
            WHERE chat_id = :chatId
            """

        private const val QUERY_CHAT_MESSAGE_DELETE_TABLE = """
                DELETE
                FROM chat_message
                """
    }
}
