package ru.bralator.service.jobs

import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.bralator.service.R
import ru.bralator.service.jobs.PushTest.Companion.USER_SUB
import ru.bralator.service.testing.AppRun
import standin.StandInServer

/**
 * Each start of the main screen syncs the device's push token with the backend: deleted
 * there for a signed-out user, posted for a signed-in one.
 */
@RunWith(RobolectricTestRunner::class)
class StartupSyncTest {

    @Test
    fun startDeletesOrPostsThePushToken() {
        AppRun.freshServers()
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        // Signed out: the start deletes the token that an earlier session left at the backend
        StandInServer.setPushTokenOwner(token, USER_SUB)
        var main = AppRun.launch()
        assertNull(StandInServer.pushTokenOwner(token))

        AppRun.tap(main.get(), R.id.iv_close)
        AppRun.signIn(main.get())
        assertEquals(USER_SUB, StandInServer.pushTokenOwner(token))

        // Signed in: the next start posts the token that the backend has lost
        StandInServer.setPushTokenOwner(token, null)
        main.pause().stop().destroy()
        main = AppRun.launch()
        assertEquals(USER_SUB, StandInServer.pushTokenOwner(token))
    }
}
