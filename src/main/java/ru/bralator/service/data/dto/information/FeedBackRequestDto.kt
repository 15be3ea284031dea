/*
 * Builds the JSON body of a feedback submission: contact and car details, consent flags, the
 * chosen topic and model, attachment names, and device and app info. Gson writes each property
 * under its snake_case key.
 */
package ru.bralator.service.data.dto.information

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null, so callers must pass a value for each one, even an empty list of
 * attachments.
 */
data class FeedBackRequestDto(
    @SerializedName("advertising")
    val advertising: Boolean,
    @SerializedName("agreement")
    val agreement: Boolean,
    @SerializedName("attachments")
    val attachments: List<String>,
    @SerializedName("city")
    val city: String,
    @SerializedName("feedback_payload")
    val feedbackPayload: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("model")
    val model: Model,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("topic")
    val topic: Topic,
    @SerializedName("vin_number")
    val vinNumber: String,
    @SerializedName("device_platform")
    val devicePlatform: String,
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("device_os_version")
    val deviceOsVersion: String,
    @SerializedName("app_version")
    val appVersion: String,
)
