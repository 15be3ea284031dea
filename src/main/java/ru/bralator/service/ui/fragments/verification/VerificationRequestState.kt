package ru.bralator.service.ui.fragments.verification

/**
 * States of the manual code check: nothing sent, request running, and the three verdicts the
 * server gives (genuine, fake, repeated check).
 */
enum class VerificationRequestState {
    REQUEST_NOT_SENT,
    REQUEST_IN_PROGRESS,
    RESPONSE_POSITIVE,
    RESPONSE_NEGATIVE,
    RESPONSE_REPEAT
}
