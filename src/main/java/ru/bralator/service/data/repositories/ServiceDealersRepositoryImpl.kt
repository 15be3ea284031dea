/*
 * Fetches service dealers and nearest cities from the backend, mirrors them into the local Room
 * database and serves the stored data back to callers as reactive streams. Each backend call first
 * obtains an access token through the authorization service and sends it in a Bearer header.
 * Dealer lists are written and read back under a type string, so lists of different types stay
 * apart while sharing one DAO. Selected dealers are saved and cleared through Completables that
 * touch the database only when they are subscribed.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.openid.appauth.AuthorizationService
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.mappers.service.ServiceDealerMapper
import ru.bralator.service.data.mappers.service.ServiceFavoriteDealerMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.data.room.service.NearestCitiesEntity
import ru.bralator.service.data.room.service.ServiceDealersCityMainEntity
import ru.bralator.service.data.room.service.ServiceSelectedDealerEntity
import ru.bralator.service.data.room.service.ServiceShortSelectedDealerEntity
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.service.ServiceDefaultResponseModel
import ru.bralator.service.domain.models.service.ServiceEntryDealersCitiesModel
import ru.bralator.service.domain.models.service.ServiceEntryDealersListModel
import ru.bralator.service.domain.models.service.ServiceEntryDealersRequestModel
import ru.bralator.service.domain.models.service.ServiceFavoriteDealerModel
import ru.bralator.service.domain.models.service.ServiceSelectedDealerModel
import ru.bralator.service.domain.models.service.ServiceShortSelectedDealerModel
import ru.bralator.service.domain.repositories.ServiceDealersRepository
import ru.bralator.service.utils.getAccessToken

class ServiceDealersRepositoryImpl(
    private val backendApi: BackendApi,
    private val database: Database,
    private val mapper: ServiceDealerMapper,
    private val mapperFavorite: ServiceFavoriteDealerMapper,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService,
) : ServiceDealersRepository {

    /**
     * The token is fetched first because the request header needs it. The dealers from the
     * response are stored before the nearest cities, and both writes come from the same response
     * object.
     */
    override fun getMainDealersFromApiAndSave(
        data: ServiceEntryDealersRequestModel,
        type: String
    ): Completable {
        return authorizationService.getAccessToken(authStateManager)
            .flatMap {
                backendApi.getServiceEntryDealers(
                    data.kitCode,
                    data.range,
                    data.purchaseDate,
                    data.latitude,
                    data.longitude,
                    "Bearer $it"
                )
            }
            .doOnSuccess {
                // doOnSuccess runs this before the response is passed on to flatMapCompletable
                // below. An exception thrown here fails the returned Completable.
                val favoritesList = mapper.toDealersEntity(it, type)
                storeDealersInDb(favoritesList, type)
            }
            .flatMapCompletable {
                // If the response has no data or no nearestCities list, an empty list is used.
                // That empty list is still passed to the store step rather than skipped.
                val nearestCities = mapper.toNearestCitiesEntity(it.data?.nearestCities ?: emptyList())
                return@flatMapCompletable storeNearestCities(nearestCities)
            }
    }

    /**
     * This follows the same flow as getMainDealersFromApiAndSave, but the request is built only
     * from the coordinates, without the kit code, range or purchase date.
     */
    override fun getShortDealersFromApiAndSave(
        data: ServiceEntryDealersRequestModel,
        type: String,
    ): Completable {
        return authorizationService.getAccessToken(authStateManager)
            .flatMap { token ->
                backendApi.getServiceShortDealers(
                    data.latitude,
                    data.longitude,
                    "Bearer $token"
                )
            }
            .doOnSuccess {
                // As in getMainDealersFromApiAndSave, a failure while storing the dealers fails
                // the returned Completable.
                val sub = mapper.toDealersEntity(it, type)
                storeDealersInDb(sub, type)
            }
            .flatMapCompletable {
                val nearestCities = mapper.toNearestCitiesEntity(it.data?.nearestCities ?: emptyList())
                return@flatMapCompletable storeNearestCities(nearestCities)
            }
    }

    private fun storeNearestCities(cities: List<NearestCitiesEntity>): Completable {
        // fromCallable defers the DAO call until subscription, so the nearest cities are written
        // only after the dealers have been stored. The DAO call's return value is discarded.
        return Completable.fromCallable { database.serviceDealersDao().clearAndInsertNearestCities(cities)}
    }

    //В метод входит и кастомный короткий список, и дилеры основного экрана
    private fun storeDealersInDb(
        dealerCommon: List<ServiceDealersCityMainEntity>,
        type: String
    ) {
        // This runs synchronously on the thread that delivers the API response, because it is
        // called from doOnSuccess and not wrapped in a Completable.
        database.serviceDealersDao().clearAndInsert(dealerCommon, type)
    }

    override fun getDealersFromDb(type: String): Flowable<List<ServiceEntryDealersCitiesModel>> {
        // distinctUntilChanged comes before map, so consecutive entity lists that compare equal
        // are dropped before mapping, and subscribers get no repeated emission for them.
        return database.serviceDealersDao().listenServiceDealers(type)
            .distinctUntilChanged()
            .map {
                mapper.toCityDealersListModel(it)
            }
    }

    override fun saveSelectedDealer(data: ServiceEntryDealersListModel): Completable {
        // The entity is mapped as soon as this method is called, but the insert waits until the
        // returned Completable is subscribed.
        return storeSelectedDealerDataInDb(mapper.toSelectedDealerEntity(data))
    }

    override fun saveShortSelectedDealer(data: ServiceEntryDealersListModel): Completable {
        return storeShortSelectedDealerDataInDb(mapper.toShortSelectedDealerEntity(data))
    }

    override fun getSelectedDealer(): Single<ServiceSelectedDealerModel> {
        // The result is whatever the DAO's Single emits, mapped to the domain model. An error from
        // the query passes through unchanged.
        return database.serviceDealersDao().listenSelectedDealer()
            .map {
                mapper.toSelectedDealerModel(it)
            }
    }

    override fun getShortSelectedDealer(): Single<ServiceShortSelectedDealerModel> {
        return database.serviceDealersDao().listenShortSelectedDealer()
            .map {
                mapper.toShortSelectedDealerModel(it)
            }
    }

    override fun clearSelectedDealer(): Completable {
        // The delete happens only on subscription; calling this without subscribing leaves the
        // stored row in place.
        return Completable.fromCallable { database.serviceDealersDao().deleteSelectedDealer() }
    }

    override fun clearShortSelectedDealer(): Completable {
        return Completable.fromCallable { database.serviceDealersDao().deleteShortSelectedDealer() }
    }

    override fun getNearestCities(): Flowable<List<String>> {
        // Here distinctUntilChanged follows map, so it compares the lists of city names. An
        // emission is dropped when the names equal the previous ones, even if the underlying
        // entities differ.
        return database.serviceDealersDao().listenNearestCities()
            .map { mapper.toNearestCitiesListModel(it) }
            .distinctUntilChanged()
    }

    override fun setFavoriteDealer(
        carId: String,
        code: ServiceFavoriteDealerModel
    ): Single<ServiceDefaultResponseModel> {
        // The steps run in order: token, then request, then mapping. A failed token fetch fails
        // the Single before any request is sent, and the response is converted to the domain model
        // inside the inner chain.
        return authorizationService.getAccessToken(authStateManager)
            .flatMap {
                backendApi.setFavoriteDealer(
                    "Bearer $it",
                    carId,
                    mapperFavorite.toCodeDto(code)
                )
                    .map {
                        mapperFavorite.toResponseModel(it)
                    }
            }
    }

    private fun storeShortSelectedDealerDataInDb(data: ServiceShortSelectedDealerEntity): Completable {
        return Completable.fromCallable {
            database.serviceDealersDao().insertShortSelectedDealer(data)
        }
    }

    private fun storeSelectedDealerDataInDb(data: ServiceSelectedDealerEntity): Completable {
        return Completable.fromCallable {
            database.serviceDealersDao().insertSelectedDealer(data)
        }
    }
}
