/*
 * Room entity for repair_history_for_car, one row per repair order of a car. Rows are grouped by
 * codeId, which matches RepairHistoryAutoEntity's id through the relation in
 * RepairHistoryMainEntity and the filter in RepairHistoryDao.
 */
package ru.bralator.service.data.room.repair_history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import ru.bralator.service.domain.models.repair_history.ClosedOrderLaborsShort
import ru.bralator.service.domain.models.repair_history.ClosedOrderSparePartsShort

@Entity(
    tableName = RepairHistoryEntity.TABLE_NAME,
)
/**
 * With the default id of 0, Room assigns a new key on insert, so inserting the same order twice
 * yields two rows.
 */
class RepairHistoryEntity(

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    @ColumnInfo(name = COLUMN_CODE_ID) var codeId: String,
    @ColumnInfo(name = COLUMN_DATE) var dateForCar: String,
    @ColumnInfo(name = COLUMN_INVOICE_DATE) var invoiceDate: String,
    @ColumnInfo(name = COLUMN_ORDER_NO) var orderNo: String,
    @ColumnInfo(name = COLUMN_ORDER_STATUS) var orderStatusForCar: String,
    @ColumnInfo(name = COLUMN_ODOMETER) var odometer: Long,
    @ColumnInfo(name = COLUMN_ORDER_TYPE) var orderType: String,
    @ColumnInfo(name = COLUMN_ORDER_TYPE_NAME) var orderTypeName: String,

    @ColumnInfo(name = COLUMN_ORDER_LABORS_NAME)
    val labors: List<ClosedOrderLaborsShort>,

    @ColumnInfo(name = COLUMN_ORDER_SPARE_PARTS_NAME)
    val spareParts: List<ClosedOrderSparePartsShort>,

    ) {
    companion object {
        const val TABLE_NAME = "repair_history_for_car"
        /**
         * Must hold the same value as the parent auto row's id for the entries to be loaded under
         * it.
         */
        const val COLUMN_CODE_ID = "repair_history_for_car_id"
        const val COLUMN_DATE = "repair_history_date_for_car"
        const val COLUMN_INVOICE_DATE = "repair_history_invoice_date_for_car"
        const val COLUMN_ORDER_NO = "repair_history_order_no_for_car"
        const val COLUMN_ORDER_STATUS = "repair_history_order_status_for_car"
        const val COLUMN_ODOMETER = "repair_history_odometer_for_car"
        const val COLUMN_ORDER_TYPE = "repair_history_order_type_for_car"
        const val COLUMN_ORDER_TYPE_NAME = "repair_history_order_type_name_for_car"

        /**
         * These two columns each hold a whole list, which Room can store only through a
         * TypeConverter for the list type registered on the database.
         */
        const val COLUMN_ORDER_LABORS_NAME = "repair_history_orders_labors_name"
        const val COLUMN_ORDER_SPARE_PARTS_NAME = "repair_history_orders_spare_parts_name"
    }
}
