/*
 * Holds a verification result string with its inspection id; attemptsCount is nullable.
 */
package ru.bralator.service.domain.models.verification

data class VerificationResponse (val verificationResult: String,
                                 val inspectionId: String,
                                 val attemptsCount: Int?)
