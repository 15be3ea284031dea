/*
 * Gets the Firebase instance ID token and posts it to the backend as a Completable. Nothing runs
 * until subscription: then the Firebase task is started, and its completion listener either fails
 * the emitter or starts the repository call on the IO scheduler. The Completable completes or
 * errors only after that inner request finishes, so callers can chain on the post itself. A failed
 * Firebase task ends the flow without contacting the backend.
 */
package ru.bralator.service.domain.interactors.profile

import com.google.firebase.iid.FirebaseInstanceId

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logW

/**
 * Fetch push notification token from [FirebaseInstanceId] and
 * post the token to backend.
 *
 * [Completable] is returned so user of interactor can wait
 * until request to backend will be sent.
 */
class PostPushNotificationTokenInteractor @Inject constructor(
    private val userRepository: UserRepository
) {

    fun execute(): Completable=
        Completable.create { emitter ->

            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->

                    if (!task.isSuccessful) {
                        // Checked so an error is not emitted after the subscriber disposed, which
                        // RxJava would otherwise route to its global error handler.
                        if(!emitter.isDisposed) {
                            emitter.onError(Exception("Failed to get token from firebase"))
                        }
                        return@addOnCompleteListener
                    }

                    // A successful task with a null result gives a null token, which is still
                    // passed to the repository.
                    val pushNotificationToken = task.result?.token

                    // This inner subscription is not linked to the emitter, so disposing the
                    // returned Completable does not cancel the backend request.
                    userRepository.postNotificationToken(pushNotificationToken)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            {
                                logW(LOG_TAG, "complete posting pushNotificationToken")
                                emitter.onComplete()
                            },
                            { e ->
                                logW(LOG_TAG, "Failed posting pushNotificationToken", e)
                                if(!emitter.isDisposed) {
                                    emitter.onError(e)
                                }
                            }
                        )

                }
        }
}

private const val LOG_TAG = "PostPushNotificationTokenInteractor"
