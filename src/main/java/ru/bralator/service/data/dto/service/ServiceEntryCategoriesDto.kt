package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * A category of works with its own sum.
 */
data class ServiceEntryCategoriesDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("sum")
    val sum: Double?,
    @SerializedName("works")
    val works: List<ServiceEntryCategoryWorksDto>?
)
