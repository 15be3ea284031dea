/*
 * Holds the error_code, error_message and request_id values that Gson reads from a garage cars
 * response.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class GarageCarsMetaDto(
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("error_message") val errorMessage: String,
    @SerializedName("request_id") val requestId: String
)
