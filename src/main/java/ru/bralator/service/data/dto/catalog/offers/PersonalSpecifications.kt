/*
 * Two numeric specifications of an offer. Number accepts integer or fractional JSON values, and
 * absent keys give null.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class PersonalSpecifications(
    @SerializedName("acceleration") val acceleration: Number?,
    @SerializedName("consumption") val consumption: Number?
)
