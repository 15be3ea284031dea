/*
 * Gson maps a metrics object into this class, reading total_mileage into totalMileage and the
 * nested timestamp and geolocation objects into their own classes. Every field is nullable, so a
 * missing key leaves null.
 */
package ru.bralator.service.data.dto.telematics

import com.google.gson.annotations.SerializedName

data class MetricsDto(
    @SerializedName("timestamp")
    val timeStamp: MetricsTimeStampDto?,
    @SerializedName("battery")
    val battery: Double?,
    @SerializedName("total_mileage")
    val totalMileage: Double?,
    @SerializedName("geolocation")
    val geolocation: GeolocationDto?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("balance")
    val balance: Int?,
)
