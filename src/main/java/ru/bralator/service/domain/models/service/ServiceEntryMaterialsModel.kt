/*
 * Describes one material line with count, price and sum as doubles.
 */
package ru.bralator.service.domain.models.service

/**
 * sum is stored as given, not computed from count and price here.
 */
data class ServiceEntryMaterialsModel(val id: Int,
                                      val name: String,
                                      val description: String,
                                      val count: Double,
                                      val price: Double,
                                      val sum: Double)
