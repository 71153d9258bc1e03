/*
 * Reads the url, title, body and type of a push message from either a launch Intent's extras or a
 * RemoteMessage's data map. Every getter falls back to an empty string or TEST when a field is
 * missing, so callers never get null. The Intent keys match the extras PushNotificationService
 * puts on the notification intent, so a tapped notification can be read back the same way as a
 * live message.
 */
package de.welrinia.serverguard.data.notifications

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import de.welrinia.serverguard.core.MessageType

class MessageReader {

    fun getUrl(message: Intent): String {
        try {
            // A missing extra gives null, and the cast to non-null String throws, which the catch
            // turns into an empty string.
            return message.getStringExtra("url") as String
        } catch (e: Exception) {
            return ""
        }
    }

    fun getMessageType(message: Intent): MessageType {
        try {
            // The !! throws on a missing extra, which lands in the catch; matching ignores case,
            // so "CRITICAL" gives CRITICAL while "test" or any unknown value gives TEST.
            return when (message.getStringExtra("type")!!.lowercase()) {
                MessageType.INFO.name.lowercase() -> MessageType.INFO
                MessageType.OK.name.lowercase() -> MessageType.OK
                MessageType.CRITICAL.name.lowercase() -> MessageType.CRITICAL
                else -> MessageType.TEST
            }
        } catch (e: Exception) {
            return MessageType.TEST
        }
    }

    fun getTitle(message: Intent): String {
        try {
            return message.getStringExtra("title") as String
        } catch (e: Exception) {
            return ""
        }
    }

    fun getMessageBody(intent: Intent): String {
        try {
            return intent.getStringExtra("message") as String
        } catch (e: Exception) {
            return ""
        }
    }

    fun getUrl(remoteMessage: RemoteMessage): String {
        try {
            // Same pattern as the Intent getters: a missing key gives null, the cast throws and
            // the catch returns an empty string.
            return remoteMessage.data["url"] as String
        } catch (e: Exception) {
            return ""
        }
    }

    fun getTitle(remoteMessage: RemoteMessage): String {
        try {
            return remoteMessage.data["title"] as String
        } catch (e: Exception) {
            return ""
        }
    }

    fun getMessageBody(remoteMessage: RemoteMessage): String {
        try {
            return remoteMessage.data["message"] as String
        } catch (e: Exception) {
            return ""
        }
    }

    fun getMessageType(remoteMessage: RemoteMessage): MessageType {
        try {
            // Unlike the Intent variant, a missing key is absorbed by ?. and reaches else, giving
            // TEST without an exception.
            return when (remoteMessage.data["type"]?.lowercase()) {
                MessageType.INFO.name.lowercase() -> MessageType.INFO
                MessageType.OK.name.lowercase() -> MessageType.OK
                MessageType.CRITICAL.name.lowercase() -> MessageType.CRITICAL
                else -> MessageType.TEST
            }
        } catch (e: Exception) {
            return MessageType.TEST
        }
    }

}
