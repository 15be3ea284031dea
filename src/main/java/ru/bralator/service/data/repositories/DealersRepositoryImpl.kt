/*
 * Caches dealers and their cities from the backend in two local tables, serves filtered streams of
 * them, and submits test drive requests. A refresh always requests foreign dealers too and
 * rewrites both tables from the same response. The listen methods then filter locally by a
 * category code and, for dealers, by the withForeign flag. Domain DealerCategory values are
 * translated to the string codes the DAO queries take, and the test drive date is serialised to a
 * UTC timestamp before posting.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.dealers.TestDriveRequestDto
import ru.bralator.service.data.mappers.CityMapper
import ru.bralator.service.data.mappers.DealerMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.data.dto.dealers.DealerDto
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.city.City
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.repositories.DealersRepository

class DealersRepositoryImpl(
    private val database: Database,
    private val backendApi: BackendApi,
    private val dealerMapper: DealerMapper,
    private val cityMapper: CityMapper
) : DealersRepository {

    override fun listenAllDealersInDb(): Flowable<List<Dealer>> =
        database.dealerDao().listenAll()
            .map { dealerMapper.mapDealerEntityListToDealerList(it) }
            .distinctUntilChanged()

    override fun listenDealersByCategory(categoryId: DealerCategory, withForeign: Boolean): Flowable<List<Dealer>> =
        database.dealerDao().listenDealers(categoryId.let {
            // The when is exhaustive over DealerCategory, so adding a category stops compilation
            // here until it is given a code.
            when (it) {
                DealerCategory.COMMERCIAL -> "nfz"
                DealerCategory.PERSONAL -> "pkw"
            }
        }, withForeign)
            .map { dealerMapper.mapDealerEntityListToDealerList(it) }
            .distinctUntilChanged()

    override fun listenDealerCities(categoryId: DealerCategory): Flowable<List<City>> =
        database.dealerDao().listenRussianDealerCities(categoryId.let {
            // This uses the same category codes as listenDealersByCategory, so the city and dealer
            // streams filter on matching values.
            when (it) {
                DealerCategory.COMMERCIAL -> "nfz"
                DealerCategory.PERSONAL -> "pkw"
            }
        })
            .map { cityMapper.mapCityEntityListToCityList(it) }
            .distinctUntilChanged()

    override fun getDealersFromApiAndSave(dealersCategory: String?, withGuarantee: String): Completable =
        backendApi.getDealers(
            categoryId = dealersCategory,
            withForeign = true,
            withAdditionalGuarantee = withGuarantee
        ).flatMapCompletable {
            // mergeArray subscribes to both writes and completes once both finish, and an error in
            // either fails the refresh. A null dealers list clears both tables.
            Completable.mergeArray(
                storeDealersCitiesInDb(it.data.dealers ?: emptyList()),
                storeDealersInDb(it.data.dealers ?: emptyList())
            )
        }

    private fun storeDealersInDb(dealerDtoList: List<DealerDto>): Completable =
        Completable.fromCallable {
                // clearAndInsert replaces the table, so dealers missing from the response are
                // removed.
                database.dealerDao().clearAndInsert(
                    dealerMapper.mapDealerDtoListToDealerEntityList(dealerDtoList)
                )
        }

    private fun storeDealersCitiesInDb(dealerDtoList: List<DealerDto>): Completable =
        Completable.fromCallable {
                // City DTOs are taken from each dealer and deduplicated with distinct, which
                // relies on their equality. Two dealers in one city therefore store that city
                // once.
                database.cityDao().clearAndInsert(
                    cityMapper.mapCityDtoListToCityEntityList(dealerDtoList.map { it.city }.distinct())
                )
        }

    /**
     * Posts the dealer id, contact details and both car model ids. The date is formatted in UTC
     * with a literal Z, and Locale.US keeps the digits ASCII. For example, a moment of 15:30 at
     * UTC+3 becomes a string ending in T12:30:00Z.
     */
    override fun requestTestDrive(
        dealer: Dealer,
        userEmail: String,
        userName: String,
        userPhoneNumber: String,
        testDriveDate: Date,
        userCarModel: CarModel,
        testDriveCarModel: CarModel
    ): Completable =
        backendApi.postTestDrive(
            testDriveRequest = TestDriveRequestDto(
                dealerId = dealer.id,
                email = userEmail,
                userName = userName,
                phoneNumber = userPhoneNumber,
                testDriveDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(testDriveDate),
                ownAutoId = userCarModel.id,
                wishAutoId = testDriveCarModel.id
            )
        )
}
