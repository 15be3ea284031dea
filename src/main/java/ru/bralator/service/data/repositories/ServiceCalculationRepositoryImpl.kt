/*
 * Asks the backend for a service cost calculation. It first gets an access token. It then sends
 * the kit code, dealer, range and purchase date from the request model, with the token as a bearer
 * header. The backend response is mapped into the domain calculation model.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Single

import net.openid.appauth.AuthorizationService

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.mappers.service.ServiceCalculationMapper
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.service.ServiceEntryCalculationModel
import ru.bralator.service.domain.models.service.ServiceEntryCalculationRequestModel
import ru.bralator.service.domain.repositories.ServiceCalculationRepository
import ru.bralator.service.utils.getAccessToken

class ServiceCalculationRepositoryImpl(
    private val backendApi: BackendApi,
    private val mapper: ServiceCalculationMapper,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService
) : ServiceCalculationRepository {

    override fun getCalculation(data: ServiceEntryCalculationRequestModel): Single<ServiceEntryCalculationModel> {
        // An error from the token step or the backend request reaches the subscriber unchanged,
        // and the mapper runs only on a successful response.
        return authorizationService.getAccessToken(authStateManager).flatMap { token ->
            backendApi.getServiceEntryCalculation(
                data.kitCode,
                data.dealer,
                data.range,
                data.purchaseDate,
                "Bearer $token"
            )
        }.map { mapper.toServiceEntryCalculationModel(it) }
    }
}
