/*
 * Wraps an offer's drive type, which Gson reads from the drive_type key.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class Drive(
    @SerializedName("drive_type") val driveType: String?
)
