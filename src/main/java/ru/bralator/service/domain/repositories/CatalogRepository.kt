/*
 * Declares the catalog data contract on RxJava types: calls named FromApiAndSave return
 * Completable or Single, while listen methods return Flowable streams, so a caller can keep
 * observing a stream while separate calls refresh it. Filters, catalog pages, single cars, cities
 * and dealers are scoped by a DealerCategory parameter, while favourites and the compare list are
 * identified by ids instead. Sort button states and the location-permission flag use plain
 * synchronous reads and writes with no Rx wrapper.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.models.catalog.CarsCatalog
import ru.bralator.service.domain.models.catalog.CatalogCity
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.models.catalog.compare.CarToCompare
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterGroup
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.presentation.presenters.catalog.SortButtonState

interface CatalogRepository {

    // Filters
    fun getFiltersFromApiAndSave(category: DealerCategory): Single<Map<String, Any>>
    /**
     * The fetch above hands back a loosely typed map, while this stream yields typed filter groups
     * for the same category.
     */
    fun listenFilters(category: DealerCategory): Flowable<List<CatalogFilterGroup>>

    // Catalog
    fun getCatalogFromApiAndSave(
        filters: Map<Int, Set<ActiveFiltersEntry>>?,
        dealerCategory: DealerCategory,
        lastId: String,
        pagingOffset: Int,
        orderBy: String,
        orderDestination: String?,
        latitude: Double?,
        longitude: Double?
    ): Completable

    /**
     * Returns a whole catalog as a Single and takes no filter, paging or category arguments.
     */
    fun getCatalogMock(): Single<CarsCatalog>
    /**
     * The page fetch returns only a Completable and carries no data, so its lastId and
     * pagingOffset pages reach callers through a stream such as this one.
     */
    fun listenCatalogInDb(dealerCategory: DealerCategory): Flowable<CarsCatalog>
    /**
     * Looks up one car by id within a category as a Single, so it yields one value or an error
     * rather than ongoing updates.
     */
    fun getCatalogCar(dealerCategory: DealerCategory, catalogCarId: String): Single<CatalogCar>
    /**
     * Clearing is scoped to one category.
     */
    fun clearCatalog(dealerCategory: DealerCategory): Completable
    /**
     * Takes the whole CatalogCar rather than an id.
     */
    fun sendOrder(catalogCar: CatalogCar): Completable

    // SortButtons
    fun writeSortPriceButtonState(state: SortButtonState)
    /**
     * The price and distance setters are separate, so each button keeps its own state.
     */
    fun writeSortDistanceButtonState(state: SortButtonState)
    /**
     * These reads return a non-null state, so an implementation has to supply a fallback when
     * nothing has been written.
     */
    fun readSortPriceButtonState(): SortButtonState
    fun readSortDistanceButtonState(): SortButtonState

    // Favourites
    fun getFavouriteCars(): Single<List<CatalogCar>>
    /**
     * Refreshes favourites, which getFavouriteCars then returns once as a Single list.
     */
    fun getFavouriteCarsFromApiAndSave(): Completable
    /**
     * A favourite is identified by three strings (category id, dealer code and VIN), so save and
     * delete must receive the same triple.
     */
    fun saveFavouriteCar(dealerCategoryId: String, dealerCode: String, vin: String): Completable
    fun deleteFavouriteCar(dealerCategoryId: String, dealerCode: String, vin: String): Completable

    // Compare
    fun getCatalogToCompareCarFromApiAndSave(dealerCategory: DealerCategory, catalogCarId: String): Completable
    /**
     * The compare stream takes no category, unlike the fetch that adds a car to it.
     */
    fun listenCarsToCompare(): Flowable<List<CarToCompare>>
    /**
     * Clears the whole compare list, while the next call removes one car by its catalog id.
     */
    fun deleteAllCarFromCompare(): Completable
    fun deleteCarFromCompare(catalogCarId: String): Completable

    // Cities
    fun getCitiesWithDealersAndSave(dealerCategory: DealerCategory, enabled: Map<String, Any>): Completable
    /**
     * Streams the cities for one category that the city fetch, which also takes an enabled map,
     * stores.
     */
    fun listenCatalogCities(dealerCategory: DealerCategory): Flowable<List<CatalogCity>>

    // Dealers
    fun listenCatalogDealers(dealerCategory: DealerCategory, cityIds: List<String>): Flowable<List<CatalogDealer>>

    // Location Permission
    fun isNeverAskLocationPermissionChecked(): Boolean
    /**
     * Stored as a plain boolean, read back synchronously by isNeverAskLocationPermissionChecked.
     */
    fun saveNeverAskLocationPermission(isNeverAskCheck: Boolean)

    // Search Offer by VIN
    fun listenOfferByVinInDb(vin: String): Flowable<CarsCatalog>
}
