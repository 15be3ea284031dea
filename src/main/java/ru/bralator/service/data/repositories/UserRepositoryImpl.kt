/*
 * Keeps a local database cache of the signed-in user's profile, garage cars, car models and
 * telematics in step with the backend, and exposes that cache as Rx streams. Most "FromApiAndSave"
 * and write methods first obtain a bearer token through the shared auth helpers, call the backend,
 * map the response, and only then change the database. Screens then read the cached data through
 * the "listen" (Flowable) or "get" (Single) methods. Nothing runs until the returned stream is
 * subscribed, and database work happens on whatever thread emits the upstream result.
 */
package ru.bralator.service.data.repositories

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.garage.GarageAddCarRequestDto
import ru.bralator.service.data.dto.garage.GarageCarUpdateRequestDto
import ru.bralator.service.data.dto.profile.NotificationTokenRequestDto
import ru.bralator.service.data.mappers.UserCarMapper
import ru.bralator.service.data.mappers.UserMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.data.room.garage.GarageCarModelMainEntity
import ru.bralator.service.data.room.garage.TelematicsEntity
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.garage.GarageCarModels
import ru.bralator.service.domain.models.garage.Telematics
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.getAccessToken

class UserRepositoryImpl(
    private val database: Database,
    private val backendApi: BackendApi,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService,
    private val userMapper: UserMapper,
    private val userCarMapper: UserCarMapper
) : UserRepository {

    /**
     * The backend call starts only after the access token resolves; a token failure ends the
     * Completable with that error and nothing is sent.
     */
    override fun bindTelematics(card: String, vin: String): Completable {
        return getAccessToken().flatMapCompletable {
            backendApi.bindTelematics("Bearer $it", userCarMapper.mapCardAndVinToTelematicsBindDto(card, vin))
        }
    }

    /**
     * A missing data block is still passed to the mapper together with the VIN. Whether a row is
     * written depends on the rule at the save check.
     */
    override fun getTelematicsFromApiAndSave(vinNumber: String): Completable {
        return getAccessToken()
            .flatMap { backendApi.getTelematics("Bearer $it", vinNumber) }
            .map {
                // Save when metrics are present, or when this box status is not yet stored for the VIN
                val shouldSaveTelematics =
                    (it.data?.metrics != null) || isTelematicsByVinAndStatusExist(
                        vinNumber,
                        it.data?.boxStatus ?: "not_found"
                    ).not()
                // The entity is paired with the save decision so that the next step can choose
                // between inserting it and completing without a write.
                return@map userCarMapper.mapTelematicsDataDtoToTelematicsEntity(
                    it.data,
                    vinNumber
                ) to shouldSaveTelematics
            }.flatMapCompletable {
                if (it.second) {
                    saveTelematicsInDb(it.first)
                } else {
                    Completable.complete()
                }
            }
    }

    /**
     * Reads the single cached telematics row for this VIN; nothing is fetched from the backend
     * here.
     */
    override fun getTelematisFromDb(vinNumber: String): Single<Telematics> {
        return database.garageCarsDao()
            .getTelematicsByVin(vinNumber)
            .map { userCarMapper.mapTelematicsEntityToTelematics(it) }
    }

    override fun getAllTelematisFromDb(): Single<List<Telematics>> {
        return database.garageCarsDao()
            .getAllTelematics()
            .map { list ->
                list.map { userCarMapper.mapTelematicsEntityToTelematics(it) }
            }
    }

    /**
     * This is a blocking DAO call, made inside map on the thread that delivered the telematics
     * response.
     */
    private fun isTelematicsByVinAndStatusExist(vinNumber: String, status: String): Boolean {
        return database.garageCarsDao().isTelematicsByVinAndStatusExist(vinNumber, status)
    }

    /**
     * The insert runs on subscription, and any exception it throws becomes the Completable's
     * error.
     */
    private fun saveTelematicsInDb(telematicsEntity: TelematicsEntity): Completable {
        return Completable.fromCallable {
            database.garageCarsDao().insertTelematics(telematicsEntity)
        }
    }

    /**
     * The userinfo endpoint comes from the discovery document of the last authorization response.
     * If any link in that chain is null, for example when there was no prior authorization, a
     * fixed endpoint is used instead.
     */
    override fun getUserInfoFromApiAndSave(): Completable {
        return getAccessToken(authorizationService, authStateManager)
            .flatMap { token ->
                backendApi.getUserInfo(
                    url = authStateManager.current.lastAuthorizationResponse?.request?.configuration?.discoveryDoc?.userinfoEndpoint?.toString() ?: "https://idp.service.example/auth/realms/main/protocol/openid-connect/userinfo",
                    tokenParam = "Bearer $token"
                )
            }
            .map { userInfoDto -> userMapper.mapUserInfoDtoToUser(userInfoDto) }
            .flatMapCompletable { user -> storeUserInfoInDb(user) }
    }

    /**
     * distinctUntilChanged compares the mapped User lists by equals, so a database re-emission
     * with equal content is dropped.
     */
    override fun listenUserInfoFromDb(): Flowable<List<User>> {
        return database.userDao()
            .listenUserList()
            .map { userMapper.toUserList(it) }
            .distinctUntilChanged()
    }

    override fun getUserInfoFromDb(): Single<List<User>> {
        return database.userDao()
            .getUserList()
            .map { userMapper.toUserList(it) }
    }

    /**
     * The delete and insert share one transaction, so the table ends up holding exactly this one
     * user and readers never see it empty in between.
     */
    private fun storeUserInfoInDb(user: User): Completable {
        return Completable.fromCallable {
            database.runInTransaction {
                database.userDao().delete()
                val userEntity = userMapper.mapUserToUserEntity(user)
                database.userDao().insert(listOf(userEntity))
            }
        }
    }

    /**
     * This is a synchronous local delete. It is called only from deleteUserCar after the server
     * has confirmed the removal.
     */
    private fun deleteUserCarsInDb(userCars: GarageUserCars) {
        val userCarEntity = userCarMapper.mapToGarageUserCarsEntity(userCars)
        database.garageCarsDao().delete(userCarEntity)
    }

    /**
     * The local row is built from the server's response rather than from these arguments, so it
     * carries whatever id and fields the backend assigned. The id of that row is what the Single
     * emits.
     */
    override fun addUserCar(vinNumber: String, autoNumber: String, passportId: String?): Single<String> {
        return getAccessToken(authorizationService, authStateManager)
            .flatMap { token ->
                backendApi.addGarageUserCar(
                    tokenParam = "Bearer $token",
                    garageAddCarRequestDto = GarageAddCarRequestDto(vinNumber, autoNumber, passportId)
                )
            }
            .map { userCarMapper.mapGarageCarDtoToEntity(it.data) }
            .doOnSuccess { garageUserCarsEntity ->
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_profile_input_model",
                    "model",
                    garageUserCarsEntity.carModelName
                )
                // This runs inside doOnSuccess. If the insert throws, the returned Single fails
                // even though the backend has already added the car.
                database.garageCarsDao().insert(garageUserCarsEntity)
            }
            .map { it.id }
    }

    /**
     * The local row is replaced with the server's version of the car, and the emitted value is
     * that row's id.
     */
    override fun updateUserCar(
        id: String,
        vinNumber: String,
        autoNumber: String,
        purchaseDate: String,
        mileage: Int?,
        kitCode: String,
        passportId: String?
    ): Single<String> {
        return getAccessToken(authorizationService, authStateManager)
            .flatMap { token ->
                backendApi.updateUserCar(
                    tokenParam = "Bearer $token",
                    id = id,
                    garageCarUpdateRequestDto = GarageCarUpdateRequestDto(
                        vinNumber,
                        autoNumber,
                        purchaseDate,
                        mileage,
                        kitCode,
                        passportId
                    )
                )
            }
            .map { userCarMapper.mapGarageCarDtoToEntity(it.data) }
            .doOnSuccess {
                // This update happens only after the backend accepted the change, so a failed
                // request leaves the cached car untouched.
                database.garageCarsDao().update(it)
            }
            .map { it.id }
    }

    /**
     * The cached car is removed only after the backend call completes; on a token or network error
     * the local row stays.
     */
    override fun deleteUserCar(userCar: GarageUserCars): Completable {
        return getAccessToken(authorizationService, authStateManager)
            .flatMapCompletable { token -> backendApi.deleteUserCar("Bearer $token", userCar.id) }
            .doOnComplete { deleteUserCarsInDb(userCar) }
    }

    override fun postNotificationToken(notificationToken: String?): Completable {
        return getAccessToken(authorizationService, authStateManager)
            .flatMapCompletable {
                // The notification token is sent as given, including when it is null, with the
                // platform fixed to "android".
                backendApi.postPushNotificationToken(
                    "https://api.service.example/notifications/tokens",
                    "Bearer $it",
                    NotificationTokenRequestDto(platform = "android", token = notificationToken)
                )
            }
    }

    /**
     * Unlike postNotificationToken, no access token is fetched and no Authorization header is
     * sent; the token travels only in the URL path.
     */
    override fun deleteNotificationToken(notificationToken: String?): Completable {
        return backendApi.deletePushNotificationToken(
            "https://api.service.example/notifications/tokens/$notificationToken"
        )
    }

    /**
     * Wraps AppAuth's callback-based discovery fetch in a Single. The callback can arrive after
     * the subscriber has gone away, which is why disposal is checked first.
     */
    override fun getAuthServiceConfiguration(): Single<AuthorizationServiceConfiguration> {
        return Single.create { emitter: SingleEmitter<AuthorizationServiceConfiguration> ->
            AuthorizationServiceConfiguration.fetchFromIssuer(
                Uri.parse("https://idp.service.example/auth/realms/main")
            ) { serviceConfiguration, ex ->
                when {
                    emitter.isDisposed ->
                        return@fetchFromIssuer

                    // An error from the fetch takes priority over any configuration passed in the
                    // same callback. If both values are null, the Single fails with a
                    // NullPointerException.
                    ex != null ->
                        emitter.onError(ex)

                    serviceConfiguration != null ->
                        emitter.onSuccess(serviceConfiguration)

                    else ->
                        emitter.onError(NullPointerException("Configuration is null"))
                }
            }
        }
    }

    /**
     * Delegates to the shared helper with this repository's auth service and state manager. It is
     * used by bindTelematics and getTelematicsFromApiAndSave.
     */
    override fun getAccessToken(): Single<String> {
        return getAccessToken(authorizationService, authStateManager)
    }

    /**
     * Uses the token the caller passes in instead of resolving one, so the caller is responsible
     * for its freshness.
     */
    override fun postAccessToken(accessToken: String): Completable {
        return backendApi.postAccessToken("https://api.service.example/c/orders/phones/register", "Bearer $accessToken")
    }

    /**
     * The two deletes do not share a transaction. If the second one throws, the user row is
     * already gone and the Completable reports the error.
     */
    override fun clearCachedUserInfo(): Completable {
        return Completable.fromCallable {
            database.userDao().delete()
            database.garageCarsDao().deleteAll()
        }
    }

    /**
     * The response is mapped to domain models first; storeGarageUserCarsInDb maps them back to
     * entities before writing.
     */
    override fun getGarageUserCarsFromApiAndSave(): Completable {
        return getAccessToken(authorizationService, authStateManager)
            .flatMap { backendApi.getGarageCars("Bearer $it") }
            .map { garageUserCarsListDto -> userCarMapper.mapGarageCarDtoListToModelList(garageUserCarsListDto) }
            .flatMapCompletable { storeGarageUserCarsInDb(it) }
    }

    /**
     * The cached list is replaced wholesale, in one transaction, so a reader never sees the garage
     * empty between the delete and the insert. An empty server list leaves the garage empty.
     */
    private fun storeGarageUserCarsInDb(garageUserCars: List<GarageUserCars>): Completable {
        return Completable.fromCallable {
            database.runInTransaction {
                database.garageCarsDao().deleteAll()
                database.garageCarsDao().insert(userCarMapper.mapGarageCarListToEntityList(garageUserCars))
            }
        }
    }

    override fun listenGarageUserCarsFromDb(): Flowable<List<GarageUserCars>> {
        return database.garageCarsDao()
            .listenAll()
            .map { userCarMapper.mapGarageCarListEntityToModel(it) }
            .distinctUntilChanged()
    }

    override fun getGarageUserCarsFromDb(): Single<List<GarageUserCars>> {
        return database.garageCarsDao()
            .getAll()
            .map { userCarMapper.mapGarageCarListEntityToModel(it) }
    }

    override fun getGarageCarsModelsFromApiAndSave(): Completable {
        return getAccessToken(authorizationService, authStateManager)
            .flatMap { backendApi.getGarageModels("Bearer $it") }
            .map {
                // Only modelsList from the response is kept and turned into entities.
                userCarMapper.mapToGarageCarModelMainEntity(it.modelsList)
            }
            .flatMapCompletable { storeGarageCarsModelsInDb(it) }
    }

    /**
     * Clearing and inserting is delegated to the DAO's clearAndInsert in a single call.
     */
    private fun storeGarageCarsModelsInDb(garageCarModelMainEntityList: List<GarageCarModelMainEntity>): Completable {
        return Completable.fromCallable {
            database.garageCarsModelDao().clearAndInsert(garageCarModelMainEntityList)
        }
    }

    /**
     * Here distinctUntilChanged sits before the mapping, so it compares entity lists and the
     * mapper runs only for emissions that differ.
     */
    override fun listenGarageCarsModelsFromDb(): Flowable<List<GarageCarModels>> {
        return database.garageCarsModelDao()
            .listenAll()
            .distinctUntilChanged()
            .map { garageCarModelMainEntityList: List<GarageCarModelMainEntity> ->
                userCarMapper.mapToGarageCarModels(garageCarModelMainEntityList)
            }
    }

    /**
     * After the backend call completes, the cached car row is overwritten with userCar exactly as
     * the caller passed it.
     */
    override fun changeYandexStatusToActivated(userCar: GarageUserCars, activated: Boolean): Completable {
        return getAccessToken(authorizationService, authStateManager)
            .flatMapCompletable { backendApi.postYandexActivated("Bearer $it", userCar.id) }
            .doOnComplete {
                database.garageCarsDao().update(userCarMapper.mapToGarageUserCarsEntity(userCar))
            }
    }
}
