/*
 * Gson-mapped feature of a catalog offer: each property reads the JSON key named in its
 * SerializedName, so renaming a property keeps the mapping.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

/**
 * The default sort of 0 holds only for Kotlin callers; Gson skips this constructor, so a missing
 * key gives null.
 */
data class Feature(
    @SerializedName("code")
    val code: String?,
    @SerializedName("CreatedAt")
    val createdAt: Number?,
    @SerializedName("DeletedAt")
    val deletedAt: Number?,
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
    @SerializedName("intersect")
    val intersect: Boolean?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("PRCodes")
    val pRCodes: PRCodes?,
    @SerializedName("parent_id")
    val parentId: ParentId?,
    @SerializedName("short_name")
    val shortName: String?,
    @SerializedName("sort")
    val sort: Int? = 0,
    @SerializedName("UpdatedAt")
    val updatedAt: Number?
)
