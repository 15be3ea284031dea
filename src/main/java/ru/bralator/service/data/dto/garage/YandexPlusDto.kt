/*
 * Carries a "code" and an "activated" flag, each possibly null.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class YandexPlusDto(
    @SerializedName("code") val code: String?,
    @SerializedName("activated") val activated: Boolean?,
)
