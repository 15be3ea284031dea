/*
 * Wraps a service-entry calculation result as a data payload plus its metadata.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryCalculationModel(
    val data: ServiceEntryDataModel,
    val meta: ServiceEntryMetaModel
)
