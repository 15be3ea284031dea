/*
 * Holds one day's opening and closing times as strings, keyed by an integer dayOfWeek.
 */
package ru.bralator.service.domain.models.service

data class ServiceWorkHoursDealerModel(
    val dayOfWeek: Int,
    val openTime: String,
    val closeTime: String
)
