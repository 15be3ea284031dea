/*
 * Gson mapping of the response "meta" block, carrying an error code, technical and user-facing
 * messages, and a request id.
 */
package ru.bralator.service.data.dto

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("error_code")
    val errorCode: Int,
    @SerializedName("error_message")
    val errorMessage: String,
    @SerializedName("user_error_message")
    val userErrorMessage: String,
    @SerializedName("request_id")
    val requestId: String
)
