/*
 * Handles feedback: uploads and deletes attachment files through the backend, sends the mapped
 * feedback request, and caches the topic list. Topics are fetched from the backend config, mapped
 * to entities and stored in one clear-and-insert call. getTopics streams the stored rows back as
 * models, reading from the database rather than the backend.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.bralator.service.Constants
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.information.FeedBackConfigResponseDto
import ru.bralator.service.data.dto.information.FeedBackFileUploadResponseDto
import ru.bralator.service.data.mappers.information.FeedBackMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.domain.models.information.FeedBackRequest
import ru.bralator.service.domain.models.information.FeedBackTopicModel
import ru.bralator.service.domain.repositories.FeedBackRepository
import ru.bralator.service.ui.utils.Hasher

class FeedBackRepositoryImpl(
    private val database: Database,
    private val backendApi: BackendApi,
    private val feedBackMapper: FeedBackMapper
) : FeedBackRepository {
    override fun uploadFile(path: String): Single<FeedBackFileUploadResponseDto> {
        val file = File(path)
        // The hash sent with the upload is SHA-256 of "uploads/" plus the file name plus the salt
        // constant. It depends on the name alone, not on the file contents.
        val hash =
            Hasher().hashSHA256("uploads/${file.name}" + Constants.FEEDBACK_SALT)
        val body = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("image/jpg"), file)
        )
        return backendApi.postFeedbackRequestFile("https://static.service.example/c/guest/uploads", hash, body)
    }

    override fun deleteUploadedFileFromBackend(path: String): Completable {
        return backendApi.deleteFeedbackFile("https://static.service.example/c/guest/$path",
            Hasher().hashSHA256(path + Constants.FEEDBACK_SALT)
        )
    }

    override fun sendFeedbackRequest(feedbackRequest: FeedBackRequest): Completable {
        return backendApi.postFeedbackRequest(feedBackMapper.mapFeedBackRequestToFeedBackRequestDto(feedbackRequest))
    }

    override fun getTopics(): Flowable<List<FeedBackTopicModel>> {
        return database.topicsDao().getAllTopics().map {
            feedBackMapper.mapToConfigModel(it)
        }
    }

    override fun getTopicsFromApiAndSave(): Completable {
        return backendApi.getFeedbackConfig().flatMapCompletable { data ->
            Completable.fromAction { storeTopicsToDb(data) }
        }
    }

    private fun storeTopicsToDb(data: FeedBackConfigResponseDto) {
        database.topicsDao().clearAndInsertTopics(feedBackMapper.mapToTopicEntity(data))
    }
}
