/*
 * Describes a car model with its complectations and category identifier.
 */
package ru.bralator.service.domain.models.garage

data class GarageCarModels(
    val name: String,
    val complectationsList: List<GarageCarModelsComplectation>,
    val categoryId: String
)
