/*
 * Defines the Room table that stores one row per order, keyed by its id string, with name, date
 * and status text, the money figures as Float columns, message and suggestion counters, and the
 * vehicle, dealer and chat references. The companion constants are the one source of column names:
 * OrdersShortEntity reads a subset of them and OrdersWithListsEntity joins its child lists against
 * COLUMN_ID, so renaming a constant changes the column for all of them.
 */
package ru.bralator.service.data.room.orders

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room builds the table from the constructor parameters, so changing a parameter's type or column
 * name changes the stored schema.
 */
@Entity(tableName = OrdersEntity.TABLE_NAME)
class OrdersEntity(@PrimaryKey @ColumnInfo(name = COLUMN_ID) val orderId: String,
                   @ColumnInfo(name = COLUMN_NAME) val orderName: String,
                   @ColumnInfo(name = COLUMN_DATE) val orderDate: String,
                   @ColumnInfo(name = COLUMN_STATUS) val orderStatus: String,
                   @ColumnInfo(name = COLUMN_AMOUNT) val orderAmount: Float,
                   @ColumnInfo(name = COLUMN_TOTAL) val orderTotal: Float,
                   @ColumnInfo(name = COLUMN_WAGES_AMOUNT) val orderWagesAmount: Float,
                   @ColumnInfo(name = COLUMN_DISCOUNT_WAGES_AMOUNT) val orderDiscountWagesAmount: Float,
                   @ColumnInfo(name = COLUMN_WAGES_TOTAL) val orderWagesTotal: Float,
                   @ColumnInfo(name = COLUMN_MATERIAL_AMOUNT) val orderMaterialAmount: Float,
                   @ColumnInfo(name = COLUMN_DISCOUNT_MATERIAL_AMOUNT) val orderDiscountMaterialAmount: Float,
                   @ColumnInfo(name = COLUMN_MATERIALS_TOTAL) val orderMaterialsTotal: Float,
                   @ColumnInfo(name = COLUMN_NEW_MESSAGES_COUNT) val orderNewMessageCount: Int = 0,
                   @ColumnInfo(name = COLUMN_SUGGESTIONS_COUNT) val orderSuggestionCount: Int,
                   @ColumnInfo(name = COLUMN_VIN) val orderVin: String,
                   @ColumnInfo(name = COLUMN_DEALER_ID) val orderDealerId: String,
                   @ColumnInfo(name = COLUMN_CHAT_ID) val orderChatId: String,
                   @ColumnInfo(name = COLUMN_DEALER_NAME) val dealerName: String) {
    companion object {
        const val TABLE_NAME = "orders"

        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_DATE = "date"
        const val COLUMN_STATUS = "status"
        const val COLUMN_AMOUNT = "amount"
        const val COLUMN_TOTAL = "total"
        const val COLUMN_WAGES_AMOUNT = "wages_amount"
        const val COLUMN_DISCOUNT_WAGES_AMOUNT = "discount_wages_amount"
        const val COLUMN_WAGES_TOTAL = "wages_total"
        const val COLUMN_MATERIAL_AMOUNT = "material_amount"
        const val COLUMN_DISCOUNT_MATERIAL_AMOUNT = "discount_material_amount"
        const val COLUMN_MATERIALS_TOTAL = "materials_total"
        const val COLUMN_NEW_MESSAGES_COUNT = "new_messages_count"
        const val COLUMN_SUGGESTIONS_COUNT = "suggestions_count"
        const val COLUMN_VIN = "vin"
        const val COLUMN_DEALER_ID = "dealer_id"
        const val COLUMN_CHAT_ID = "chat_id"
        const val COLUMN_DEALER_NAME = "dealer_name"
    }
}
