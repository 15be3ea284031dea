/*
 * Room access to car_model rows: a bulk insert, a live full-table Flowable, and a delete of every
 * row.
 */
package ru.bralator.service.data.room.car.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface CarModelDao {

    @Insert
    fun insertAll(carModels: List<CarModelEntity>)

    @Query("SELECT * FROM car_model")
    fun listenAll(): Flowable<List<CarModelEntity>>

    @Query("DELETE FROM car_model")
    fun deleteAll()

}
