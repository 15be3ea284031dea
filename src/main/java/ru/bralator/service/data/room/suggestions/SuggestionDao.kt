/*
 * Room DAO for suggestions and their child tables: packets, labors, spare parts, photos and
 * videos. Reads by suggestion or order return Flowables that emit again when their table changes,
 * and the packet-id lookups return a Single that emits once. Writes take SuggestionWithListsEntity
 * trees. clearAndInsert wipes all six tables and stores a whole list, while insertSuggestion
 * deletes one suggestion's child rows and then writes that suggestion. Both transactional entry
 * points flatten each tree through private helpers that skip null child lists, so a failing insert
 * rolls back the entire call.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class SuggestionDao {

    companion object {
        //SELECT---------------------------------------------------------------------------------------------------------------

        private const val QUERY_LABORS_BY_SUGGESTION_ID =
            """
            SELECT *
            FROM suggestion_labors
            WHERE suggestion_id = :suggestionId
            """

        private const val QUERY_SPARE_PARTS_BY_SUGGESTION_ID =
            """
            SELECT *
            FROM suggestion_spare_parts
            WHERE suggestion_id = :suggestionId
            """

        private const val QUERY_PACKETS_BY_SUGGESTION_ID =
            """
            SELECT *
            FROM suggestions_packets
            WHERE suggestion_id = :suggestionId
            """

        /**
         * Names each column the short list needs instead of selecting everything. The date column
         * is a String in SuggestionEntity, so ORDER BY date sorts by text, not by time.
         */
        private const val QUERY_SUGGESTIONS_SHORT =
            """
            SELECT 
            suggestions.id as id,
            suggestions.order_id as order_id,
            suggestions.date as date,
            suggestions.status as status,
            suggestions.name as name
            FROM suggestions
            WHERE order_id = :orderId
            ORDER BY date
            """

        private const val QUERY_SUGGESTION_BY_ID =
            """
            SELECT *
            FROM suggestions
            WHERE id = :suggestionId
            """

        private const val QUERY_PHOTOS_BY_SUGGESTION_ID =
            """
            SELECT *
            FROM suggestion_photo
            WHERE suggestion_id = :suggestionId
            """

        private const val QUERY_VIDEOS_BY_SUGGESTION_ID =
            """
            SELECT *
            FROM suggestion_video
            WHERE suggestion_id = :suggestionId
            """

        private const val QUERY_LABORS_BY_PACKET_IDS =
            """
            SELECT *
            FROM suggestion_labors
            WHERE packet_id IN (:packetIds)
            ORDER BY lo_сode
            """

        /**
         * Room expands IN (:packetId) into one bind placeholder per list element, so a list of
         * three ids binds three values. The placeholder name must match the method parameter
         * packetId.
         */
        private const val QUERY_SPARE_PARTS_BY_PACKET_IDS =
            """
            SELECT *
            FROM suggestion_spare_parts
            WHERE packet_id IN (:packetId)
            """

        //DELETE---------------------------------------------------------------------------------------------------------------
        private const val QUERY_SUGGESTION_DELETE_TABLE =
            """
                DELETE
                FROM suggestions
                """

        private const val QUERY_SUGGESTION_DELETE_TABLE_BY_SUGGESTION_ID =
            """
                DELETE
                FROM suggestions
                WHERE id = :suggestionId
                """

        private const val QUERY_SUGGESTION_PACKET_DELETE_TABLE =
            """
                DELETE
                FROM suggestions_packets
                """

        private const val QUERY_SUGGESTION_PACKET_DELETE_TABLE_BY_SUGGESTION_ID =
            """
                DELETE
                FROM suggestions_packets
                WHERE suggestion_id = :suggestionId
                """

        private const val QUERY_SUGGESTION_LABORS_DELETE_TABLE =
            """
                DELETE
                FROM suggestion_labors
                """

        private const val QUERY_SUGGESTION_LABORS_DELETE_TABLE_BY_SUGGESTION_ID =
            """
                DELETE
                FROM suggestion_labors
                WHERE suggestion_id = :suggestionId
                """

        /**
         * Packet-scoped deletes match on packet_id instead of suggestion_id.
         * deleteSuggestionComponents uses them to clear the labors and spare parts listed under a
         * suggestion's packets.
         */
        private const val QUERY_SUGGESTION_LABORS_DELETE_TABLE_BY_PACKET_IDS =
            """
                DELETE
                FROM suggestion_labors
                WHERE packet_id IN (:packetsIdList)
                """

        private const val QUERY_SUGGESTION_SPARE_PARTS_DELETE_TABLE =
            """
                DELETE
                FROM suggestion_spare_parts
                """

        private const val QUERY_SUGGESTION_SPARE_PARTS_DELETE_TABLE_BY_SUGGESTION_ID =
            """
                DELETE
                FROM suggestion_spare_parts
                WHERE suggestion_id = :suggestionId
                """

        private const val QUERY_SUGGESTION_SPARE_PARTS_DELETE_TABLE_BY_PACKET_IDS =
            """
                DELETE
                FROM suggestion_spare_parts
                WHERE packet_id IN (:packetsIdList)
                """

        private const val QUERY_SUGGESTION_PHOTO_DELETE_TABLE =
            """
                DELETE
                FROM suggestion_photo
                """

        private const val QUERY_SUGGESTION_PHOTO_DELETE_TABLE_BY_SUGGESTION_ID =
            """
                DELETE
                FROM suggestion_photo
                WHERE suggestion_id = :suggestionId
                """

        private const val QUERY_SUGGESTION_VIDEO_DELETE_TABLE =
            """
                DELETE
                FROM suggestion_video
                """

        private const val QUERY_SUGGESTION_VIDEO_DELETE_TABLE_BY_SUGGESTION_ID =
            """
                DELETE
                FROM suggestion_video
                WHERE suggestion_id = :suggestionId
                """

    }

    //SELECT---------------------------------------------------------------------------------------------------------------

    @Query(QUERY_SUGGESTION_BY_ID)
    abstract fun getSuggestionFlowable(suggestionId: String): Flowable<SuggestionEntity?>

    /**
     * Each Flowable reruns its query when any row of the queried table changes, not only rows
     * belonging to this suggestionId, so subscribers can receive repeated identical lists.
     */
    @Query(QUERY_LABORS_BY_SUGGESTION_ID)
    abstract fun getLaborsBySuggestionIdFlowable(suggestionId: String): Flowable<List<SuggestionLaborsEntity>>

    @Query(QUERY_SPARE_PARTS_BY_SUGGESTION_ID)
    abstract fun getSparePartsBySuggestionIdFlowable(suggestionId: String): Flowable<List<SuggestionSparePartsEntity>>

    @Query(QUERY_PACKETS_BY_SUGGESTION_ID)
    abstract fun getPacketsBySuggestionIdFlowable(suggestionId: String): Flowable<List<SuggestionPacketsEntity>>

    @Query(QUERY_SUGGESTIONS_SHORT)
    abstract fun getSuggestionShortListFlowable(orderId: String): Flowable<List<SuggestionShortEntity>>

    @Query(QUERY_PHOTOS_BY_SUGGESTION_ID)
    abstract fun getPhotosBySuggestionIdFlowable(suggestionId: String): Flowable<List<SuggestionPhotoEntity>>

    @Query(QUERY_VIDEOS_BY_SUGGESTION_ID)
    abstract fun getVideosBySuggestionIdFlowable(suggestionId: String): Flowable<List<SuggestionVideoEntity>>

    /**
     * A Single runs the query once per subscription and does not follow later changes. Its labors
     * come back sorted by lo code.
     */
    @Query(QUERY_LABORS_BY_PACKET_IDS)
    abstract fun getLaborsByPacketIds(packetIds: List<String>): Single<List<SuggestionLaborsEntity>>

    @Query(QUERY_SPARE_PARTS_BY_PACKET_IDS)
    abstract fun getSparePartsByPacketIds(packetId: List<String>): Single<List<SuggestionSparePartsEntity>>

    //INSERT---------------------------------------------------------------------------------------------------------------

    @Insert
    abstract fun insert(suggestionEntity: SuggestionEntity)

    @Insert
    abstract fun insert(suggestionLaborsEntity: SuggestionLaborsEntity)

    @Insert
    abstract fun insert(suggestionSparePartsEntity: SuggestionSparePartsEntity)

    @Insert
    abstract fun insert(suggestionPacketsEntity: SuggestionPacketsEntity)

    @Insert
    abstract fun insert(suggestionPhotoEntity: SuggestionPhotoEntity)

    @Insert
    abstract fun insert(suggestionVideoEntity: SuggestionVideoEntity)

    /**
     * The unfiltered deletes empty a whole table across every order and suggestion. deleteAll
     * calls one of them per table.
     */
    @Query(QUERY_SUGGESTION_DELETE_TABLE)
    abstract fun deleteSuggestions()

    @Query(QUERY_SUGGESTION_DELETE_TABLE_BY_SUGGESTION_ID)
    abstract fun deleteSuggestionsById(suggestionId: String)

    @Query(QUERY_SUGGESTION_PACKET_DELETE_TABLE)
    abstract fun deleteSuggestionPackets()

    @Query(QUERY_SUGGESTION_PACKET_DELETE_TABLE_BY_SUGGESTION_ID)
    abstract fun deleteSuggestionPacketsBySuggestionId(suggestionId: String)

    @Query(QUERY_SUGGESTION_LABORS_DELETE_TABLE)
    abstract fun deleteSuggestionLabors()

    @Query(QUERY_SUGGESTION_LABORS_DELETE_TABLE_BY_SUGGESTION_ID)
    abstract fun deleteSuggestionLaborsBySuggestionId(suggestionId: String)

    @Query(QUERY_SUGGESTION_LABORS_DELETE_TABLE_BY_PACKET_IDS)
    abstract fun deleteSuggestionLaborsByPacketsIds(packetsIdList: List<String>)

    @Query(QUERY_SUGGESTION_SPARE_PARTS_DELETE_TABLE)
    abstract fun deleteSuggestionSpareParts()

    @Query(QUERY_SUGGESTION_SPARE_PARTS_DELETE_TABLE_BY_SUGGESTION_ID)
    abstract fun deleteSuggestionSparePartsBySuggestionId(suggestionId: String)

    @Query(QUERY_SUGGESTION_SPARE_PARTS_DELETE_TABLE_BY_PACKET_IDS)
    abstract fun deleteSuggestionSparePartsByPacketIds(packetsIdList: List<String>)

    @Query(QUERY_SUGGESTION_PHOTO_DELETE_TABLE)
    abstract fun deleteSuggestionPhoto()

    @Query(QUERY_SUGGESTION_PHOTO_DELETE_TABLE_BY_SUGGESTION_ID)
    abstract fun deleteSuggestionPhotoBySuggestionId(suggestionId: String)

    @Query(QUERY_SUGGESTION_VIDEO_DELETE_TABLE)
    abstract fun deleteSuggestionVideo()

    @Query(QUERY_SUGGESTION_VIDEO_DELETE_TABLE_BY_SUGGESTION_ID)
    abstract fun deleteSuggestionVideoBySuggestionId(suggestionId: String)

    /**
     * Replaces every stored suggestion with the given list in one transaction. If any insert
     * throws, for example when two labors share an lo code, the earlier deletes are rolled back
     * and the old data stays.
     */
    @Transaction
    open fun clearAndInsert(suggestionWithListsEntity: List<SuggestionWithListsEntity>) {
        deleteAll()
        insertAllSuggestions(suggestionWithListsEntity)
    }

    /**
     * Refreshes one suggestion by deleting its child rows and then inserting the suggestion with
     * its children, all inside one transaction.
     */
    @Transaction
    open fun insertSuggestion(suggestionWithListsEntity: SuggestionWithListsEntity) {
        deleteSuggestionComponents(suggestionWithListsEntity)
        insertSuggestionWithListsEntity(suggestionWithListsEntity)
    }

    private fun insertAllSuggestions(suggestionWithListsEntity: List<SuggestionWithListsEntity>) {
        suggestionWithListsEntity.forEach { insertSuggestionWithListsEntity(it) }
    }

    /**
     * Inserts the suggestion row first, then its direct labors and spare parts, then each packet
     * with its own labors and spare parts, and finally photos and videos. The helpers skip null
     * lists.
     */
    private fun insertSuggestionWithListsEntity(suggestionWithListsEntity: SuggestionWithListsEntity) {
        insert(suggestionWithListsEntity.suggestionEntity)
        insertAllLabors(suggestionWithListsEntity.suggestionLaborsEntity)
        insertAllSpareParts(suggestionWithListsEntity.suggestionSparePartsEntity)
        insertPackets(suggestionWithListsEntity.suggestionPacketsWithListsEntity)
        insertAllPhotos(suggestionWithListsEntity.suggestionPhotosEntity)
        insertAllVideos(suggestionWithListsEntity.suggestionVideosEntity)
    }

    /**
     * For suggestion s1 with packets p1 and p2, this removes the labors, spare parts, packets,
     * videos and photos whose suggestion_id is s1, then the labors and spare parts whose packet_id
     * is p1 or p2. Packet rows stored under a different suggestion_id are therefore cleared too. A
     * null packet list skips the packet-id deletes, and an empty list still runs them.
     */
    private fun deleteSuggestionComponents(suggestionWithListsEntity: SuggestionWithListsEntity) {
        val suggestionId = suggestionWithListsEntity.suggestionEntity.suggestionId
        val packetsIds = suggestionWithListsEntity.suggestionPacketsWithListsEntity?.map {
            it.suggestionPacketsEntity.packetId
        }
        deleteSuggestionLaborsBySuggestionId(suggestionId)
        deleteSuggestionSparePartsBySuggestionId(suggestionId)
        deleteSuggestionPacketsBySuggestionId(suggestionId)
        deleteSuggestionVideoBySuggestionId(suggestionId)
        deleteSuggestionPhotoBySuggestionId(suggestionId)
        if (packetsIds != null) deleteSuggestionLaborsByPacketsIds(packetsIds)
        if (packetsIds != null) deleteSuggestionSparePartsByPacketIds(packetsIds)
    }

    /**
     * Each packet row is written before its labors and spare parts. A packet's lists go into the
     * same labor and spare-part tables as the suggestion's direct lists.
     */
    private fun insertPackets(suggestionPacketsWithListsEntity: List<SuggestionPacketsWithListsEntity>?) {
        suggestionPacketsWithListsEntity?.let {
            it.forEach {
                insert(it.suggestionPacketsEntity)
                insertAllLabors(it.suggestionLaborsEntity)
                insertAllSpareParts(it.suggestionSparePartsEntity)
            }
        }
    }

    /**
     * These helpers treat a null list like an empty one. They insert each element with its own
     * statement inside the caller's transaction.
     */
    private fun insertAllPhotos(suggestionPhotosEntity: List<SuggestionPhotoEntity>?) {
        suggestionPhotosEntity?.let {
            it.forEach { insert(it) }
        }
    }

    private fun insertAllVideos(suggestionVideosEntity: List<SuggestionVideoEntity>?) {
        suggestionVideosEntity?.let { it.forEach { insert(it) } }
    }

    private fun insertAllSpareParts(suggestionSparePartsEntityList: List<SuggestionSparePartsEntity>?) {
        suggestionSparePartsEntityList?.let { it.forEach { insert(it) } }
    }

    private fun insertAllLabors(suggestionLaborsEntityList: List<SuggestionLaborsEntity>?) {
        suggestionLaborsEntityList?.let { it.forEach { insert(it) } }
    }

    /**
     * Clears all six tables regardless of order or suggestion. Only clearAndInsert calls it, and
     * it does so inside its transaction.
     */
    private fun deleteAll() {
        deleteSuggestions()
        deleteSuggestionPackets()
        deleteSuggestionLabors()
        deleteSuggestionSpareParts()
        deleteSuggestionPhoto()
        deleteSuggestionVideo()
    }
}
