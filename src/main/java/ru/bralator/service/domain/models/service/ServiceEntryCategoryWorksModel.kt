/*
 * Describes one work item with time, price and sum as doubles, a type string and its materials.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryCategoryWorksModel(
    val id: Int,
    val name: String,
    val description: String,
    val time: Double,
    val price: Double,
    val sum: Double,
    val type: String,
    val materials: List<ServiceEntryMaterialsModel>
)
