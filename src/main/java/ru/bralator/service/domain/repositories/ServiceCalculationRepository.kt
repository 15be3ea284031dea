/*
 * Requests a service-entry calculation from a request model and returns the result once as a
 * Single.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Single
import ru.bralator.service.domain.models.service.ServiceEntryCalculationModel
import ru.bralator.service.domain.models.service.ServiceEntryCalculationRequestModel

interface ServiceCalculationRepository {
    fun getCalculation(data: ServiceEntryCalculationRequestModel): Single<ServiceEntryCalculationModel>
}
