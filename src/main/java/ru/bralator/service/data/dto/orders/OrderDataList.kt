/*
 * Gson-mapped list of orders under "orders"; the list itself may be null.
 */
package ru.bralator.service.data.dto.orders

import com.google.gson.annotations.SerializedName

data class OrderDataList(
    @SerializedName("orders")
    val orders: List<OrdersDataDto>?
)
