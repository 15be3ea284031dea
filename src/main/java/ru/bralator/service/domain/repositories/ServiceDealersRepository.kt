/*
 * Declares dealer selection for service entries: a full and a short selected dealer, each with its
 * own clear, save and get calls, both saved from the same ServiceEntryDealersListModel. Two
 * fetches store main or short dealer lists under a type string that getDealersFromDb takes to
 * stream city-grouped dealers. It also sets a favourite dealer for a car and streams nearest city
 * names.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import ru.bralator.service.domain.models.service.ServiceDefaultResponseModel
import ru.bralator.service.domain.models.service.ServiceEntryDealersCitiesModel
import ru.bralator.service.domain.models.service.ServiceEntryDealersListModel
import ru.bralator.service.domain.models.service.ServiceEntryDealersRequestModel
import ru.bralator.service.domain.models.service.ServiceFavoriteDealerModel
import ru.bralator.service.domain.models.service.ServiceSelectedDealerModel
import ru.bralator.service.domain.models.service.ServiceShortSelectedDealerModel

interface ServiceDealersRepository {
    /**
     * Selected-dealer calls return Completable for writes and Single for reads.
     */
    fun clearSelectedDealer(): Completable
    fun saveSelectedDealer(data: ServiceEntryDealersListModel): Completable
    fun getSelectedDealer(): Single<ServiceSelectedDealerModel>

    /**
     * The short selection has its own clear, save and get, separate from the full one.
     */
    fun clearShortSelectedDealer(): Completable
    fun saveShortSelectedDealer(data: ServiceEntryDealersListModel): Completable
    fun getShortSelectedDealer(): Single<ServiceShortSelectedDealerModel>

    /**
     * Main and short lists share the same request model and type parameter.
     */
    fun getMainDealersFromApiAndSave(data: ServiceEntryDealersRequestModel, type: String): Completable
    fun getShortDealersFromApiAndSave(data: ServiceEntryDealersRequestModel, type: String): Completable

    /**
     * Takes only the type string that both fetch calls also receive.
     */
    fun getDealersFromDb(type: String): Flowable<List<ServiceEntryDealersCitiesModel>>

    /**
     * Returns a Single response model rather than Completable, so the caller receives a reply
     * value.
     */
    fun setFavoriteDealer(
        carId: String,
        code: ServiceFavoriteDealerModel
    ): Single<ServiceDefaultResponseModel>

    /**
     * Emits city names as plain strings.
     */
    fun getNearestCities(): Flowable<List<String>>
}
