/*
 * Three suggestion states, each carrying its lowercase text in status.
 */
package ru.bralator.service.domain.models.suggestions

enum class SuggestionStatus(val status: String) {
    ACCEPTED("accepted"),
    REJECTED("rejected"),
    NONE("none")
}
