/*
 * Converts feedback data between network, database and domain forms: server topic configs become
 * stored topic rows, stored rows become domain topic models, and a domain request becomes the
 * request body. Tags travel through one string, joined with the default ", " separator on save and
 * split on the same separator on read, so a tag that itself contains ", " comes back as several
 * tags.
 */
package ru.bralator.service.data.mappers.information

import javax.inject.Inject

import ru.bralator.service.data.dto.information.FeedBackConfigResponseDto
import ru.bralator.service.data.dto.information.FeedBackRequestDto
import ru.bralator.service.data.dto.information.Model
import ru.bralator.service.data.dto.information.Topic
import ru.bralator.service.data.room.information.TopicsEntity
import ru.bralator.service.domain.models.information.FeedBackRequest
import ru.bralator.service.domain.models.information.FeedBackTopicModel

class FeedBackMapper @Inject constructor() {

    /**
     * Tags are stored as one joined string and split on ", " here. An empty string yields one empty
     * tag, not an empty list.
     */
    fun mapToConfigModel(entity: List<TopicsEntity>): List<FeedBackTopicModel> {
        return entity.map {
            FeedBackTopicModel(id = it.id, name = it.name, tags = it.tags.split(", "))
        }
    }

    fun mapToTopicEntity(dto: FeedBackConfigResponseDto?): List<TopicsEntity> {
        // A null response, data or topics list yields an empty list; missing fields in a topic
        // become id 0, an empty name and an empty tag string.
        return dto?.data?.topics?.map {
            TopicsEntity(
                it.id ?: 0,
                it.name ?: "",
                it.tags?.joinToString() ?: ""
            )
        } ?: listOf()
    }

    fun mapFeedBackRequestToFeedBackRequestDto(feedbackRequest: FeedBackRequest): FeedBackRequestDto {
        // Model and topic are each built from a separate id and name pair held flat on the domain
        // request.
        return FeedBackRequestDto(
            advertising = feedbackRequest.advertising,
            agreement = feedbackRequest.agreement,
            attachments = feedbackRequest.attachments,
            city = feedbackRequest.city,
            feedbackPayload = feedbackRequest.feedbackPayload,
            firstName = feedbackRequest.firstName,
            lastName = feedbackRequest.lastName,
            model = Model(feedbackRequest.modelId, feedbackRequest.modelName),
            phoneNumber = feedbackRequest.phoneNumber,
            email = feedbackRequest.email,
            topic = Topic(feedbackRequest.topicId, feedbackRequest.topicName),
            vinNumber = feedbackRequest.vinNumber,
            devicePlatform = feedbackRequest.devicePlatform,
            deviceModel = feedbackRequest.deviceModel,
            deviceOsVersion = feedbackRequest.osVersion,
            appVersion = feedbackRequest.appVersion
        )
    }
}
