/*
 * Room access to the user's garage cars and telematics tables. Single and Flowable methods run
 * their query when subscribed, and a Flowable emits again after each write to the table it reads.
 * The other methods run on the calling thread, which Room rejects on the main thread by default.
 */
package ru.bralator.service.data.room.garage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface GarageCarsDao {

    /**
     * Inserts garage user cars in the database. If the garage user car already exists, replace it.
     *
     * @param userCars the user's garage cars information to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userCars: List<GarageUserCarsEntity>)

    /**
     * The default ABORT strategy makes a duplicate primary key throw here, unlike the list
     * overload, which replaces the stored row.
     */
    @Insert
    fun insert(garageUserCarsEntity: GarageUserCarsEntity)

    /**
     * Returns a single value of {@link GarageUserCarsEntity} list.
     *
     * @return All user's garage cars in the table.
     */
    @Query(QUERY_GET_ALL_GARAGE_CARS)
    fun getAll(): Single<List<GarageUserCarsEntity>>

    /**
     * Unlike getAll, the same query here keeps emitting the full list after every change to
     * garage_user_cars.
     */
    @Query(QUERY_LISTEN_ALL_GARAGE_CARS)
    fun listenAll(): Flowable<List<GarageUserCarsEntity>>

    /**
     * Update and delete match rows by primary key; when no row matches, nothing changes and no
     * error is raised.
     */
    @Update
    fun update(garageUserCar: GarageUserCarsEntity)

    @Delete
    fun delete(garageUserCarsEntity: GarageUserCarsEntity)

    /**
     * Clears only garage_user_cars; telematics rows are kept.
     */
    @Query(QUERY_DELETE_ALL)
    fun deleteAll()

    ///////////////////////////////////////////////////////////////////////////
    // TELEMATICS
    ///////////////////////////////////////////////////////////////////////////

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTelematics(telematicsEntity: TelematicsEntity)

    /**
     * The Single fails with EmptyResultSetException when no row has this vin, instead of emitting
     * null.
     */
    @Query(QUERY_SELECT_TELEMATICS_BY_ID)
    fun getTelematicsByVin(vin: String): Single<TelematicsEntity>

    /**
     * SELECT EXISTS yields 1 or 0, read as true or false; both vin and box status must match in
     * the same row.
     */
    @Query(QUERY_SELECT_TELEMATICS_BY_ID_EXIST)
    fun isTelematicsByVinAndStatusExist(vin: String, boxStatus: String): Boolean

    @Query(QUERY_GET_ALL_TELEMATICS)
    fun getAllTelematics(): Single<List<TelematicsEntity>>

    companion object {

        ///////////////////////////////////////////////////////////////////////////
        // GET
        ///////////////////////////////////////////////////////////////////////////

        // language=RoomSql
        private const val QUERY_GET_ALL_GARAGE_CARS = """
            SELECT *
            FROM garage_user_cars
            """

        // language=RoomSql
        private const val QUERY_LISTEN_ALL_GARAGE_CARS = """
            SELECT *
            FROM garage_user_cars
            """

        // language=RoomSql
        private const val QUERY_DELETE_ALL = """
                DELETE
                FROM garage_user_cars
                """

        // language=RoomSql
        private const val QUERY_GET_ALL_TELEMATICS = """
            SELECT *
            FROM telematics
            """

        ///////////////////////////////////////////////////////////////////////////
        // TELEMATICS
        ///////////////////////////////////////////////////////////////////////////

        // language=RoomSql
        private const val QUERY_SELECT_TELEMATICS_BY_ID = """
            SELECT * 
            FROM telematics
            WHERE vin = :vin
        """

        // language=RoomSql
        private const val QUERY_SELECT_TELEMATICS_BY_ID_EXIST = """
            SELECT EXISTS
            (SELECT * FROM telematics
            WHERE vin = :vin AND box_status = :boxStatus)
        """

    }

}
