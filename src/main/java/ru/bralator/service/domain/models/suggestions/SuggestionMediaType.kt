package ru.bralator.service.domain.models.suggestions

/** Тип медиа: фото или видео. */
enum class SuggestionMediaType { PHOTO, VIDEO }
