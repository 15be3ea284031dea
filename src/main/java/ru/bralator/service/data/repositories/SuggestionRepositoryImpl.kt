/*
 * Keeps suggestions for service orders in step between the backend and the local Room database,
 * and exposes them as reactive streams. Each fetch and post first gets an access token, then calls
 * the backend with a Bearer header. It maps the returned DTOs into entity graphs and writes them
 * through the suggestion DAO inside a Completable. The listen methods read only from the database,
 * so UI streams re-emit whenever a fetch or post writes new rows.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.openid.appauth.AuthorizationService
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.suggestions.SuggestionRequestDto
import ru.bralator.service.data.mappers.SuggestionsMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.data.room.suggestions.SuggestionLaborsEntity
import ru.bralator.service.data.room.suggestions.SuggestionPacketsEntity
import ru.bralator.service.data.room.suggestions.SuggestionPacketsWithListsEntity
import ru.bralator.service.data.room.suggestions.SuggestionSparePartsEntity
import ru.bralator.service.data.room.suggestions.SuggestionWithListsEntity
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.suggestions.Suggestion
import ru.bralator.service.domain.models.suggestions.SuggestionLabors
import ru.bralator.service.domain.models.suggestions.SuggestionPacket
import ru.bralator.service.domain.models.suggestions.SuggestionShort
import ru.bralator.service.domain.models.suggestions.SuggestionSpareParts
import ru.bralator.service.domain.repositories.SuggestionRepository
import ru.bralator.service.utils.getAccessToken

/**
 * Implements SuggestionRepository. The mapper converts between three layers: DTOs, entities and
 * domain models.
 */
class SuggestionRepositoryImpl(
    private val database: Database,
    private val backendApi: BackendApi,
    private val suggestionsMapper: SuggestionsMapper,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService
) : SuggestionRepository {

    /**
     * A null suggestions list in the response becomes an empty list, so the store step still runs
     * with no entities.
     */
    override fun getSuggestionsFromApiAndSave(orderId: String?): Completable =
        getAccessToken(authorizationService, authStateManager).flatMap { accessToken ->
            backendApi.getSuggestions(
                "Bearer $accessToken",
                "https://api.app.example/orders/$orderId/suggestions"
            ).map { it.data.suggestions ?: emptyList() }
        }.flatMapCompletable { suggestionDataDto ->
            val suggestionWithListsEntityList = suggestionDataDto.map {
                // Each suggestion DTO becomes its own SuggestionWithListsEntity, holding the
                // suggestion together with its child lists.
                suggestionsMapper.mapSuggestionDataDtoToSuggestionWithListsEntityList(it)
            }
            // Runs the write when the returned Completable is subscribed; an error from the token,
            // network or mapping steps skips the write and reaches onError instead.
            storeOrdersInDb(suggestionWithListsEntityList)
        }

    /**
     * Wraps the DAO call so nothing touches the database until subscription, and any exception it
     * throws becomes a Completable error.
     */
    private fun storeOrdersInDb(
        suggestionWithListsEntity: List<SuggestionWithListsEntity>
    ): Completable = Completable.fromCallable {
        // Passes the whole fetched batch in one call, rather than inserting suggestions one at a
        // time.
        database.suggestionDao().clearAndInsert(suggestionWithListsEntity)
    }

    /**
     * distinctUntilChanged compares each mapped list with the previous one by equals, so DAO
     * re-emissions that map to an equal list are dropped.
     */
    override fun listenSuggestionByOrderIdDatabase(orderId: String): Flowable<List<SuggestionShort>> =
        database.suggestionDao().getSuggestionShortListFlowable(orderId)
            .map { suggestionsMapper.mapSuggestionShortEntityToSuggestionShort(it) }.distinctUntilChanged()

    /**
     * Fetches one suggestion, unlike the list call above, and takes the response data without a
     * null fallback.
     */
    override fun getSuggestionByIdFromApiAndSave(suggestionId: String): Completable =
        getAccessToken(authorizationService, authStateManager).flatMap { accessToken ->
            backendApi.getSuggestionById(
                "Bearer $accessToken",
                "https://api.app.example/orders/suggestions/$suggestionId"
            ).map { it.data }
        }.flatMapCompletable { suggestionDataDto ->
            val suggestionWithListsEntity =
                suggestionsMapper.mapSuggestionDataDtoToSuggestionWithListsEntityList(
                    suggestionDataDto
                )
            // Writes the single entity graph through insertSuggestion; any open
            // listenSuggestionByIdDatabase stream for this id then receives the new rows.
            updateSuggestionInDb(suggestionWithListsEntity)
        }

    /**
     * Shared by the single-suggestion fetch and postSuggestion, so both save a server response the
     * same way.
     */
    private fun updateSuggestionInDb(
        suggestionWithListsEntity: SuggestionWithListsEntity
    ): Completable = Completable.fromCallable {
        // Deferred like storeOrdersInDb; the write happens only when the Completable is
        // subscribed.
        database.suggestionDao().insertSuggestion(suggestionWithListsEntity)
    }

    /**
     * Each emission of the suggestion row replaces the previous combination. combineLatest emits
     * whenever any of the five sources emits, once every one of them has emitted at least once.
     */
    override fun listenSuggestionByIdDatabase(suggestionId: String): Flowable<Suggestion> =
        database.suggestionDao().getSuggestionFlowable(suggestionId).switchMap { suggestionEntity ->
            Flowable.combineLatest(
                database.suggestionDao().getPhotosBySuggestionIdFlowable(suggestionId),
                database.suggestionDao().getVideosBySuggestionIdFlowable(suggestionId),
                database.suggestionDao().getLaborsBySuggestionIdFlowable(suggestionId),
                database.suggestionDao().getSparePartsBySuggestionIdFlowable(suggestionId),
                getSuggestionPacketWithListsEntity(suggestionId),
                { photosEntityList, videosEntityList, laborsEntityList, sparePartsEntityList, packetWithListsEntityList ->
                    SuggestionWithListsEntity(
                        suggestionEntity, laborsEntityList, sparePartsEntityList,
                        packetWithListsEntityList, photosEntityList, videosEntityList
                    )
                }).map {
                // Packets reach this point with no labors or spare parts, because
                // getSuggestionPacketWithListsEntity wraps only the packet rows. The step below
                // fills those lists in.
                suggestionsMapper.mapSuggestionWithListsEntityToSuggestion(it)
            }.flatMap {
                // The null-or-empty check makes the !! on the next line unable to fail.
                if (it.packets.isNullOrEmpty().not()) {
                    // Queries labors and spare parts once per emission. It then rebuilds the
                    // Suggestion with every field copied unchanged except packets, which are
                    // replaced by the filled packets.
                    createSuggestionPacketsWithLists(it.packets!!).toFlowable().flatMap { packets ->
                        return@flatMap Flowable.just(
                            Suggestion(
                                it.id, it.orderId, it.name, it.comment, it.amount,
                                it.discount, it.total, it.status, it.date, it.photos,
                                it.videos, packets, it.labors, it.spareParts
                            )
                        )
                    }
                } else {
                    // With no packets, no extra query is made and the mapped suggestion is emitted
                    // as it is.
                    return@flatMap Flowable.just(it)
                }
            }.distinctUntilChanged()
        }

    /**
     * Wraps each packet row with no child lists, so it fits the shape SuggestionWithListsEntity
     * expects.
     */
    private fun initSuggestionPacketsWithListsEntity(
        suggestionPacketEntity: List<SuggestionPacketsEntity>
    ): List<SuggestionPacketsWithListsEntity> =
        suggestionPacketEntity.map { SuggestionPacketsWithListsEntity(it) }

    /**
     * A Flowable so that packet changes also trigger the combineLatest in
     * listenSuggestionByIdDatabase.
     */
    private fun getSuggestionPacketWithListsEntity(
        suggestionId: String
    ): Flowable<List<SuggestionPacketsWithListsEntity>> =
        database.suggestionDao().getPacketsBySuggestionIdFlowable(suggestionId)
            .map { initSuggestionPacketsWithListsEntity(it) }

    /**
     * Single.zip waits for both queries, which use the same list of packet ids. It then gives each
     * packet its own rows. For example, if labors [l1 for A, l2 for B] are loaded for packets A
     * and B, packet A gets [l1] and packet B gets [l2].
     */
    private fun createSuggestionPacketsWithLists(
        suggestionPacketList: List<SuggestionPacket>
    ): Single<List<SuggestionPacket>> =
        Single.zip(
            database.suggestionDao()
                .getLaborsByPacketIds(suggestionPacketList.map { it.packetId }),
            database.suggestionDao()
                .getSparePartsByPacketIds(suggestionPacketList.map { it.packetId }),
            { suggestionLaborsList, suggestionSparePartsList ->
                suggestionPacketList.map { suggestionPacket ->
                    SuggestionPacket(
                        suggestionPacket.packetId, suggestionPacket.type,
                        suggestionPacket.invoiceText, suggestionPacket.amount,
                        suggestionPacket.discount, suggestionPacket.suggestionId, suggestionPacket.total,
                        getPacketLabors(suggestionLaborsList, suggestionPacket),
                        getPacketSpareParts(suggestionSparePartsList, suggestionPacket)
                    )
                }
            })

    /**
     * Sorts by laborsLoCode before filtering, so each packet's labors keep that order after the
     * filter.
     */
    private fun getPacketLabors(
        suggestionLaborsEntityList: List<SuggestionLaborsEntity>, suggestionPacket: SuggestionPacket
    ): List<SuggestionLabors>? =
        suggestionLaborsEntityList.sortedBy { it.laborsLoCode }
            .filter { it.laborsPacketId == suggestionPacket.packetId }
            .let { suggestionsMapper.mapSuggestionLaborsEntityToSuggestionLabors(it) }

    /**
     * Follows the same pattern as getPacketLabors, ordering spare parts by sparePartsNo before
     * keeping those whose packet id matches.
     */
    private fun getPacketSpareParts(
        suggestionSparePartsEntityList: List<SuggestionSparePartsEntity>,
        suggestionPacket: SuggestionPacket
    ): List<SuggestionSpareParts>? =
        suggestionSparePartsEntityList.sortedBy { it.sparePartsNo }
            .filter { it.sparePartsPacketId == suggestionPacket.packetId }.let {
                // The result of the mapper is returned as it is, so the method's nullability
                // follows the mapper's.
                suggestionsMapper.mapSuggestionSparePartsEntityToSuggestionSpareParts(it)
            }

    /**
     * Sends the new status and comment, then saves the suggestion returned by the server in place
     * of the local copy. Unlike the two fetch calls, postSuggestionById takes the URL first and
     * the authorization header second.
     */
    override fun postSuggestion(
        suggestionId: String,
        status: String,
        comment: String
    ): Completable =
        getAccessToken(authorizationService, authStateManager).flatMap { accessToken ->
            backendApi.postSuggestionById(
                "https://api.app.example/c/orders/suggestions/$suggestionId",
                "Bearer $accessToken",
                SuggestionRequestDto(status, comment)
            ).map { it.data }
        }.flatMapCompletable { suggestionDataDto ->
            val suggestionWithListsEntity =
                suggestionsMapper.mapSuggestionDataDtoToSuggestionWithListsEntityList(
                    suggestionDataDto
                )
            // Storing the server's response instead of the posted values keeps the database
            // consistent with what the backend holds.
            updateSuggestionInDb(suggestionWithListsEntity)
        }
}
