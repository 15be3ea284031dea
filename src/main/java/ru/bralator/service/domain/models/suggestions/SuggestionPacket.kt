/*
 * Packet of a suggestion grouping optional labor and spare-part lists; as a plain class it has no
 * generated equals or copy.
 */
package ru.bralator.service.domain.models.suggestions

class SuggestionPacket(
    val packetId: String,
    val type: String,
    val invoiceText: String,
    val amount: Float,
    val discount: Float,
    val suggestionId: String,
    val total: Float,
    val labors: List<SuggestionLabors>? = null,
    val spareParts: List<SuggestionSpareParts>? = null
)
