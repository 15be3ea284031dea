/*
 * Sends a roadside help request to the backend and returns the request number it assigns. Unlike
 * the other repositories, it does not get an access token and does not store anything locally.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Single

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.roadhelp.RoadHelpRequestDto
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.repositories.RoadHelpRepository

class RoadHelpRepositoryImpl(
    private val backendApi: BackendApi
) : RoadHelpRepository {

    override fun requestRoadHelp(
        userFirstName: String,
        userLastName: String,
        userPhoneNumber: String,
        userCarModel: CarModel?,
        carVin: String,
        carNumber: String,
        isAccident: Boolean,
        latitude: Double,
        longitude: Double,
        locationInfo: String
    ): Single<String> {
        // When no car model is given, 0 is sent as the model id. The other arguments go to the
        // request object in the order they are listed.
        return backendApi.postRoadHelp(
            RoadHelpRequestDto(
                userFirstName,
                userLastName,
                userPhoneNumber,
                userCarModel?.id ?: 0L,
                carVin,
                carNumber,
                isAccident,
                latitude,
                longitude,
                locationInfo
            )
        ).map { 
            // Only the request number is taken from the response data.
            it.data.requestNumber
        }
    }
}
