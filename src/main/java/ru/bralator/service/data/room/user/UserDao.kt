/*
 * Room data access for the app_user table: a one-shot Single read, a Flowable that emits the full
 * list again whenever the table changes, a bulk insert that replaces rows with the same id, and a
 * full clear.
 */
package ru.bralator.service.data.room.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * User DAO.
 *
 */
@Dao
interface UserDao {

    @Query("""
        SELECT *
        FROM app_user
        """)
    fun getUserList(): Single<List<UserEntity>>

    @Query("""
        SELECT *
        FROM app_user
        """)
    fun listenUserList(): Flowable<List<UserEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userList: List<UserEntity>)

    @Query("""
        DELETE
        FROM app_user
        """)
    fun delete()
}
