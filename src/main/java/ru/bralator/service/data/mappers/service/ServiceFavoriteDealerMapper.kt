/*
 * Maps the favorite-dealer request model to its DTO, which carries only the dealer code. It also
 * turns the server's default response into a domain model. Any missing part is replaced by a
 * default: an empty id and empty strings for absent fields, and -1 as the error code when no meta
 * block arrives.
 */
package ru.bralator.service.data.mappers.service

import javax.inject.Inject
import ru.bralator.service.data.dto.service.DataResponseDto
import ru.bralator.service.data.dto.service.MetaResponseFavoriteDto
import ru.bralator.service.data.dto.service.ServiceDefaultResponseDto
import ru.bralator.service.data.dto.service.ServiceFavoriteDealerDto
import ru.bralator.service.domain.models.service.DataResponseModel
import ru.bralator.service.domain.models.service.MetaResponseModel
import ru.bralator.service.domain.models.service.ServiceDefaultResponseModel
import ru.bralator.service.domain.models.service.ServiceFavoriteDealerModel

class ServiceFavoriteDealerMapper @Inject constructor() {

    fun toCodeDto(code: ServiceFavoriteDealerModel) =
        ServiceFavoriteDealerDto(code = code.code)

    fun toResponseModel(data: ServiceDefaultResponseDto?) =
        ServiceDefaultResponseModel(
            toDataModel(data?.dataDto),
            toMetaModel(data?.metaFavoriteDto)
        )

    private fun toDataModel(dataDto: DataResponseDto?) =
        DataResponseModel(
            id = dataDto?.id.orEmpty()
        )

    /**
     * -1 stands in for a missing meta block or error code. For example, a null response maps to id
     * "" and errorCode -1.
     */
    private fun toMetaModel(meta: MetaResponseFavoriteDto?) =
        MetaResponseModel(
            errorCode = meta?.errorCode ?: -1,
            errorMessage = meta?.errorMessage.orEmpty(),
            userErrorMessage = meta?.userErrorMessage.orEmpty(),
            requestId = meta?.requestId.orEmpty()
        )
}
