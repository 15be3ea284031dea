/*
 * Sends an access token to the backend through the user repository on the IO scheduler,
 * fire-and-forget: success and failure are only logged, and the caller gets nothing to wait on.
 */
package ru.bralator.service.domain.interactors.profile

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logW

class PostAccessTokenInteractor @Inject constructor(
    val userRepository: UserRepository
) {

    fun execute(accessToken: String) {
        // The subscription is neither returned nor kept, so it cannot be disposed, and an error
        // ends after logging.
        userRepository.postAccessToken(accessToken)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { logW(LOG_TAG, "New access token posted to backend") },
                { e -> logW(LOG_TAG, "Failed to post new access token to backend", e) }
            )
    }
}

private const val LOG_TAG = "PostAccessTokenInteractor"
