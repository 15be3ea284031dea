/*
 * Immutable video record tied to a suggestion by suggestionId, holding a file id, a preview URL
 * and a URL.
 */
package ru.bralator.service.domain.models.suggestions

data class SuggestionVideo(
    val fileId: String,
    val previewUrl: String,
    val url: String,
    val suggestionId: String
)
