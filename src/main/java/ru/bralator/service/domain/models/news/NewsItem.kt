/*
 * Holds one news entry: several picture URLs plus date, title, body, preview and description text.
 */
package ru.bralator.service.domain.models.news

data class NewsItem(val id: Long, val pictureUrl: List<String>, val date: String, val title: String, val body: String, val imagePreview: String, val description: String)
