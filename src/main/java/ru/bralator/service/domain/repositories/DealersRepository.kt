/*
 * Declares dealer access: a Completable fetch that stores dealers, Flowable streams over all
 * dealers, cities per category and dealers per category with a withForeign flag, plus a test-drive
 * request.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import java.util.Date
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.city.City
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.domain.models.dealer.DealerCategory

interface DealersRepository {

    fun getDealersFromApiAndSave(dealersCategory: String?, withGuarantee: String): Completable
    fun listenAllDealersInDb(): Flowable<List<Dealer>>
    fun listenDealerCities(categoryId: DealerCategory): Flowable<List<City>>
    fun listenDealersByCategory(categoryId: DealerCategory, withForeign: Boolean): Flowable<List<Dealer>>

    /**
     * Takes both the user's own car model and the model to test, with a java.util.Date for the
     * test drive.
     */
    fun requestTestDrive(
        dealer: Dealer,
        userEmail: String,
        userName: String,
        userPhoneNumber: String,
        testDriveDate: Date,
        userCarModel: CarModel,
        testDriveCarModel: CarModel
    ): Completable
}
