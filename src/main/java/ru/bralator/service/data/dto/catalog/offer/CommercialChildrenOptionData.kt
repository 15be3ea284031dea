/*
 * Holds one tree node's option data as Gson reads it from JSON, mapping snake_case keys to
 * camelCase properties; it is the data payload of a CommercialChildren node.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

/**
 * Only name has a default, so there is no no-arg constructor; Gson may then build the object
 * without running the constructor, leaving name null when the key is absent.
 */
data class CommercialChildrenOptionData(
    @SerializedName("code")
    val code: String?,
    @SerializedName("depth")
    val depth: Int?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("full_name")
    val fullName: String?,
    @SerializedName("icon_m")
    val iconM: String?,
    @SerializedName("icon_s")
    val iconS: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("option_codes")
    val optionCodes: List<String>?,
    @SerializedName("options_data")
    val optionsData: List<CommercialOptionsData>?,
    @SerializedName("parent_id")
    val parentId: CommercialParentId?,
    @SerializedName("short_name")
    val shortName: String?
)
