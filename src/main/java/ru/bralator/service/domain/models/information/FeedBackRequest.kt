/*
 * Immutable value object for one feedback submission: two Boolean flags, attachment strings,
 * contact and vehicle details, a topic given by id and name, and device and app info, all required
 * and non-null.
 */
package ru.bralator.service.domain.models.information

data class FeedBackRequest(
    val advertising: Boolean,
    val agreement: Boolean,
    val attachments: List<String>,
    val city: String,
    val feedbackPayload: String,
    val firstName: String,
    val lastName: String,
    val modelId: String,
    val modelName: String,
    val phoneNumber: String,
    val email: String,
    val topicId: Int,
    val topicName: String,
    val vinNumber: String,
    val devicePlatform: String,
    val deviceModel: String,
    val osVersion: String,
    val appVersion: String
)
