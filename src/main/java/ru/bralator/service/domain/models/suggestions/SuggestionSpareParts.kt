/*
 * Immutable spare-part line of a suggestion, linked to it by suggestionId, with price, quantity,
 * amount, discount and total as Floats.
 */
package ru.bralator.service.domain.models.suggestions

data class SuggestionSpareParts(
    val sparepartNo: String,
    val packetId: String,
    val description: String,
    val price: Float,
    val quantity: Float,
    val amount: Float,
    val discount: Float,
    val suggestionId: String,
    val total: Float
)
