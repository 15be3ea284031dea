/*
 * Checks the signed-in profile card, editing the account at the sign-in server, and signing out.
 * The token is read straight from the AuthState JSON the app keeps in shared preferences, so the
 * test sees refreshes and sign-out without going through the UI. Coming back from the edit page
 * must replace the access token and show no toast. Signing out must clear the stored state and
 * make the userinfo endpoint refuse the old token.
 */
package ru.bralator.service.ui.fragments.profile

import android.app.Activity
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity

/** The profile card, editing at the sign-in server's account page, and signing out. */
@RunWith(RobolectricTestRunner::class)
class ProfileCardTest {

    @Test
    fun cardShowsTheUserEditRefreshesTheTokenAndSignOutEndsTheSession() {
        val activity = AppRun.signedIn().get()
        AppRun.tap(activity, R.id.cl_username_container)
        assertTrue(AppRun.visibleTexts(activity).containsAll(listOf("Иван Иванов", "+7 (916) 123-45-67", "ivanov@mail.example", "Сириус")))

        // Edit: the account page opens in the browser; coming back refreshes the token, with no error shown.
        val tokenBefore = accessToken(activity)
        // Toasts left from signing in are cleared so the count below covers only the return from
        // editing.
        ShadowToast.reset()
        AppRun.tap(activity, activity.getString(R.string.fragment_profile_card_edit))
        val edit = shadowOf(activity).nextStartedActivityForResult ?: error("edit profile opened nothing")
        // The edit page comes back as if the user backed out, with RESULT_CANCELED and no data;
        // the token must still change.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_CANCELED, null)
        AppRun.settle()
        val token = accessToken(activity)
        assertNotEquals(tokenBefore, token)
        assertEquals(0, ShadowToast.shownToastCount())

        // Sign out: the sign-in server ends the session in the browser, the app forgets the user.
        AppRun.tap(activity, activity.getString(R.string.fragment_profile_card_sign_out))
        // Signing out goes through the browser like signing in does:
        // AuthorizationManagementActivity opens the end-session page and hands its redirect back.
        AppRun.throughBrowser(activity, shadowOf(activity).nextStartedActivityForResult!!.intent)
        assertTrue(AppRun.visibleTexts(activity).contains(activity.getString(R.string.fragment_profile_fill_profile)))
        assertTrue(AppRun.visibleTexts(activity).none { it == "Иван Иванов" || it == "TESTVIN0000000001" })
        assertEquals(null, accessToken(activity))
        // Querying userinfo with the token from before sign-out shows that the server ended the
        // session, not just the app's stored state.
        val userinfo = URL("https://idp.service.example/auth/realms/main/protocol/openid-connect/userinfo").openConnection() as HttpURLConnection
        userinfo.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(401, userinfo.responseCode)
    }

    /**
     * Falls back to "{}" when nothing is stored, so it returns null both for a missing key and for
     * a state without an access token.
     */
    private fun accessToken(activity: MainActivity): String? = AuthState.jsonDeserialize(
        activity.getSharedPreferences("ru.bralator.service.data.sharedprefs.misc", 0).getString("auth_state_key", null) ?: "{}"
    ).accessToken
}
