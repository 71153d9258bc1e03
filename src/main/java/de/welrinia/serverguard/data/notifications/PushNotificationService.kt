/*
 * Receives Firebase push messages and token changes, and supplies the current Firebase token
 * through TokenService. When the app is in the foreground, a received message becomes a
 * ServerGuardMessage handed to NotificationHandler for the UI; otherwise a system notification is
 * posted whose tap opens MainActivity with the message fields as extras. Token refreshes only
 * raise NotificationHandler's flag, and the token itself is fetched through getToken.
 */
package de.welrinia.serverguard.data.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.welrinia.serverguard.MainActivity
import de.welrinia.serverguard.R
import de.welrinia.serverguard.application.ServerGuardApplication
import de.welrinia.serverguard.core.MessageType
import de.welrinia.serverguard.core.NotificationHandler
import de.welrinia.serverguard.data.services.tokenService.TokenService
import de.welrinia.serverguard.domain.model.ServerGuardMessage
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PushNotificationService : FirebaseMessagingService(), TokenService {
    private val tag = NotificationHandler::class.simpleName!!

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token argument is dropped; NotificationHandler only learns that a new one exists,
        // and getToken fetches its value.
        NotificationHandler.updateToken()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(tag, "remoteMessage: ${remoteMessage.data}")
        // Requires the Application to be ServerGuardApplication with its listener already set in
        // onCreate; otherwise the cast or the lateinit read throws.
        if ((applicationContext as ServerGuardApplication).applicationLifecycleObserver.isApplicationInForeground) {
            val messageReader = MessageReader()
            val messageType = messageReader.getMessageType(remoteMessage)
            val title = messageReader.getTitle(remoteMessage)
            val messageBody = messageReader.getMessageBody(remoteMessage)
            val url = messageReader.getUrl(remoteMessage)
            // hasUrl is true only for a non-TEST type with a non-empty url.
            val hasUrl = messageReader.getMessageType(remoteMessage) != MessageType.TEST && messageReader.getUrl(
                remoteMessage
            ).isNotEmpty()
            // Arguments are positional, so their order must follow ServerGuardMessage's
            // constructor.
            val serverGuardMessage = ServerGuardMessage(messageType, title, url, messageBody, false, hasUrl)
            // The callback runs synchronously inside handleNotification and only logs the outcome.
            NotificationHandler.handleNotification(serverGuardMessage) {
                if (it) {
                    Log.d(tag, "Notification handled successful")
                } else {
                    Log.d(tag, "Error when handling Notification")
                }
            }
        } else {
            createNotification(remoteMessage)
        }
    }

    private fun createNotification(remoteMessage: RemoteMessage) {
        val messageReader = MessageReader()
        val context: Context = this
        val title = messageReader.getTitle(remoteMessage)
        val messageBody = messageReader.getMessageBody(remoteMessage)
        val url = messageReader.getUrl(remoteMessage)
        val messageType = messageReader.getMessageType(remoteMessage)
        // sound may be null; the channel id then becomes "channel_null" and the resource path ends
        // in "null".
        val sound = remoteMessage.data["sound"]
        // Current millis reduced to Int range, e.g. 5,000,000,000 % 2,147,483,647 = 705,032,706;
        // two notifications posted in the same millisecond share an id, and the second replaces
        // the first.
        val notificationId = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        // Masking keeps the low 28 bits, so the code lies in 0..268,435,455, e.g. 5,000,000,000
        // gives 168,161,792; differing request codes keep each PendingIntent distinct, so each
        // carries its own extras rather than reusing an earlier one's.
        val requestCode = (System.currentTimeMillis() and 0xfffffff).toInt()
        // One channel per sound name, because on Android O and later a channel's sound is fixed
        // once the channel is created.
        val channelId = "channel_$sound"
        val soundUri =
            Uri.parse("android.resource://de.welrinia.serverguard/raw/" + sound?.lowercase())
        // Extras use the keys MessageReader's Intent getters read, with the type as the enum's
        // uppercase name.
        val notificationIntent = Intent(context, MainActivity::class.java).apply {
            putExtra("type", messageType.name)
            putExtra("url", url)
            putExtra("title", title)
            putExtra("message", messageBody)
        }


        // Channels exist only from Android O; on older versions the builder's own sound and
        // priority apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "channel_name_$sound"
            val channelDescription = "channel_description_$sound"

            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            val notificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = channelDescription
                setSound(soundUri, audioAttributes)
            }

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists leaves its sound unchanged, so repeated calls
            // for the same sound add no new channel.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Default vibration and lights; the sound is the one set below.
        val builder = NotificationCompat.Builder(context, channelId)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.notification_icon)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.notification_icon
                )
            )
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    requestCode,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )

        // Without POST_NOTIFICATIONS granted, nothing is posted; return@apply leaves only this
        // block, which also ends the method.
        NotificationManagerCompat.from(context).apply {
            if (ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return@apply
            }
            notify(notificationId, builder.build())
        }
    }

    /**
     * Bridges the Firebase token Task to a suspend call: suspends until the listener fires, then
     * resumes with the token or throws the task's exception, or an IllegalStateException when the
     * task has none.
     */
    override suspend fun getToken(): String = suspendCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                continuation.resume(token)
            } else {
                val exception =
                    task.exception ?: IllegalStateException("Firebase Token konnte nicht abgerufen werden.")
                continuation.resumeWithException(exception)
            }
        }
    }
}
