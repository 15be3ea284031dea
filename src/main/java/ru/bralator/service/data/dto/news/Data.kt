/*
 * Gson maps the news payload's "categories" and "news" arrays into these two lists.
 */
package ru.bralator.service.data.dto.news

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("categories")
    val categories: List<Category>,
    @SerializedName("news")
    val news: List<NewsData>
)
