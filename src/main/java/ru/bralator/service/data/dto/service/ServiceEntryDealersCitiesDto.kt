/*
 * One named city of the dealer reply with its dealers; either may be absent.
 */
package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

data class ServiceEntryDealersCitiesDto(
    @SerializedName("name")
    val name: String?,
    @SerializedName("dealers")
    val dealers: List<ServiceEntryDealersListDto>?
)
