package ru.bralator.service.data.dto.news

/**
 * A car category offered as a news filter; nothing in the app reads its fields.
 */
class CarType
