/*
 * Gson maps the JSON keys sub, given_name, family_name and phone_number onto id, firstName,
 * lastName and phone; every field is nullable.
 */
package ru.bralator.service.data.dto.profile

import com.google.gson.annotations.SerializedName

data class UserInfoDto(
    @SerializedName("sub")
    val id: String?,
    @SerializedName("given_name")
    val firstName: String?,
    @SerializedName("family_name")
    val lastName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone_number")
    val phone: String?,
)
