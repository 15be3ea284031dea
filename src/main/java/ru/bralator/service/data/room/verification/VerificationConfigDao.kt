package ru.bralator.service.data.room.verification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

/**
 * Verification config DAO.
 * Provides (through) methods to access [VerificationConfigEntity].
 *
 */
@Dao
abstract class VerificationConfigDao {

    companion object {
        // query to get verification config list
        private const val QUERY_VERIFICATION_CONFIG = """
        SELECT *
        FROM verification_config
        """

        // query to clear all verification configs
        private const val QUERY_VERIFICATION_CONFIG_DELETE_TABLE = """
                DELETE
                FROM verification_config
                """
    }

    // check for verification config
    // get flowable and return list with any emissions
    @Query(QUERY_VERIFICATION_CONFIG)
    abstract fun getVerificationConfigFlowable(): Flowable<List<VerificationConfigEntity>>

    // save verification config
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(verificationConfigs: List<VerificationConfigEntity>)

    // delete verification config table
    @Query(QUERY_VERIFICATION_CONFIG_DELETE_TABLE)
    abstract fun deleteAll()

    /**
     * Delete and insert commit together, so observers of getVerificationConfigFlowable never see
     * the table emptied mid-update.
     */
    @Transaction
    open fun clearAndInsert(verificationConfigs: List<VerificationConfigEntity>) {
        // Clearing first drops configs missing from the new list; REPLACE alone would keep them.
        // An empty list leaves the table empty.
        deleteAll()
        insertAll(verificationConfigs)
    }
}
