/*
 * Pairs each garage status with a lowercase string held in type.
 */
package ru.bralator.service.domain.models.garage

enum class GarageStatus(val type: String) {
    EXIST("exist"),
    DUPLICATE("duplicate"),
    NOT_FOUND("not_found")
}
