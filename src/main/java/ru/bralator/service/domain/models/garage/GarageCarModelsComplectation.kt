/*
 * Groups one complectation's name with the kits listed under it.
 */
package ru.bralator.service.domain.models.garage

class GarageCarModelsComplectation(
    val name: String,
    val kitsList: List<GarageCarModelsComplectationKit>
)
