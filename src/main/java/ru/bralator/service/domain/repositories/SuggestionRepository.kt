/*
 * Declares suggestion access: fetch-and-store calls by order id or by suggestion id, Flowable
 * streams per order and per suggestion, and posting a status with a comment.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import ru.bralator.service.domain.models.suggestions.Suggestion
import ru.bralator.service.domain.models.suggestions.SuggestionShort

interface SuggestionRepository {

    /**
     * orderId is nullable here, while the per-order stream requires a non-null id.
     */
    fun getSuggestionsFromApiAndSave(orderId: String?): Completable
    fun listenSuggestionByOrderIdDatabase(orderId: String): Flowable<List<SuggestionShort>>
    fun listenSuggestionByIdDatabase(suggestionId: String): Flowable<Suggestion>
    fun getSuggestionByIdFromApiAndSave(suggestionId: String): Completable
    fun postSuggestion(suggestionId: String, status: String, comment: String): Completable
}
