package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * Reply to a maintenance request or a favourite-dealer change: the record made under "data", the
 * status block under "meta". Either may be missing.
 */
data class ServiceDefaultResponseDto(
    @SerializedName("data")
    val dataDto: DataResponseDto?,
    @SerializedName("meta")
    val metaFavoriteDto: MetaResponseFavoriteDto?
)
