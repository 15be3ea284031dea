package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * One dealer's maintenance calculation: its works, discounts and work categories, with the cost
 * before and the sum after the discounts.
 */
data class ServiceEntryDataDto(
    @SerializedName("dealer")
    val dealer: ServiceEntryDealerDto?,
    @SerializedName("works")
    val works: List<ServiceEntryWorksDto>?,
    @SerializedName("discounts")
    val discounts: List<ServiceEntryDiscountsDto>?,
    @SerializedName("categories")
    val categories: List<ServiceEntryCategoriesDto>?,
    @SerializedName("cost")
    val cost: Double?,
    @SerializedName("sum")
    val sum: Double?
)
