/*
 * Converts verification data between network DTOs, Room entities and domain models. The
 * verification result and the fake-report request are copied field by field, one in each
 * direction. Config trades go from a DTO list to an entity list, and from an entity list to an
 * organization list. Each public list method maps every element through a private overload of the
 * same name, so the output keeps the input's order and size.
 */
package ru.bralator.service.data.mappers

import ru.bralator.service.data.dto.verification.VerificationConfigTradeDto
import ru.bralator.service.data.dto.verification.VerificationDataDto
import ru.bralator.service.data.dto.verification.VerificationFakeReportRequestDto
import ru.bralator.service.data.room.verification.VerificationConfigEntity
import ru.bralator.service.domain.models.verification.Organization
import ru.bralator.service.domain.models.verification.VerificationFakeReportRequest
import ru.bralator.service.domain.models.verification.VerificationResponse
import javax.inject.Inject

class VerificationMapper @Inject constructor() {

    /**
     * Copies the result and the inspection id unchanged, and the DTO's count field becomes
     * attemptsCount.
     */
    fun mapVerificationResponseDtoToVerificationResponse(
        verificationDataDto: VerificationDataDto
    ) = VerificationResponse(
        verificationResult = verificationDataDto.verificationResult,
        inspectionId = verificationDataDto.inspectionId,
        attemptsCount = verificationDataDto.count
    )

    /**
     * Builds the outgoing DTO with every request field copied under the same name, both images
     * included, so a field added to the domain request must also be added here to be sent.
     */
    fun mapVerificationFakeReportRequestToVerificationFakeReportRequestDto(
        verificationFakeReportRequest: VerificationFakeReportRequest
    ) = VerificationFakeReportRequestDto(
        inspectionId = verificationFakeReportRequest.inspectionId,
        nameSurname = verificationFakeReportRequest.nameSurname,
        email = verificationFakeReportRequest.email,
        phoneNumber = verificationFakeReportRequest.phoneNumber,
        trade = verificationFakeReportRequest.trade,
        purchaseAddress = verificationFakeReportRequest.purchaseAddress,
        comment = verificationFakeReportRequest.comment,
        billImage = verificationFakeReportRequest.billImage,
        productImage = verificationFakeReportRequest.productImage,
        productCode = verificationFakeReportRequest.productCode
    )

    /**
     * An empty list gives an empty list. The call inside resolves to the private overload that
     * takes one DTO, not to this method, because its argument is a single element.
     */
    fun mapVerificationConfigDtoToVerificationConfigEntity(
        verificationConfigTradesDto: List<VerificationConfigTradeDto>
    ): List<VerificationConfigEntity> =
        verificationConfigTradesDto.map {
            mapVerificationConfigDtoToVerificationConfigEntity(it)
        }

    /**
     * The trade's id and name become the entity's config id and config name.
     */
    private fun mapVerificationConfigDtoToVerificationConfigEntity(
        verificationConfigTradeDto: VerificationConfigTradeDto
    ) = VerificationConfigEntity(
        verificationConfigId = verificationConfigTradeDto.id,
        verificationConfigName = verificationConfigTradeDto.name
    )

    /**
     * Reverses the DTO-to-entity step, giving one Organization per stored entity in stored order.
     */
    fun mapVerificationConfigEntityToOrganization(
        verificationConfigEntity: List<VerificationConfigEntity>
    ): List<Organization> =
        verificationConfigEntity.map {
            mapVerificationConfigEntityToOrganization(it)
        }

    /**
     * Reads the entity through its getter methods, and id and name land on Organization.id and
     * Organization.name.
     */
    private fun mapVerificationConfigEntityToOrganization(
        verificationConfigEntity: VerificationConfigEntity
    ) = Organization(
        id = verificationConfigEntity.getVerificationConfigId(),
        name = verificationConfigEntity.getVerificationConfigName()
    )
}
