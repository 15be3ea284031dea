/*
 * Describes one discount as text fields plus a numeric value.
 */
package ru.bralator.service.domain.models.service

/**
 * Equality and copy come from the data class over all five fields.
 */
data class ServiceEntryDiscountsModel(val description: String,
                                      val name: String,
                                      val type: String,
                                      val value: Double,
                                      val valueType: String)
