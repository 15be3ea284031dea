package ru.bralator.service.domain.models.suggestions

/**
 * Универсальная модель для медиа-файлов (фото/видео) в рекомендациях.
 */
data class SuggestionMedia(
    val fileId: String,
    val url: String,
    val previewUrl: String? = null,
    val type: SuggestionMediaType
)
