/*
 * Reads the car catalog and its related data from a backend API and a Room database, and answers
 * the app's catalog requests from them. Methods named ...FromApiAndSave call BackendApi, turn the
 * DTOs into Room entities through the injected mappers and write them through DAOs. The listen...
 * methods return Flowables from those same DAOs, mapped into domain models, so a finished save
 * reaches every active listener with no direct link between the two. The database is the only
 * state the methods share, apart from small preference stores for the location-permission flag and
 * sort button states. Favourite calls first fetch an access token and send it as a Bearer header.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.openid.appauth.AuthorizationService
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.catalog.offers.OffersRequestDto
import ru.bralator.service.data.mappers.catalog.CatalogCitiesWithDealersMapper
import ru.bralator.service.data.mappers.catalog.CatalogMapper
import ru.bralator.service.data.mappers.catalog.filters.ActiveFiltersToRequestMapper
import ru.bralator.service.data.mappers.catalog.filters.DtoToEntityFiltersMapper
import ru.bralator.service.data.mappers.catalog.filters.EntityToModelFiltersMapper
import ru.bralator.service.data.mappers.catalog.filters.checkers.CommercialFilterEnabledChecker
import ru.bralator.service.data.mappers.catalog.filters.checkers.PersonalFilterEnabledChecker
import ru.bralator.service.data.room.Database
import ru.bralator.service.data.room.catalog.city.CatalogCityEntity
import ru.bralator.service.data.room.catalog.compare.CatalogCarToCompare
import ru.bralator.service.data.room.catalog.dealer.CatalogDealerEntity
import ru.bralator.service.data.room.catalog.embedded.OfferEntity
import ru.bralator.service.data.room.catalog.relations.MainProsEntity
import ru.bralator.service.data.shared_prefs.LocationPermissionSharedPrefs
import ru.bralator.service.data.shared_prefs.SortButtonsStateSharedPrefs
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.models.catalog.CarsCatalog
import ru.bralator.service.domain.models.catalog.CatalogCity
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.models.catalog.compare.CarToCompare
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterGroup
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.presentation.presenters.catalog.SortButtonState
import ru.bralator.service.utils.getAccessToken

/**
 * Implements CatalogRepository over one Room database, the backend API and two preference stores.
 * Two DtoToEntityFiltersMapper instances of the same type are injected, one per dealer category,
 * and getFiltersFromApiAndSave picks between them. The two filter-enabled checkers play the same
 * role for city filtering in getCitiesWithDealersAndSave.
 */
class CatalogRepositoryImpl(
    private val database: Database,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService,
    private val backendApi: BackendApi,
    private val catalogMapper: CatalogMapper,
    private val locationPermissionSharedPrefs: LocationPermissionSharedPrefs,
    private val sortButtonsStateSharedPrefs: SortButtonsStateSharedPrefs,
    private val personalDtoToEntityFiltersMapper: DtoToEntityFiltersMapper,
    private val commercialDtoToEntityFiltersMapper: DtoToEntityFiltersMapper,
    private val entityToModelFiltersMapper: EntityToModelFiltersMapper,
    private val activeFiltersToRequestMapper: ActiveFiltersToRequestMapper,
    private val catalogCitiesWithDealersMapper: CatalogCitiesWithDealersMapper,
    private val personalFilterEnabledChecker: PersonalFilterEnabledChecker,
    private val commercialFilterEnabledChecker: CommercialFilterEnabledChecker
) : CatalogRepository {

    override fun getCatalogMock(): Single<CarsCatalog> {
        return Single.just(
            CarsCatalog(
                carsList = emptyList(),
                total = 5,
                isLastSet = true
            )
        )
    }

    /**
     * Upserts the offers and their pros without clearing anything first, so rows already cached
     * for earlier pages stay. Completable.fromCallable defers the DAO call until subscription, so
     * it runs on whichever scheduler the caller subscribes on.
     */
    private fun storeOfferEntityInDb(
        offersEntity: List<OfferEntity>, mainProsEntity: List<MainProsEntity>
    ): Completable {
        return Completable.fromCallable {
                database.offerDao().updateOrInsert(offersEntity, mainProsEntity)
        }
    }

    /**
     * Hands the category tag to the DAO's clearAndInsert along with the new rows, so one call
     * replaces that category's cached offers with the given page. It is used only for a first
     * page.
     */
    private fun clearAllAndStoreOfferEntityInDb(
        offersEntity: List<OfferEntity>, mainProsEntity: List<MainProsEntity>, category: String
    ): Completable {
        return Completable.fromCallable {
                database.offerDao().clearAndInsert(offersEntity, mainProsEntity, category)
        }
    }

    /**
     * Deletes cached offers by dealerCategory.id. The listen and save methods below tag rows with
     * the literal strings "pkw" and "nfz" instead.
     */
    override fun clearCatalog(dealerCategory: DealerCategory): Completable {
        return Completable.fromCallable {
            database.offerDao().deleteAll(dealerCategory.id)
        }
    }

    /**
     * Both branches observe the whole offers table and filter by category tag in memory. A write
     * to one category therefore re-emits for the other as well. distinctUntilChanged then drops a
     * mapped CarsCatalog that equals the one before it.
     */
    override fun listenCatalogInDb(dealerCategory: DealerCategory): Flowable<CarsCatalog> {
        return when (dealerCategory) {
            DealerCategory.PERSONAL -> database.offerDao().listenOffers()
                .map { cachedOffers ->
                    catalogMapper.toCarsCatalogModel(cachedOffers.filter {
                            it.offerEntity.category == "pkw"
                        })
                }
                .distinctUntilChanged()
            DealerCategory.COMMERCIAL -> database.offerDao().listenOffers()
                .map { cachedOffers ->
                    catalogMapper.toCarsCatalogModel(cachedOffers.filter {
                        it.offerEntity.category == "nfz"
                    })
                }
                .distinctUntilChanged()
        }
    }

    /**
     * Emits the mapped catalog for rows matching one VIN, re-emitting only when the mapped result
     * changes.
     */
    override fun listenOfferByVinInDb(vin: String): Flowable<CarsCatalog> {
        return database.offerDao().listenOfferByVin(vin)
            .map { cachedOffers ->
                catalogMapper.toCarsCatalogModel(cachedOffers)
            }
            .distinctUntilChanged()
    }

    /**
     * Loads one page of offers and writes it to the cache. A call counts as the first page only
     * when pagingOffset is 0 and lastId is empty. In that case the category's cached offers are
     * replaced; otherwise the page is merged in. For example, offset 0 with lastId "" clears and
     * inserts, while offset 30, or any non-empty lastId, only upserts.
     */
    override fun getCatalogFromApiAndSave(
        filters: Map<Int, Set<ActiveFiltersEntry>>?,
        dealerCategory: DealerCategory,
        lastId: String,
        pagingOffset: Int,
        orderBy: String,
        orderDestination: String?,
        latitude: Double?,
        longitude: Double?,
    ): Completable {
        return when (dealerCategory) {
            DealerCategory.PERSONAL -> {
                // Builds the request filter map from the active filters. The category and the
                // optional coordinates go into the same map.
                val map = activeFiltersToRequestMapper.toRequestMap(
                    filters = filters,
                    category = dealerCategory,
                    latitude = latitude,
                    longitude = longitude
                )
                // Personal paging moves by offset: pagingOffset is sent as given, lastId is always
                // sent empty and each page is capped at 30 offers. The lastId argument still
                // matters here, because it helps decide the first-page branch below.
                backendApi.getPersonalOffersList(
                    offersRequestDto = OffersRequestDto(
                        filter = map,
                        limit = 30,
                        offset = pagingOffset,
                        lastId = "",
                        orderBy = orderBy,
                        orderDestination = orderDestination,
                        uncached = false
                    )
                )
                    .flatMapCompletable { personalOffersList ->
                        if (pagingOffset == 0 && lastId == "") {
                            // On a first page the old "pkw" rows are removed in the same DAO call
                            // that inserts the new ones. Results from a previous filter or sort
                            // therefore don't mix with the new list. Both mapper calls read the
                            // same response, so offers and pros stay in step.
                            clearAllAndStoreOfferEntityInDb(
                                offersEntity = catalogMapper.toOffersEntityList(
                                    personalOffersList
                                ),
                                mainProsEntity = catalogMapper.toMainProsEntityList(
                                    personalOffersList
                                ),
                                category = "pkw"
                            )
                        } else {
                            // Later pages only add or update rows, so the list the listener sees
                            // grows page by page.
                            storeOfferEntityInDb(
                                offersEntity = catalogMapper.toOffersEntityList(
                                    personalOffersList
                                ),
                                mainProsEntity = catalogMapper.toMainProsEntityList(
                                    personalOffersList
                                )
                            )
                        }
                    }
            }
            DealerCategory.COMMERCIAL -> {
                val map = activeFiltersToRequestMapper.toRequestMap(
                    filters = filters,
                    category = dealerCategory,
                    latitude = latitude,
                    longitude = longitude
                )
                // Commercial paging moves by cursor: offset is always sent as 0 and lastId is
                // passed through. Even so, the first-page test below still checks pagingOffset
                // together with lastId.
                backendApi.getCommercialOffersList(
                    offersRequestDto = OffersRequestDto(
                        filter = map,
                        limit = 30,
                        offset = 0,
                        lastId = lastId,
                        orderBy = orderBy,
                        orderDestination = orderDestination,
                        uncached = false
                    )
                )
                    .flatMapCompletable { commercialOffersList ->
                        if (pagingOffset == 0 && lastId == "") {
                            // First commercial page: replaces every cached row tagged "nfz" with
                            // this response.
                            clearAllAndStoreOfferEntityInDb(
                                offersEntity = catalogMapper.toOffersEntityList(
                                    commercialOffersList
                                ),
                                mainProsEntity = catalogMapper.toMainProsEntityList(
                                    commercialOffersList
                                ),
                                category = "nfz"
                            )
                        } else {
                            // Follow-up commercial page: upserts onto the rows already cached.
                            storeOfferEntityInDb(
                                offersEntity = catalogMapper.toOffersEntityList(
                                    commercialOffersList
                                ),
                                mainProsEntity = catalogMapper.toMainProsEntityList(
                                    commercialOffersList
                                )
                            )
                        }
                    }
            }
        }
    }

    /**
     * Fetches one offer from the endpoint for its category and maps it straight to a model.
     * Nothing is written to the database.
     */
    override fun getCatalogCar(
        dealerCategory: DealerCategory, catalogCarId: String
    ): Single<CatalogCar> {
        return when (dealerCategory) {
            DealerCategory.PERSONAL -> backendApi
                .getPersonalOffer(
                    filterId = catalogCarId
                )
                .map { catalogMapper.toCatalogCarModel(it) }
            DealerCategory.COMMERCIAL -> backendApi
                .getCommercialOffer(
                    filterId = catalogCarId
                )
                .map { catalogMapper.toCatalogCarModel(it) }
        }
    }

    /**
     * Fetches one offer and stores it in the compare table rather than returning it. Callers see
     * the result through listenCarsToCompare.
     */
    override fun getCatalogToCompareCarFromApiAndSave(
        dealerCategory: DealerCategory, catalogCarId: String
    ): Completable {
        return when (dealerCategory) {
            DealerCategory.PERSONAL -> backendApi
                .getPersonalOffer(
                    filterId = catalogCarId
                )
                .map { catalogMapper.toCatalogCarToCompare(it) }
                .flatMapCompletable {
                    storeCarToCompareEntityInDb(it)
                }
            DealerCategory.COMMERCIAL -> backendApi
                .getCommercialOffer(
                    filterId = catalogCarId
                )
                .map { catalogMapper.toCatalogCarToCompare(it) }
                .flatMapCompletable {
                    storeCarToCompareEntityInDb(it)
                }
        }
    }

    /**
     * Removes one car from the compare table by its id; the listener then re-emits without it.
     */
    override fun deleteCarFromCompare(catalogCarId: String): Completable {
        return Completable.fromCallable {
            database.catalogCarToCompareDao().deleteCar(
                    carId = catalogCarId
                )
        }
    }

    /**
     * Empties the compare table in one DAO call.
     */
    override fun deleteAllCarFromCompare(): Completable {
        return Completable.fromCallable {
            database.catalogCarToCompareDao().deleteAll()
        }
    }

    /**
     * Writes the car row, its characteristics and its features in a single DAO call, so the three
     * parts are stored together.
     */
    private fun storeCarToCompareEntityInDb(carToCompare: CatalogCarToCompare): Completable {
        return Completable.fromCallable {
            database.catalogCarToCompareDao().updateOrInsert(
                carToCompareEntity = carToCompare.catalogCarToCompareEntity,
                catalogCarCharacteristicsEntity = carToCompare.characteristics,
                catalogCarFeaturesEntity = carToCompare.features
            )
        }
    }

    /**
     * Maps every emission of the compare table to domain models. With no distinctUntilChanged
     * here, each table notification reaches subscribers even when the mapped list is unchanged.
     */
    override fun listenCarsToCompare(): Flowable<List<CarToCompare>> {
        return database.catalogCarToCompareDao().listenCarsToCompare()
            .map { carsToCompare ->
                catalogMapper.toCarToCompareModelList(carsToCompare)
            }
    }

    override fun sendOrder(catalogCar: CatalogCar): Completable {
        return Completable.create { emitter ->
            emitter.onComplete()
        }
    }

    /**
     * Downloads the cities with their dealers for one category and keeps only the cities the
     * category's checker accepts against the enabled map. A null data list becomes empty through
     * orEmpty, and the store step then clears that category's cities and dealers and inserts
     * nothing. A city with a null id makes the !! throw, which ends the Completable in error
     * before anything is stored.
     */
    override fun getCitiesWithDealersAndSave(
        dealerCategory: DealerCategory,
        enabled: Map<String, Any>
    ): Completable {
        return when (dealerCategory) {
            DealerCategory.PERSONAL -> backendApi.getCatalogCitiesWithDealers(
                type = "pkw"
            )
                .flatMapCompletable { catalogPersonalCitiesResponse ->
                    val personalCities = catalogPersonalCitiesResponse.data?.filter {
                        personalFilterEnabledChecker.checkCity(cityId = it.id!!, enabledMap = enabled)
                    }.orEmpty()
                    // The dealer mapper also gets the enabled map, so dealers are filtered by it
                    // as well as by city. Cities and dealers are then replaced together for the
                    // "pkw" tag.
                    storeCitiesWithDealersInDb(
                        catalogCityEntity = catalogCitiesWithDealersMapper.toCatalogCityEntityList(
                            personalCities,
                            dealerCategory = "pkw"
                        ),
                        catalogDealerEntity = catalogCitiesWithDealersMapper.toCatalogDealerEntityList(
                            personalCities,
                            dealerCategory = "pkw",
                            enabled
                        ),
                        category = "pkw"
                    )
                }
            DealerCategory.COMMERCIAL -> backendApi.getCatalogCitiesWithDealers(
                type = "nfz"
            )
                .flatMapCompletable { catalogCommercialCitiesResponse ->
                    val commercialCities = catalogCommercialCitiesResponse.data?.filter {
                        commercialFilterEnabledChecker.checkCity(cityId = it.id!!, enabledMap = enabled)
                    }.orEmpty()
                    // Same store step for "nfz", with the commercial checker's result as input.
                    storeCitiesWithDealersInDb(
                        catalogCityEntity = catalogCitiesWithDealersMapper.toCatalogCityEntityList(
                            commercialCities,
                            dealerCategory = "nfz"
                        ),
                        catalogDealerEntity = catalogCitiesWithDealersMapper.toCatalogDealerEntityList(
                            commercialCities,
                            dealerCategory = "nfz",
                            enabled
                        ),
                        category = "nfz"
                    )
                }
        }
    }

    /**
     * Emits the cached cities for the category's tag as models, skipping emissions whose mapped
     * list equals the previous one.
     */
    override fun listenCatalogCities(dealerCategory: DealerCategory): Flowable<List<CatalogCity>> {
        return when (dealerCategory) {
            DealerCategory.PERSONAL -> {
                database.catalogCityDao().listenCatalogCities(
                    category = "pkw"
                )
                    .map { catalogCity ->
                        catalogCitiesWithDealersMapper.toCatalogCityListModel(catalogCity)
                    }.distinctUntilChanged()
            }
            DealerCategory.COMMERCIAL -> {
                database.catalogCityDao().listenCatalogCities(
                    category = "nfz"
                )
                    .map { catalogCity ->
                        catalogCitiesWithDealersMapper.toCatalogCityListModel(catalogCity)
                    }.distinctUntilChanged()
            }
        }
    }

    /**
     * An empty cityIds list means no city filter, not no result. For example, [] emits all dealers
     * tagged "pkw" or "nfz", while ["1", "2"] emits only those dealers the DAO links to cities "1"
     * and "2".
     */
    override fun listenCatalogDealers(dealerCategory: DealerCategory, cityIds: List<String>): Flowable<List<CatalogDealer>> {
        val category = when (dealerCategory) {
            DealerCategory.PERSONAL -> "pkw"
            DealerCategory.COMMERCIAL -> "nfz"
        }
        return if (cityIds.isEmpty()) {
            database.catalogDealerDao().listenCatalogDealers(
                category = category
            )
                .map { catalogDealer ->
                    catalogCitiesWithDealersMapper.toCatalogDealerListModel(catalogDealer)
                }.distinctUntilChanged()
        } else {
            database.catalogDealerDao().listenCatalogDealersByCities(
                category = category,
                cityIds = cityIds
            )
                .map { catalogDealer ->
                    catalogCitiesWithDealersMapper.toCatalogDealerListModel(catalogDealer)
                }.distinctUntilChanged()
        }
    }

    /**
     * The location-permission flag and the sort button states are read and written synchronously
     * through the preference stores, with no Rx wrapping and no database access.
     */
    override fun saveNeverAskLocationPermission(isNeverAskCheck: Boolean) {
        locationPermissionSharedPrefs.saveNeverAskLocationPermission(isNeverAskCheck)
    }

    override fun isNeverAskLocationPermissionChecked(): Boolean {
        return locationPermissionSharedPrefs.isNeverAskLocationPermissionChecked()
    }

    override fun readSortPriceButtonState(): SortButtonState {
        return sortButtonsStateSharedPrefs.readSortPriceButtonState()
    }

    override fun readSortDistanceButtonState(): SortButtonState {
        return sortButtonsStateSharedPrefs.readSortDistanceButtonState()
    }

    override fun writeSortPriceButtonState(state: SortButtonState) {
        sortButtonsStateSharedPrefs.writeSortPriceButtonState(state)
    }

    override fun writeSortDistanceButtonState(state: SortButtonState) {
        sortButtonsStateSharedPrefs.writeSortDistanceButtonState(state)
    }

    /**
     * The favourite flag is set in the cache before the request goes out. The UI observing offers
     * shows it at once, and the flag is set back if the request fails. A failure in getting the
     * access token happens before doOnSubscribe runs, so in that case the cache is never touched.
     */
    override fun saveFavouriteCar(dealerCategoryId: String, dealerCode: String, vin: String): Completable {
        return getAccessToken(authorizationService = authorizationService, authStateManager = authStateManager)
            .flatMapCompletable { accessToken ->
                backendApi.postFavouriteCatalogCar(
                    tokenParam = "Bearer $accessToken",
                    dealerCategoryId = dealerCategoryId,
                    dealer = dealerCode,
                    vin = vin
                ).doOnSubscribe {
                    // doOnSubscribe runs this DAO write synchronously on the subscribing thread,
                    // before the request is sent.
                    database.offerDao().updateFavouriteCar(isFavourite = true, vin = vin)
                }.doOnError {
                    // Rolls back the optimistic flag, then lets the error continue to the
                    // subscriber.
                    database.offerDao().updateFavouriteCar(isFavourite = false, vin = vin)
                }
            }
    }

    /**
     * Mirrors saveFavouriteCar: the flag is cleared up front and restored to true if the delete
     * request fails.
     */
    override fun deleteFavouriteCar(dealerCategoryId: String, dealerCode: String, vin: String): Completable {
        return getAccessToken(authorizationService = authorizationService, authStateManager = authStateManager)
            .flatMapCompletable { accessToken ->
                backendApi.deleteFavouriteCatalogCar(
                    tokenParam = "Bearer $accessToken",
                    dealerCategoryId = dealerCategoryId,
                    dealer = dealerCode,
                    vin = vin
                ).doOnSubscribe {
                    database.offerDao().updateFavouriteCar(isFavourite = false, vin = vin)
                }.doOnError {
                    database.offerDao().updateFavouriteCar(isFavourite = true, vin = vin)
                }
            }
    }

    /**
     * Returns the server's favourite list as models without touching the cache.
     */
    override fun getFavouriteCars(): Single<List<CatalogCar>> {
        return getAccessToken(authorizationService = authorizationService, authStateManager = authStateManager)
            .flatMap { accessToken ->
                backendApi.getFavouriteCars(
                    tokenParam = "Bearer $accessToken"
                ).map { favouriteCatalogCarDto ->
                    catalogMapper.toCatalogCarModelList(favouriteCatalogCarDto)
                }
            }
    }

    /**
     * Fetches the favourites, then marks every returned VIN as favourite in the cached offers in
     * one DAO call. An empty response passes an empty VIN list.
     */
    override fun getFavouriteCarsFromApiAndSave(): Completable {
        return getAccessToken(authorizationService = authorizationService, authStateManager = authStateManager)
            .flatMap { accessToken ->
                backendApi.getFavouriteCars(
                    tokenParam = "Bearer $accessToken"
                ).map { favouriteCatalogCarDto ->
                    catalogMapper.toCatalogCarModelList(favouriteCatalogCarDto)
                }
            }
            .flatMapCompletable { favouriteCatalogCars ->
                Completable.fromCallable {
                    database.offerDao().updateAllFavouriteCars(
                        isFavourite = true,
                        carVins = favouriteCatalogCars.map { it.vin }
                    )
                }
            }
    }

    /**
     * runInTransaction makes the two clear-and-insert steps one unit. Observers never see new
     * cities next to old dealers, and if either step throws, both tables keep their previous rows.
     */
    private fun storeCitiesWithDealersInDb(
        catalogCityEntity: List<CatalogCityEntity>, catalogDealerEntity: List<CatalogDealerEntity>, category: String
    ): Completable {
        return Completable.fromCallable {
            database.runInTransaction {
                database.catalogCityDao().clearAndInsert(catalogCityEntity, category)
                database.catalogDealerDao().clearAndInsert(catalogDealerEntity, category)
            }
        }
    }

    /**
     * Downloads the filter set, replaces the stored filter values for this category and then emits
     * the response's enabled map. That map is of the same type as the enabled argument
     * getCitiesWithDealersAndSave takes.
     */
    override fun getFiltersFromApiAndSave(category: DealerCategory): Single<Map<String, Any>> {
        // This value is filled inside map and read by the toSingle supplier. The supplier runs
        // only after the filters are stored, so it sees the enabled map from the same response. It
        // stays null when the response has no data, and the Single then fails.
        var enabled: Map<String, Any>? = null
        return backendApi.getCatalogFilters(category.id)
            .map { catalogFiltersDto ->
                enabled = catalogFiltersDto.data?.enabled
                // Each category has its own DTO-to-entity mapper; both produce the entity list the
                // DAO stores.
                when (category) {
                    DealerCategory.PERSONAL -> personalDtoToEntityFiltersMapper.toFilterValueEntityList(catalogFiltersDto)
                    DealerCategory.COMMERCIAL -> commercialDtoToEntityFiltersMapper.toFilterValueEntityList(catalogFiltersDto)
                }
            }
            .flatMapCompletable { filters ->
                Completable.fromCallable {
                    // Clears the previous filter values for category.id and inserts the new list
                    // in one DAO call.
                    database.catalogFilterValueDao().clearAndInsert(filters, category = category.id)
                }
            }
            .toSingle { enabled!! }
    }

    /**
     * Empty lists are dropped, so subscribers get no empty group list before any filters are
     * stored for the category or after its rows are removed. Mapped groups equal to the previous
     * emission are skipped too.
     */
    override fun listenFilters(category: DealerCategory): Flowable<List<CatalogFilterGroup>> {
        return database.catalogFilterValueDao().listenCatalogFilters(category.id)
            .filter { it.isNotEmpty() }
            .map { filters ->
                entityToModelFiltersMapper.toFiltersGroupList(filters)
            }.distinctUntilChanged()
    }
}
