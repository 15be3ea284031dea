/*
 * Holds one day's opening and closing times as plain strings.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryWorkHoursModel(
        val dayOfWeek: Int,
        val openTime: String,
        val closeTime: String)
