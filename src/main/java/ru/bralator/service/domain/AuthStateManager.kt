/*
 * Keeps one in-memory AppAuth AuthState, loaded lazily from private shared preferences and written
 * back after each update. The update methods take current, mutate it in place with the response,
 * and persist it through replace. readState and writeState serialize preference access with a
 * lock, while the AtomicReference caches the shared instance. After token responses and refreshes
 * the access token is handed to PostAccessTokenInteractor, which is injected as Lazy so it is
 * built only on first use.
 */
package ru.bralator.service.domain

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.AnyThread
import dagger.Lazy
import io.sentry.Sentry
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.withLock
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.RegistrationResponse
import net.openid.appauth.TokenResponse
import org.json.JSONException
import ru.bralator.service.domain.interactors.profile.PostAccessTokenInteractor
import ru.bralator.service.extensions.logW

private const val MISC_PREFERENCES_KEY = "ru.bralator.service.data.sharedprefs.misc"

private const val AUTH_STATE_KEY = "auth_state_key"

/**
 * Manages the persistence of the active [AuthState] between application restarts.
 */
@Singleton
class AuthStateManager @Inject constructor(
    context: Context,
    val postAccessTokenInteractor: Lazy<PostAccessTokenInteractor>
) {

    private val logTag = "AuthStateManager"

    private val prefs: SharedPreferences = context.getSharedPreferences(MISC_PREFERENCES_KEY, Context.MODE_PRIVATE)
    private val prefsLock = ReentrantLock()
    /**
     * Null only until the first read of current or the first replace; nothing here sets it back to
     * null.
     */
    private val currentAuthState = AtomicReference<AuthState?>()

    /**
     * Retrieves the current authorization state.
     */
    val current: AuthState get() = currentAuthState.get() ?: run {
        // Two threads can both miss the cache and read prefs; compareAndSet lets one instance win,
        // and the loser returns the winner's object and drops its own copy.
        val state = readState()
        if (currentAuthState.compareAndSet(null, state)) {
            state
        } else {
            currentAuthState.get()!!
        }
    }

    /**
     * Replaces the current authorization state with the provided value, and writes
     * changes to shared prefs.
     */
    fun replace(state: AuthState): AuthState {
        // Writing first means a failed commit throws from writeState before the cached reference
        // changes.
        writeState(state)
        currentAuthState.set(state)
        return state
    }

    /**
     * Updates the current authorization state from an authorization response.
     */
    fun updateAfterAuthorization(
        response: AuthorizationResponse?, ex: AuthorizationException?
    ): AuthState {
        val current = this.current
        // update mutates the shared instance, so other holders of current see the change even
        // before it is persisted.
        current.update(response, ex)
        return replace(current)
    }

    /**
     * Updates the current authorization state from a token response.
     */
    fun updateAfterTokenResponse(
        response: TokenResponse?, ex: AuthorizationException?
    ): AuthState {
        val current = this.current
        current.update(response, ex)

        // The token is posted before replace writes the state, so a failed write still leaves it
        // posted.
        current.accessToken?.let { postAccessTokenInteractor.get().execute(it) }

        return replace(current)
    }

    fun updateAfterRegistration(
        response: RegistrationResponse, ex: AuthorizationException?
    ): AuthState {
        val current = this.current
        // On error the registration response is ignored and nothing is written.
        if (ex != null) {
            return current
        }
        current.update(response)
        return replace(current)
    }

    /**
     * current is a shared, mutable instance, which can change in memory without being
     * written. The state is persisted, and the token re-posted, only when the stored token differs
     * from the in-memory one.
     */
    fun updateAfterTokenRefresh() {
        val stateFromPrefs = readState()

        // For example, stored token "A" and in-memory token "B" writes the state and posts "B";
        // equal tokens, including both null, do nothing.
        if (stateFromPrefs.accessToken != current.accessToken) {
            writeState(current)

            current.accessToken?.let { postAccessTokenInteractor.get().execute(it) }
        }
    }

    @Suppress("ThrowsCount")
    @AnyThread
    private fun readState(): AuthState {
        prefsLock.withLock {
            // A missing key and unparsable JSON both yield a fresh empty AuthState; the unparsable
            // string stays stored until the next write overwrites it.
            val currentState = prefs.getString(AUTH_STATE_KEY, null) ?: return AuthState()
            try {
                return AuthState.jsonDeserialize(currentState)
            } catch (e: JSONException) {
                Sentry.captureException(e)
                logW(logTag, "Failed to deserialize stored auth state - discarding")
                return AuthState()
            }
        }
    }

    @AnyThread
    @Suppress("ThrowsCount")
    private fun writeState(state: AuthState?) {
        prefsLock.withLock {
            val editor = prefs.edit()
            // A null state removes the key; every caller in this class passes a non-null state.
            if (state == null) {
                editor.remove(AUTH_STATE_KEY)
            } else {
                editor.putString(AUTH_STATE_KEY, state.jsonSerializeString())
            }
            // commit writes synchronously and returns false on failure, which check turns into an
            // IllegalStateException.
            check(editor.commit()) { "Failed to write auth state to shared prefs" }
        }
    }
}
