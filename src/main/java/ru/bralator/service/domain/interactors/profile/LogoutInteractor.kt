/*
 * Logs the user out. The stored auth state is replaced with an empty one as soon as execute is
 * called, even before subscription. The returned Completable then clears the cached user info and
 * deletes the push token, one after the other.
 */
package ru.bralator.service.domain.interactors.profile

import io.reactivex.Completable
import javax.inject.Inject
import net.openid.appauth.AuthState
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.repositories.UserRepository

@PresenterScope
class LogoutInteractor @Inject constructor(
    private val authStateManager: AuthStateManager,
    private val deletePushNotificationTokenInteractor: DeletePushNotificationTokenInteractor,
    private val userRepository: UserRepository
) {

    fun execute(): Completable {
        authStateManager.replace(AuthState())

        // concatArray stops at the first error, so if clearing the cache fails, the token is not
        // deleted.
        return Completable.concatArray(
            userRepository.clearCachedUserInfo(),
            deletePushNotificationTokenInteractor.execute()
        )
    }

}
