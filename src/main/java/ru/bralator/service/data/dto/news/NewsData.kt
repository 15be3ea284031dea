/*
 * One news item as Gson reads it from JSON, each property bound to its snake_case key, with dates
 * kept as unparsed strings.
 */
package ru.bralator.service.data.dto.news

import com.google.gson.annotations.SerializedName

data class NewsData(
    @SerializedName("active_from")
    val activeFrom: String,
    @SerializedName("active_to")
    val activeTo: Any,
    @SerializedName("announce")
    val announce: String,
    @SerializedName("category")
    val category: Category,
    @SerializedName("description")
    val description: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("images")
    val images: List<String>,
    @SerializedName("preview_image")
    val previewImage: String,
    @SerializedName("publication_date")
    val publicationDate: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String
)
