/*
 * Holds a lighter view of an order for queries that select only some columns of the orders table;
 * it has no table of its own.
 */
package ru.bralator.service.data.room.orders

import androidx.room.ColumnInfo

/**
 * Each parameter is filled from the result column whose name matches its ColumnInfo, so a query
 * feeding this class needs all eight names.
 */
class OrdersShortEntity(@ColumnInfo(name = OrdersEntity.COLUMN_ID) val orderId: String,
                        @ColumnInfo(name = OrdersEntity.COLUMN_NAME) val orderName: String,
                        @ColumnInfo(name = OrdersEntity.COLUMN_DATE) val orderDate: String,
                        @ColumnInfo(name = OrdersEntity.COLUMN_STATUS) val orderStatus: String,
                        @ColumnInfo(name = OrdersEntity.COLUMN_VIN) val vin: String,
                        @ColumnInfo(name = OrdersEntity.COLUMN_NEW_MESSAGES_COUNT) val orderNewMessageCount: Int,
                        @ColumnInfo(name = OrdersEntity.COLUMN_SUGGESTIONS_COUNT) val orderSuggestionCount: Int,
                        @ColumnInfo(name = OrdersEntity.COLUMN_DEALER_NAME) val dealerName: String)
