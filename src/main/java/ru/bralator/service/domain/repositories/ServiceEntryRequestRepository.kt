/*
 * Submits a service entry request model and returns a default response model once as a Single.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Single
import ru.bralator.service.domain.models.service.ServiceDefaultResponseModel
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel

interface ServiceEntryRequestRepository {
    fun makeRequestEntry(data: ServiceEntryRequestModel): Single<ServiceDefaultResponseModel>
}
