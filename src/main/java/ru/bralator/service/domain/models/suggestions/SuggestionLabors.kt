/*
 * Immutable labor line linked to its suggestion and packet by id strings.
 */
package ru.bralator.service.domain.models.suggestions

data class SuggestionLabors(
    val loCode: String,
    val invoiceText: String,
    val amount: Float,
    val discount: Float,
    val timeunits: Float,
    val suggestionId: String,
    val packetId: String,
    val total: Float,
)
