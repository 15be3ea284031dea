/*
 * Sends a service entry request to the backend and returns the reply as a Single. It obtains an
 * access token, maps the domain model to a DTO, posts it with a Bearer header and maps the reply
 * to a default response model. A failure while getting the token ends the chain before the API is
 * called.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Single
import net.openid.appauth.AuthorizationService
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.mappers.service.ServiceRequestMapper
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.service.ServiceDefaultResponseModel
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.repositories.ServiceEntryRequestRepository
import ru.bralator.service.utils.getAccessToken

class ServiceEntryRequestRepositoryImpl(
    private val backendApi: BackendApi,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService,
    private val mapper: ServiceRequestMapper,
    ) : ServiceEntryRequestRepository {

    override fun makeRequestEntry(data: ServiceEntryRequestModel): Single<ServiceDefaultResponseModel> {
        return authorizationService.getAccessToken(authStateManager).flatMap {
            // mapToDto runs inside flatMap, so the DTO is built only after the token has arrived.
            backendApi.makeServiceEntryRequest("Bearer $it", mapper.mapToDto(data))
                .map {
                    mapper.toResponseModel(it)
                }
        }
    }
}
