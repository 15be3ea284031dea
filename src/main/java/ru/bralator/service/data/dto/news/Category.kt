package ru.bralator.service.data.dto.news

/**
 * A news category as the server sends it; nothing in the app reads its fields.
 */
class Category
