/*
 * Describes one category by id, name and description, with a sum and its list of works.
 */
package ru.bralator.service.domain.models.service

data class ServiceEntryCategoriesModel(
    val id: Int,
    val name: String,
    val description: String,
    val sum: Double,
    val works: List<ServiceEntryCategoryWorksModel>
)
