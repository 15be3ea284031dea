/*
 * Gson writes this request body with snake_case keys for the dealer id, the user's contact
 * details, a date string, and the owned and wanted car ids.
 */
package ru.bralator.service.data.dto.dealers

import com.google.gson.annotations.SerializedName

data class TestDriveRequestDto(
    @SerializedName("dealer_id") val dealerId: Long,
    @SerializedName("email") val email: String,
    @SerializedName("user_name") val userName: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("testdrive_date") val testDriveDate: String,
    @SerializedName("own_auto_id") val ownAutoId: Long,
    @SerializedName("wish_auto_id") val wishAutoId: Long,
)
