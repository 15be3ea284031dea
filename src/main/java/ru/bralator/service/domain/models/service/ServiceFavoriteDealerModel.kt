package ru.bralator.service.domain.models.service

/**
 * The dealer a car's owner chose as favourite, by dealer code.
 */
data class ServiceFavoriteDealerModel(val code: String)
