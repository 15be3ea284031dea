/*
 * Stores cars picked for comparison in Room and streams them back together with their
 * characteristics and features. updateOrInsert writes a car and its child rows in one transaction,
 * and each insert replaces any row whose primary key already exists. listenCarsToCompare emits the
 * joined list again whenever the queried tables change.
 */
package ru.bralator.service.data.room.catalog.compare

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

/**
 * Room DAO для машин, выбранных для сравнения
 * */
@Dao
abstract class CatalogCarToCompareDao {

    //вставка автомобиля для сравнения
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCarToCompare(catalogCarToCompareEntity: CatalogCarToCompareEntity)

    //удаление авто из списка сравнения
    @Query(QUERY_CAR_TO_COMPARE_DELETE_TABLE)
    abstract fun deleteCar(carId: String)

    //delete: удалить все сравниваемые авто
    @Query(QUERY_ALL_CARS_TO_COMPARE_DELETE_TABLE)
    abstract fun deleteAll()

    //insert dao characteristics
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAllCharacteristics(catalogCarCharacteristicsEntity: List<CatalogCarCharacteristicsEntity?>)

    //insert dao features
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAllFeatures(catalogCarFeaturesEntity: List<CatalogCarFeaturesEntity?>)

    @Transaction
    open fun updateOrInsert(
        carToCompareEntity: CatalogCarToCompareEntity,
        catalogCarCharacteristicsEntity: List<CatalogCarCharacteristicsEntity>,
        catalogCarFeaturesEntity: List<CatalogCarFeaturesEntity>
    ) {
        // All three inserts run inside one transaction, so a failure in any of them rolls back the
        // rest and subscribers never see a car without its rows.
        insertCarToCompare(carToCompareEntity)
        insertAllCharacteristics(catalogCarCharacteristicsEntity)
        insertAllFeatures(catalogCarFeaturesEntity)
    }

    /**
     * listen: получение списка авто, выбранных для сравнения
     * */
    @Transaction
    @Query(QUERY_CARS_BY_CATEGORY_TO_COMPARE)
    abstract fun listenCarsToCompare(): Flowable<List<CatalogCarToCompare>>

    companion object {
        // This query has no filter, so it returns every stored car, and Room then fills each car's
        // characteristics and features from their own tables.
        private const val QUERY_CARS_BY_CATEGORY_TO_COMPARE =
            """
            SELECT *
            FROM catalog_car_to_compare
            """
        private const val QUERY_ALL_CARS_TO_COMPARE_DELETE_TABLE =
            """
                DELETE
                FROM catalog_car_to_compare
                """
        // This deletes one car from catalog_car_to_compare only, because these queries touch no
        // other table.
        private const val QUERY_CAR_TO_COMPARE_DELETE_TABLE =
            """
                DELETE
                FROM catalog_car_to_compare
                WHERE car_id = :carId
                """
    }
}
