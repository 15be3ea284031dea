/*
 * Converts suggestion data between three shapes: network DTOs into Room entity graphs for storage,
 * and stored entities into domain models. The DTO path starts at
 * mapSuggestionDataDtoToSuggestionWithListsEntityList. It builds the parent entity from scalar
 * fields, then maps each nested list (labors, spare parts, packets, photos, videos) through
 * private helpers, and packets repeat this for their own labor and spare-part lists. The entity
 * path mirrors it downward from mapSuggestionWithListsEntityToSuggestion. Across both paths a null
 * nested list stays null instead of becoming empty. The class has no fields, so its methods can be
 * called in any order.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject

import ru.bralator.service.data.dto.suggestions.SuggestionDataDto
import ru.bralator.service.data.dto.suggestions.SuggestionLaborsDto
import ru.bralator.service.data.dto.suggestions.SuggestionPacketDto
import ru.bralator.service.data.dto.suggestions.SuggestionPhotoDto
import ru.bralator.service.data.dto.suggestions.SuggestionSparePartsDto
import ru.bralator.service.data.dto.suggestions.SuggestionVideoDto
import ru.bralator.service.data.room.suggestions.SuggestionEntity
import ru.bralator.service.data.room.suggestions.SuggestionLaborsEntity
import ru.bralator.service.data.room.suggestions.SuggestionPacketsEntity
import ru.bralator.service.data.room.suggestions.SuggestionPacketsWithListsEntity
import ru.bralator.service.data.room.suggestions.SuggestionPhotoEntity
import ru.bralator.service.data.room.suggestions.SuggestionShortEntity
import ru.bralator.service.data.room.suggestions.SuggestionSparePartsEntity
import ru.bralator.service.data.room.suggestions.SuggestionVideoEntity
import ru.bralator.service.data.room.suggestions.SuggestionWithListsEntity
import ru.bralator.service.domain.models.suggestions.Suggestion
import ru.bralator.service.domain.models.suggestions.SuggestionLabors
import ru.bralator.service.domain.models.suggestions.SuggestionPacket
import ru.bralator.service.domain.models.suggestions.SuggestionPhoto
import ru.bralator.service.domain.models.suggestions.SuggestionShort
import ru.bralator.service.domain.models.suggestions.SuggestionSpareParts
import ru.bralator.service.domain.models.suggestions.SuggestionVideo

/**
 * Mapper class for converting Suggestion DTOs and Entities to domain models.
 */
class SuggestionsMapper @Inject constructor() {

    /**
     * Maps a list of [SuggestionShortEntity] to a list of [SuggestionShort] domain models.
     *
     * @param suggestionShortEntity The list of SuggestionShortEntity to be mapped.
     * @return The list of corresponding [SuggestionShort] domain models.
     */
    fun mapSuggestionShortEntityToSuggestionShort(
        suggestionShortEntity: List<SuggestionShortEntity>
    ): List<SuggestionShort> {
        // Maps one-to-one and keeps input order, so three entities give three SuggestionShort
        // items in the same positions, and an empty list gives an empty list. Only these five
        // columns are carried over.
        return suggestionShortEntity.map { entity: SuggestionShortEntity ->
            SuggestionShort(
                suggestionId = entity.suggestionId,
                suggestionOrderId = entity.suggestionOrderId,
                suggestionDate = entity.suggestionDate,
                suggestionStatus = entity.suggestionStatus,
                suggestionName = entity.suggestionName
            )
        }
    }

    /**
     * Maps [SuggestionDataDto] to [SuggestionWithListsEntity].
     *
     * @param suggestionDataDto The SuggestionDataDto to be mapped.
     * @return The corresponding [SuggestionWithListsEntity].
     */
    fun mapSuggestionDataDtoToSuggestionWithListsEntityList(
        suggestionDataDto: SuggestionDataDto
    ): SuggestionWithListsEntity {
        // The parent row comes first and holds only scalar fields; the child lists below are built
        // separately and joined in the wrapper at the end.
        val suggestionEntity = mapSuggestionDataDtoToSuggestionEntity(suggestionDataDto)

        // The safe-call map keeps a missing labors array as null rather than an empty list, so
        // null and empty stay distinct all the way to the domain model. Each labor keeps the
        // suggestionId and packetId the DTO itself carries; nothing here fills them in from the
        // parent.
        val suggestionLaborsEntity = suggestionDataDto.labors?.map {
            mapSuggestionLaborsDtoToSuggestionLaborsEntity(it)
        }

        // Same null-preserving rule as labors; spare parts at this level also keep their own
        // suggestionId and packetId from the DTO.
        val suggestionSparePartsEntity = suggestionDataDto.spareParts?.map {
            mapSuggestionSparePartsDtoToSuggestionSparePartsEntity(it)
        }

        // Each packet becomes a packet row plus its own nested labor and spare-part lists, so
        // packet contents are stored apart from the suggestion-level labors and spare parts above.
        val suggestionPacketsWithListsEntity = suggestionDataDto.packets?.map {
            mapSuggestionPacketDtoToSuggestionPacketsWithListsEntity(it)
        }

        // Unlike labors and spare parts, photos take the parent suggestionDataDto.id as an
        // argument, and the helper stamps that id on every photo entity.
        val suggestionPhotosEntity = suggestionDataDto.photos?.map {
            mapSuggestionPhotoDtoToSuggestionPhotoEntity(
                suggestionDataDto.id,
                it
            )
        }

        // Videos get the parent id the same way photos do.
        val suggestionVideosEntity = suggestionDataDto.videos?.map {
            mapSuggestionVideoDtoToSuggestionVideoEntity(suggestionDataDto.id, it)
        }

        // Arguments are positional, so they must follow the parameter order of the
        // SuggestionWithListsEntity constructor.
        return SuggestionWithListsEntity(
            suggestionEntity,
            suggestionLaborsEntity,
            suggestionSparePartsEntity,
            suggestionPacketsWithListsEntity,
            suggestionPhotosEntity,
            suggestionVideosEntity
        )
    }

    /**
     * Plain field copy that renames the DTO's short names to prefixed column names, for example id
     * to suggestionId and date to suggestionDate; no value is changed or defaulted.
     */
    private fun mapSuggestionDataDtoToSuggestionEntity(
        suggestionDataDto: SuggestionDataDto
    ): SuggestionEntity {
        return SuggestionEntity(
            suggestionId = suggestionDataDto.id,
            suggestionOrderId = suggestionDataDto.orderId,
            suggestionName = suggestionDataDto.name,
            suggestionComment = suggestionDataDto.comment,
            suggestionAmount = suggestionDataDto.amount,
            suggestionDiscount = suggestionDataDto.discount,
            suggestionTotal = suggestionDataDto.total,
            suggestionStatus = suggestionDataDto.status,
            suggestionDate = suggestionDataDto.date
        )
    }

    /**
     * Shared by suggestion-level labors and packet-level labors; it copies every field including
     * packetId and suggestionId exactly as the DTO gives them.
     */
    private fun mapSuggestionLaborsDtoToSuggestionLaborsEntity(
        suggestionLaborsDto: SuggestionLaborsDto
    ): SuggestionLaborsEntity {
        return SuggestionLaborsEntity(
            laborsLoCode = suggestionLaborsDto.loCode,
            laborsPacketId = suggestionLaborsDto.packetId,
            laborsInvoiceText = suggestionLaborsDto.invoiceText,
            laborsAmount = suggestionLaborsDto.amount,
            laborsDiscount = suggestionLaborsDto.discount,
            laborsTimeunits = suggestionLaborsDto.timeunits,
            suggestionId = suggestionLaborsDto.suggestionId,
            laborsTotal = suggestionLaborsDto.total
        )
    }

    /**
     * The DTO field sparepartNo maps to sparePartsNo; the reverse mapper below turns it back into
     * sparepartNo.
     */
    private fun mapSuggestionSparePartsDtoToSuggestionSparePartsEntity(
        suggestionSparePartsDto: SuggestionSparePartsDto
    ): SuggestionSparePartsEntity {
        return SuggestionSparePartsEntity(
            sparePartsNo = suggestionSparePartsDto.sparepartNo,
            sparePartsPacketId = suggestionSparePartsDto.packetId,
            sparePartsDescription = suggestionSparePartsDto.description,
            sparePartsPrice = suggestionSparePartsDto.price,
            sparePartsQuantity = suggestionSparePartsDto.quantity,
            sparePartsAmount = suggestionSparePartsDto.amount,
            sparePartsDiscount = suggestionSparePartsDto.discount,
            sparePartsSuggestionId = suggestionSparePartsDto.suggestionId,
            sparePartsTotal = suggestionSparePartsDto.total
        )
    }

    /**
     * Builds one packet row and maps its nested lists with the same labor and spare-part helpers
     * used at the suggestion level; a null list on the packet stays null.
     */
    private fun mapSuggestionPacketDtoToSuggestionPacketsWithListsEntity(
        suggestionPacketDto: SuggestionPacketDto
    ): SuggestionPacketsWithListsEntity {

        val suggestionPacketsEntity =
            mapSuggestionPacketDtoToSuggestionPacketsEntity(suggestionPacketDto)

        val suggestionLaborsEntity = suggestionPacketDto.labors?.map {
            mapSuggestionLaborsDtoToSuggestionLaborsEntity(it)
        }

        val suggestionSparePartsEntity = suggestionPacketDto.spareParts?.map {
            mapSuggestionSparePartsDtoToSuggestionSparePartsEntity(it)
        }

        return SuggestionPacketsWithListsEntity(
            suggestionPacketsEntity,
            suggestionLaborsEntity,
            suggestionSparePartsEntity
        )
    }

    /**
     * Copies the packet's scalar fields unchanged, including the suggestionId carried by the
     * packet DTO itself.
     */
    private fun mapSuggestionPacketDtoToSuggestionPacketsEntity(
        suggestionPacketDto: SuggestionPacketDto
    ): SuggestionPacketsEntity {
        return SuggestionPacketsEntity(
            packetId = suggestionPacketDto.packetId,
            suggestionId = suggestionPacketDto.suggestionId,
            invoiceText = suggestionPacketDto.invoiceText,
            type = suggestionPacketDto.type,
            amount = suggestionPacketDto.amount,
            discount = suggestionPacketDto.discount,
            total = suggestionPacketDto.total
        )
    }

    /**
     * suggestionId comes from the caller, not from the photo DTO, so every photo of one suggestion
     * shares the parent's id.
     */
    private fun mapSuggestionPhotoDtoToSuggestionPhotoEntity(
        suggestionId: String,
        suggestionPhotoDto: SuggestionPhotoDto
    ): SuggestionPhotoEntity {
        return SuggestionPhotoEntity(
            suggestionPhotoFileId = suggestionPhotoDto.fileId,
            suggestionId = suggestionId,
            suggestionPhotoUrl = suggestionPhotoDto.url
        )
    }

    /**
     * Same pattern as photos, with previewUrl copied alongside the video url.
     */
    private fun mapSuggestionVideoDtoToSuggestionVideoEntity(
        suggestionId: String,
        suggestionVideoDto: SuggestionVideoDto
    ): SuggestionVideoEntity {
        return SuggestionVideoEntity(
            suggestionVideoFileId = suggestionVideoDto.fileId,
            suggestionId = suggestionId,
            suggestionVideoUrl = suggestionVideoDto.url,
            suggestionPreviewUrl = suggestionVideoDto.previewUrl
        )
    }

    /**
     * Maps [SuggestionWithListsEntity] to a [Suggestion] domain model.
     *
     * @param suggestionWithListsEntity The SuggestionWithListsEntity to be mapped.
     * @return The corresponding [Suggestion] domain model.
     */
    fun mapSuggestionWithListsEntityToSuggestion(
        suggestionWithListsEntity: SuggestionWithListsEntity
    ): Suggestion {
        // The scalar fields are read from the embedded parent row; only the lists below can be
        // null and need the null-preserving treatment.
        val suggestionId = suggestionWithListsEntity.suggestionEntity.suggestionId
        val suggestionOrderId = suggestionWithListsEntity.suggestionEntity.suggestionOrderId
        val suggestionName = suggestionWithListsEntity.suggestionEntity.suggestionName
        val suggestionComment = suggestionWithListsEntity.suggestionEntity.suggestionComment
        val suggestionAmount = suggestionWithListsEntity.suggestionEntity.suggestionAmount
        val suggestionDiscount = suggestionWithListsEntity.suggestionEntity.suggestionDiscount
        val suggestionTotal = suggestionWithListsEntity.suggestionEntity.suggestionTotal
        val suggestionStatus = suggestionWithListsEntity.suggestionEntity.suggestionStatus
        val suggestionDate = suggestionWithListsEntity.suggestionEntity.suggestionDate
        // The safe-call let leaves a null list as null, while a non-null empty list maps to an
        // empty list.
        val suggestionPhotos = suggestionWithListsEntity.suggestionPhotosEntity?.let {
            mapSuggestionPhotoEntityToSuggestionPhoto(it)
        }
        val suggestionVideos = suggestionWithListsEntity.suggestionVideosEntity?.let {
            mapSuggestionVideoEntityToSuggestionVideo(it)
        }

        // Suggestion-level labors use the same public mapper as packet labors, so both levels
        // produce identical SuggestionLabors objects.
        val suggestionLabors = suggestionWithListsEntity.suggestionLaborsEntity?.let {
            mapSuggestionLaborsEntityToSuggestionLabors(it)
        }

        val suggestionSpareParts = suggestionWithListsEntity.suggestionSparePartsEntity?.let {
            mapSuggestionSparePartsEntityToSuggestionSpareParts(it)
        }

        // Each packet is rebuilt with its own nested labors and spare parts, mirroring how the DTO
        // path stored them.
        val suggestionPackets =
            suggestionWithListsEntity.suggestionPacketsWithListsEntity?.let {
                mapSuggestionPacketsWithListsEntityToSuggestionPacket(it)
            }

        // Named arguments, so field order here does not need to match the constructor.
        return Suggestion(
            id = suggestionId,
            orderId = suggestionOrderId,
            name = suggestionName,
            comment = suggestionComment,
            amount = suggestionAmount,
            discount = suggestionDiscount,
            total = suggestionTotal,
            status = suggestionStatus,
            date = suggestionDate,
            photos = suggestionPhotos,
            videos = suggestionVideos,
            packets = suggestionPackets,
            labors = suggestionLabors,
            spareParts = suggestionSpareParts
        )
    }

    /**
     * One-to-one map in input order; the photo's suggestionId is whatever was stored, which on the
     * DTO path is the parent id.
     */
    private fun mapSuggestionPhotoEntityToSuggestionPhoto(
        suggestionPhotosEntity: List<SuggestionPhotoEntity>
    ): List<SuggestionPhoto> {
        return suggestionPhotosEntity.map { entity: SuggestionPhotoEntity ->
            SuggestionPhoto(
                fileId = entity.suggestionPhotoFileId,
                url = entity.suggestionPhotoUrl,
                suggestionId = entity.suggestionId
            )
        }
    }

    /**
     * One-to-one map that carries previewUrl and url through unchanged.
     */
    private fun mapSuggestionVideoEntityToSuggestionVideo(
        suggestionVideoEntity: List<SuggestionVideoEntity>
    ): List<SuggestionVideo> {
        return suggestionVideoEntity.map { entity: SuggestionVideoEntity ->
            SuggestionVideo(
                fileId = entity.suggestionVideoFileId,
                previewUrl = entity.suggestionPreviewUrl,
                url = entity.suggestionVideoUrl,
                suggestionId = entity.suggestionId
            )
        }
    }

    /**
     * Public so it can be used on its own, and also called per packet below. Two labor entities
     * give two SuggestionLabors in the same order, with the labors prefix dropped from each field
     * name.
     */
    fun mapSuggestionLaborsEntityToSuggestionLabors(
        suggestionLaborsEntity: List<SuggestionLaborsEntity>
    ): List<SuggestionLabors> {
        return suggestionLaborsEntity.map { entity: SuggestionLaborsEntity ->
            SuggestionLabors(
                loCode = entity.laborsLoCode,
                invoiceText = entity.laborsInvoiceText,
                amount = entity.laborsAmount,
                discount = entity.laborsDiscount,
                timeunits = entity.laborsTimeunits,
                suggestionId = entity.suggestionId,
                packetId = entity.laborsPacketId,
                total = entity.laborsTotal
            )
        }
    }

    /**
     * The inverse of the DTO-to-entity renaming: sparePartsNo becomes sparepartNo and
     * sparePartsSuggestionId becomes suggestionId.
     */
    fun mapSuggestionSparePartsEntityToSuggestionSpareParts(
        suggestionSparePartsEntity: List<SuggestionSparePartsEntity>
    ): List<SuggestionSpareParts> {
        return suggestionSparePartsEntity.map { entity: SuggestionSparePartsEntity ->
            SuggestionSpareParts(
                sparepartNo = entity.sparePartsNo,
                packetId = entity.sparePartsPacketId,
                description = entity.sparePartsDescription,
                price = entity.sparePartsPrice,
                quantity = entity.sparePartsQuantity,
                amount = entity.sparePartsAmount,
                discount = entity.sparePartsDiscount,
                suggestionId = entity.sparePartsSuggestionId,
                total = entity.sparePartsTotal
            )
        }
    }

    /**
     * Flattens each packet row's fields into a SuggestionPacket and attaches its mapped nested
     * lists, giving one domain packet for each stored packet.
     */
    private fun mapSuggestionPacketsWithListsEntityToSuggestionPacket(
        suggestionPacketsWithListsEntity: List<SuggestionPacketsWithListsEntity>
    ): List<SuggestionPacket> {
        return suggestionPacketsWithListsEntity.map { entity: SuggestionPacketsWithListsEntity ->

            val packetId = entity.suggestionPacketsEntity.packetId
            val type = entity.suggestionPacketsEntity.type
            val invoiceText = entity.suggestionPacketsEntity.invoiceText
            val amount = entity.suggestionPacketsEntity.amount
            val discount = entity.suggestionPacketsEntity.discount
            val suggestionId = entity.suggestionPacketsEntity.suggestionId
            val total = entity.suggestionPacketsEntity.total

            // A null labor list on a stored packet stays null in the domain packet.
            val laborsEntityList = entity.suggestionLaborsEntity?.let {
                mapSuggestionLaborsEntityToSuggestionLabors(
                    it
                )
            }
            // Spare parts follow the same null-preserving rule as the packet's labors.
            val sparePartsEntity = entity.suggestionSparePartsEntity?.let {
                mapSuggestionSparePartsEntityToSuggestionSpareParts(
                    it
                )
            }

            SuggestionPacket(
                packetId = packetId,
                type = type,
                invoiceText = invoiceText,
                amount = amount,
                discount = discount,
                total = total,
                suggestionId = suggestionId,
                labors = laborsEntityList,
                spareParts = sparePartsEntity
            )
        }
    }
}
