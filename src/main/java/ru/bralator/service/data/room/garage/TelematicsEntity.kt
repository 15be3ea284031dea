/*
 * Defines the Room table that keeps one telematics record per vehicle, keyed by VIN. Each record
 * holds the box status, battery, total mileage, coordinates, phone and balance.
 */
package ru.bralator.service.data.room.garage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because vin is the primary key, there is at most one row per vehicle. No foreign key ties vin to
 * the garage car table, so Room does not check that a matching car exists.
 */
@Entity(tableName = TelematicsEntity.TABLE_NAME)
class TelematicsEntity (
	@PrimaryKey
	@ColumnInfo(name = COLUMN_VIN)  val vin: String,
	@ColumnInfo(name = COLUMN_BOX_STATUS)  val boxStatus: String,
	@ColumnInfo(name = COLUMN_NTM)  val ntm: Long,
	@ColumnInfo(name = COLUMN_TM)  val tm: Long,
	@ColumnInfo(name = COLUMN_BATTERY)  val battery: Double,
	@ColumnInfo(name = COLUMN_MILEAGE)  val totalMileage: Double,
	@ColumnInfo(name = COLUMN_LATITUDE)  val latitude: Double,
	@ColumnInfo(name = COLUMN_LONGITUDE)  val longitude: Double,
	@ColumnInfo(name = COLUMN_PHONE)  val phone: String,
	@ColumnInfo(name = COLUMN_BALANCE)  val balance: Int
) {
	companion object {
		const val TABLE_NAME    = "telematics"
		const val COLUMN_VIN    = "vin"
		const val COLUMN_BOX_STATUS = "box_status"
		/**
		 * This mileage column belongs to the telematics table and maps to totalMileage, which Room
		 * stores as REAL because the property is a Double.
		 */
		const val COLUMN_MILEAGE = "mileage"
		const val COLUMN_NTM = "ntm"
		const val COLUMN_TM = "tm"
		const val COLUMN_BATTERY = "battery"
		const val COLUMN_LATITUDE = "latitude"
		const val COLUMN_LONGITUDE = "longitude"
		const val COLUMN_PHONE = "phone"
		const val COLUMN_BALANCE = "balance"
	}
}
