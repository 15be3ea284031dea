/*
 * One photo of a suggestion, given by file id and URL.
 */
package ru.bralator.service.domain.models.suggestions

data class SuggestionPhoto(
    val fileId: String,
    val url: String,
    val suggestionId: String
)
