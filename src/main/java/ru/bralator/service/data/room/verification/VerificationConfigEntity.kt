/*
 * Room row for the verification_config table, keyed by id and holding a name. Both fields are
 * private and read through two getter methods. The companion constants give the table and column
 * names that the Room annotations use for the mapping.
 */
package ru.bralator.service.data.room.verification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Verification config entity.
 * Provides access to verifications config fields.
 *
 */
@Entity(
    tableName = VerificationConfigEntity.TABLE_NAME
)
class VerificationConfigEntity(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    private val verificationConfigId: String,

    @ColumnInfo(name = COLUMN_NAME)
    private val verificationConfigName: String
) {
    companion object {
        const val TABLE_NAME = "verification_config"

        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
    }

    fun getVerificationConfigId(): String {
        return verificationConfigId
    }

    fun getVerificationConfigName(): String {
        return verificationConfigName
    }
}
