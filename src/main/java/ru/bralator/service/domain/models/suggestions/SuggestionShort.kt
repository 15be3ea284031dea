/*
 * Immutable summary of one suggestion, keeping its id, order id, date, status and name as strings.
 */
package ru.bralator.service.domain.models.suggestions

data class SuggestionShort(
    val suggestionId: String,
    val suggestionOrderId: String,
    val suggestionDate: String,
    val suggestionStatus: String,
    val suggestionName: String
)
