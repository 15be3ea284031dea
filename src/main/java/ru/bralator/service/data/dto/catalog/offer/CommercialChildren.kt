/*
 * Gson-mapped recursive tree node: each node holds optional data and a nullable map of keyed child
 * nodes of the same type.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class CommercialChildren(
    @SerializedName("children")
    val children: Map<String, CommercialChildren>?,
    @SerializedName("data")
    val data: CommercialChildrenOptionData?
)
