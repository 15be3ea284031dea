/*
 * Immutable record of one suggestion tied to an order by orderId, carrying its price figures,
 * status and date.
 */
package ru.bralator.service.domain.models.suggestions

/**
 * Each attached list defaults to null, not empty, so callers must handle null.
 */
data class Suggestion(
    val id: String,
    val orderId: String,
    val name: String,
    val comment: String,
    val amount: Float,
    val discount: Float,
    val total: Float,
    val status: String,
    val date: String,
    val photos: List<SuggestionPhoto>? = null,
    val videos: List<SuggestionVideo>? = null,
    val packets: List<SuggestionPacket>? = null,
    val labors: List<SuggestionLabors>? = null,
    val spareParts: List<SuggestionSpareParts>? = null
)
