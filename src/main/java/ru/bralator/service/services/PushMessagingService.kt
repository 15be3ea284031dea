/*
 * Handles Firebase Cloud Messaging for the app: incoming data messages become system notifications
 * that open MainActivity, and each refreshed token is uploaded through UserRepository. A message
 * with a non-empty data map is logged, sends an analytics event when its type is the order type,
 * and is shown unless the chat it names is the one open in the application object. Token uploads
 * run on the IO scheduler and report on the main thread. Their subscriptions collect in
 * compositeDisposable, which onDestroy clears. onCreate must inject userRepository before
 * onNewToken can use it.
 */
package ru.bralator.service.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.bralator.service.R
import ru.bralator.service.VolkswagenApplication
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.ExternalLaunchType
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.utils.AnalyticsHelper

class PushMessagingService : FirebaseMessagingService() {
    private val logTag = "PushMessagingService"
    /**
     * Holds every token-upload subscription, added through async(). Clearing it in onDestroy stops
     * callbacks from reaching a destroyed service.
     */
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var userRepository: UserRepository


    override fun onCreate() {
        super.onCreate()
        // Fills userRepository from the app component. The !! throws if the component has not been
        // built yet.
        Injector.appComponent!!.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // An empty data map produces no analytics and no notification.
        remoteMessage?.data?.takeIf { data -> data.isNotEmpty() }?.let {
            logW(logTag, "Message data payload: ${remoteMessage.data}")

            // toString() turns a missing "type" into the text "null", not null. Only a value equal
            // to the order type's string sends the event.
            if (remoteMessage.data["type"].toString() == ExternalLaunchType.ORDER.type) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_push_received_push_ZN"
                )
            }

            // No notification for the chat that is currently on screen
            if (!isCurrentChatOpened(remoteMessage.data["id"].orEmpty())) {
                // Missing title, body, id or car_id become empty strings, but a missing type is
                // passed on as "null".
                sendNotification(
                    remoteMessage.data["title"].orEmpty(),
                    remoteMessage.data["body"].orEmpty(),
                    remoteMessage.data["id"].orEmpty(),
                    remoteMessage.data["type"].toString(),
                    remoteMessage.data["car_id"].orEmpty()
                )
            }
        }
    }

    private fun isCurrentChatOpened(idFromPush: String): Boolean {
        with((application as VolkswagenApplication)) {
            // The ids are compared without regard to case, so a push id "AB12" matches an open
            // chat "ab12" and is suppressed. A blank id never matches, so pushes without an id
            // always notify.
            return idFromPush.isNotBlank() && isChatOpen && openedChatId.toLowerCase() == idFromPush.toLowerCase()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is uploaded at once. Success and failure are only logged, with no retry.
        postNotificationToken(token)
    }

    private fun postNotificationToken(notificationToken: String?) {
        userRepository.postNotificationToken(notificationToken)
            .compose(async())
            .subscribe({
                logW(logTag, "complete post pushNotificationToken")
            }, {
                logE(logTag, "Failed post pushNotificationToken", it)
            })
    }

    private fun sendNotification(
        title: String,
        body: String,
        id: String = "",
        type: String,
        carId: String = ""
    ) {
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.apply {
            putExtra("type", type)
            putExtra("id", id)
            // The carId extra is added only when non-empty, so MainActivity finds no "carId" key
            // otherwise.
            if (carId.isNotEmpty()) {
                putExtra("carId", carId)
            }
        }
        // FLAG_IMMUTABLE is only used from API 23 up. The request code is the current time, so
        // each notification gets its own PendingIntent with this push's extras.
        val requestCode = System.currentTimeMillis().toInt()
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                applicationContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                applicationContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel id "176" must match the one given to the builder below, or the notification
        // has no channel on API 26 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "176",
                "Notification",
                NotificationManager.IMPORTANCE_MAX
            )
            notificationChannel.description = baseContext.getString(R.string.service_notification)
            notificationChannel.enableLights(true)
            // Times in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notificationBuilder = NotificationCompat.Builder(
            this, "176"
        )
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentTitle(title)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_MAX)
        // A time-based id keeps each push from replacing the previous one, unless two arrive in
        // the same millisecond.
        notificationManager.notify(
            System.currentTimeMillis().toInt() /* ID of notification */,
            notificationBuilder.build()
        )
    }

    /**
     * Subscribes on IO, delivers onto the main thread, and registers the disposable in
     * compositeDisposable the moment it is subscribed.
     */
    private fun async() = CompletableTransformer {
        it.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { d -> compositeDisposable.add(d) }
    }
}
