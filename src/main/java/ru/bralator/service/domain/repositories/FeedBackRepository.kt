/*
 * Declares feedback operations: sending a request, fetching topics and streaming them as a
 * Flowable, and uploading or deleting attached files by path.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import ru.bralator.service.data.dto.information.FeedBackFileUploadResponseDto
import ru.bralator.service.domain.models.information.FeedBackRequest
import ru.bralator.service.domain.models.information.FeedBackTopicModel

interface FeedBackRepository {
    fun sendFeedbackRequest(feedbackRequest: FeedBackRequest): Completable
    fun getTopics(): Flowable<List<FeedBackTopicModel>>
    fun getTopicsFromApiAndSave(): Completable
    /**
     * Returns the data-layer DTO FeedBackFileUploadResponseDto, so domain callers depend on that
     * data package type.
     */
    fun uploadFile(path: String): Single<FeedBackFileUploadResponseDto>
    fun deleteUploadedFileFromBackend(path: String): Completable
}
