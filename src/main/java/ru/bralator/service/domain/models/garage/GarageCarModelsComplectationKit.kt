package ru.bralator.service.domain.models.garage

/**
 * One kit (modification) of a complectation: its display name and its kit code.
 */
data class GarageCarModelsComplectationKit(val name: String, val code: String)
