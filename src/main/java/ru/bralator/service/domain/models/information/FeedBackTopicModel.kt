/*
 * Immutable topic value pairing an Int id and name with a list of tag strings.
 */
package ru.bralator.service.domain.models.information

data class FeedBackTopicModel(
    val id: Int,
    val name: String,
    val tags: List<String>
)
