/*
 * Carries a response's error code, technical and user-facing error messages, and request id.
 */
package ru.bralator.service.domain.models.repair_history

data class RepairHistoryMetaModel(
    val errorCode: Int,
    val errorMessage: String,
    val userErrorMessage: String,
    val requestId: String
)
