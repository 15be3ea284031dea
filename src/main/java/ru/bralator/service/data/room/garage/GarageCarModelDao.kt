/*
 * Room access to the car model catalogue held in model, complectation and kit tables.
 * clearAndInsert flattens nested read models into the three tables in one transaction, and
 * listenAll rebuilds the nesting through the Relation fields.
 */
package ru.bralator.service.data.room.garage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class GarageCarModelDao {

    @Transaction
    open fun clearAndInsert(garageCarModelMainEntityList: List<GarageCarModelMainEntity>) {

        // Only the model table is emptied here; complectation and kit rows stay unless REPLACE
        // overwrites one with the same key.
        deleteAll()

        insertGarageCarModels(garageCarModelMainEntityList.map { it.garageCarModelEntity })

        // Example: two models, each with two complectations, give two complectation inserts and
        // four kit inserts.
        garageCarModelMainEntityList.forEach { garageCarModelMainEntity ->
            insertGarageCarModelComplectationEntity(garageCarModelMainEntity.garageCarModelComplectationMainEntityList.map { it.garageCarModelComplectationEntity })
            garageCarModelMainEntity.garageCarModelComplectationMainEntityList.forEach {
                insertGarageCarModelComplectationKitEntity(it.garageCarModelKitEntityList)
            }
        }
    }

    @Query(QUERY_DELETE_ALL)
    abstract fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGarageCarModels(garageCarModelEntity: List<GarageCarModelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGarageCarModelComplectationEntity(garageCarModelComplectationEntityList: List<GarageCarModelComplectationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGarageCarModelComplectationKitEntity(garageCarModelKitEntity: List<GarageCarModelKitEntity>): List<Long>

    /**
     * Transaction keeps the model query and the Relation sub-queries on one snapshot; the Flowable
     * emits anew after writes to the tables it reads.
     */
    @Transaction
    @Query(QUERY_LISTEN_ALL_GARAGE_CARS_MODELS)
    abstract fun listenAll(): Flowable<List<GarageCarModelMainEntity>>

    companion object {

        private const val QUERY_LISTEN_ALL_GARAGE_CARS_MODELS = """
            SELECT *
            FROM ${GarageCarModelEntity.TABLE_NAME}
            """

        private const val QUERY_DELETE_ALL = """
                DELETE
                FROM ${GarageCarModelEntity.TABLE_NAME}
                """

    }

}
