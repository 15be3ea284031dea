/*
 * The list can be null when the response omits the dealers key.
 */
package ru.bralator.service.data.dto.dealers

import com.google.gson.annotations.SerializedName

data class DealersDataDto (
    @SerializedName("dealers") val dealers: List<DealerDto>?
)
