/*
 * Declares one road-help request that sends user, car and location details and returns a string
 * once as a Single.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Single
import ru.bralator.service.domain.models.CarModel

interface RoadHelpRepository {
    /**
     * Only userCarModel is nullable; the coordinates are required doubles.
     */
    fun requestRoadHelp(
        userFirstName: String,
        userLastName: String,
        userPhoneNumber: String,
        userCarModel: CarModel?,
        carVin: String,
        carNumber: String,
        isAccident: Boolean,
        latitude: Double,
        longitude: Double,
        locationInfo:String
    ): Single<String>
}
