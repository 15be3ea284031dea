/*
 * Describes one work item with its cost figures and the materials it uses.
 */
package ru.bralator.service.domain.models.service

/**
 * sum is stored as given, not derived from time or price, and materials is exposed as a read-only
 * List.
 */
data class ServiceEntryWorksModel(val id: Int,
                                  val name: String,
                                  val description: String,
                                  val time: Double,
                                  val price: Double,
                                  val sum: Double,
                                  val type: String,
                                  val materials: List<ServiceEntryMaterialsModel>)
