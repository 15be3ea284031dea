/*
 * Removes this device's push token on the server. On subscription it fetches the Firebase instance
 * id, which completes asynchronously. Inside the completion listener it calls the user
 * repository's delete on the io scheduler and forwards that result to the returned Completable.
 * Nothing starts until the Completable is subscribed.
 */
package ru.bralator.service.domain.interactors.profile

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logW

private const val LOG_TAG = "DeletePushNotificationTokenInteractor"

class DeletePushNotificationTokenInteractor @Inject constructor(
    private val userRepository: UserRepository
) {

    fun execute() = Completable.create { emitter ->
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener { instanceIdTaks ->
                if (!instanceIdTaks.isSuccessful) {
                    // A failed Firebase task ends the Completable with an error and skips the
                    // repository call. If the subscriber has already gone, the listener just
                    // returns Unit.
                    return@addOnCompleteListener if (!emitter.isDisposed) {
                        emitter.onError(Exception("Failed to get token from firebase"))
                    } else {
                        Unit
                    }
                }

                // The token is null when the task has no result, and it is passed to the
                // repository as it is.
                val token = instanceIdTaks.result?.token

                // The delete runs in its own subscription on the io scheduler; its completion or
                // error is then forwarded to the outer emitter.
                userRepository.deleteNotificationToken(token)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            logW(LOG_TAG, "complete deleting pushNotificationToken")
                            emitter.onComplete()
                        },
                        { throwable ->
                            logW(
                                LOG_TAG,
                                "Failed deleting pushNotificationToken",
                                throwable
                            )
                            if (!emitter.isDisposed) {
                                emitter.onError(throwable)
                            }
                        }
                    )
            }

    }

}
