/*
 * Declares the contract for account and garage data: auth tokens and configuration, the user
 * profile, the user's cars and car models, telematics, and notification tokens. Completable
 * methods report only success or failure. Single methods deliver one result. Flowable methods can
 * keep emitting, so a screen can subscribe to a listen…FromDb stream and call the matching
 * …FromApiAndSave method to refresh it. Where the data is stored and how requests are made is left
 * to the implementing class.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.openid.appauth.AuthorizationServiceConfiguration
import ru.bralator.service.domain.models.garage.GarageCarModels
import ru.bralator.service.domain.models.garage.Telematics
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User

interface UserRepository {
    fun getAccessToken(): Single<String>

    fun postAccessToken(accessToken: String): Completable

    fun clearCachedUserInfo(): Completable

    fun getAuthServiceConfiguration(): Single<AuthorizationServiceConfiguration>


    /**
     * A Flowable may emit several lists over time, unlike the Single below, which yields one list
     * and completes.
     */
    fun listenUserInfoFromDb(): Flowable<List<User>>
    fun getUserInfoFromDb(): Single<List<User>>
    fun getUserInfoFromApiAndSave(): Completable

    fun getGarageUserCarsFromApiAndSave(): Completable
    fun listenGarageUserCarsFromDb(): Flowable<List<GarageUserCars>>
    fun getGarageUserCarsFromDb(): Single<List<GarageUserCars>>
    fun changeYandexStatusToActivated(
        userCar: GarageUserCars,
        activated: Boolean
    ): Completable

    fun deleteUserCar(userCar: GarageUserCars): Completable

    fun getGarageCarsModelsFromApiAndSave(): Completable
    fun listenGarageCarsModelsFromDb(): Flowable<List<GarageCarModels>>

    fun addUserCar(
        vinNumber: String,
        autoNumber: String,
        passportId: String?
    ): Single<String>

    /**
     * Only mileage and passportId may be null. Every other string argument must be non-null.
     */
    fun updateUserCar(
        id: String,
        vinNumber: String,
        autoNumber: String,
        purchaseDate: String,
        mileage: Int?,
        kitCode: String,
        passportId: String?
    ): Single<String>

    fun getTelematicsFromApiAndSave(vinNumber: String): Completable
    fun getTelematisFromDb(vinNumber: String): Single<Telematics>
    fun getAllTelematisFromDb(): Single<List<Telematics>>
    fun postNotificationToken(notificationToken: String?): Completable
    fun deleteNotificationToken(notificationToken: String?): Completable
    fun bindTelematics(card: String, vin: String): Completable
}
