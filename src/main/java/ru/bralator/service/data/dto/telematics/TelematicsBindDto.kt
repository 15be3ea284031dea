/*
 * Carries a card string and a vin string under JSON keys of the same names, and Kotlin types both
 * as non-null.
 */
package ru.bralator.service.data.dto.telematics

import com.google.gson.annotations.SerializedName

data class TelematicsBindDto(
    @SerializedName("card")
    val card: String,
    @SerializedName("vin")
    val vin: String,
)
