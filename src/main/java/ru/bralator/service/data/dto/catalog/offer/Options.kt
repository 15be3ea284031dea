/*
 * Groups an offer's exterior, interior and options JSON sections, each parsed as
 * CommercialChildren and null when absent.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class Options(
    @SerializedName("exterior")
    val exterior: CommercialChildren?,
    @SerializedName("interior")
    val interior: CommercialChildren?,
    @SerializedName("options")
    val options: CommercialChildren?
)
