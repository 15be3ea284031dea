/*
 * Pairs a dealers payload with its metadata as one value.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryDealersModel(val data: ServiceEntryDealersDataModel,
                                    val meta: ServiceEntryDealersMetaModel)
