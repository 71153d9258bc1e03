/*
 * Drives the app's push message service directly with data-only messages and checks the result. In
 * the foreground, a message opens a dialog in the app. In the background, it becomes a system
 * notification. Tapping a notification opens the message's URL, and a renewed token reloads the
 * landing page.
 */
package de.welrinia.serverguard

import android.Manifest
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import de.welrinia.serverguard.data.notifications.PushNotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val detailUrl = "https://www.webportal.example/de/server/7"
    private val message = mapOf("type" to "critical", "url" to detailUrl, "title" to "Server 7", "message" to "Disk full", "sound" to "siren")

    @After fun reset() = AppHost.reset()

    /**
     * Each call builds a fresh service instance and idles so that the app can react on the main
     * looper.
     */
    private fun receive(data: Map<String, String>) {
        Robolectric.setupService(PushNotificationService::class.java)
            .onMessageReceived(RemoteMessage.Builder("serverguard@fcm.googleapis.com").setData(data).build())
        AppHost.idle(300)
    }

    @Test fun foregroundMessageWithUrlAsksAndYesOpensIt() {
        AppHost.launch()
        receive(message)
        // A message with a URL shows a question with Yes and No under the title and text.
        assertEquals(setOf("Server 7", "Disk full \n", "Do you want to see the details?", "Yes", "No"), AppHost.texts().toSet())
        AppHost.click("Yes")
        assertEquals(detailUrl, AppHost.loadedUrl())
        assertEquals(emptyList<String>(), AppHost.texts())
    }

    @Test fun foregroundMessageWithoutUrlIsShownUntilOk() {
        AppHost.launch()
        receive(message - "url")
        // Without a URL, the dialog shows only the title, the text and OK.
        assertEquals(listOf("Server 7", "Disk full", "OK"), AppHost.texts())
        AppHost.click("OK")
        assertEquals(emptyList<String>(), AppHost.texts())
    }

    @Test fun backgroundMessageIsPostedAsNotificationWhenAllowed() {
        val manager = AppHost.app.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)
        receive(message)
        // Until POST_NOTIFICATIONS is granted, no notification is posted.
        assertTrue(notifications.allNotifications.isEmpty())

        shadowOf(AppHost.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive(message)
        val notification = notifications.allNotifications.single()
        // The channel id and its sound follow the message's sound field, here siren.
        assertEquals("channel_siren", notification.channelId)
        assertEquals("android.resource://de.welrinia.serverguard/raw/siren", manager.getNotificationChannel("channel_siren").sound.toString())
        assertEquals("Server 7", shadowOf(notification).contentTitle)
        assertEquals("Disk full", shadowOf(notification).contentText)
        assertEquals(R.drawable.notification_icon, notification.smallIcon.resId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // The tap intent carries the message fields back to MainActivity, with the type
        // upper-cased: critical becomes CRITICAL.
        assertEquals(listOf("CRITICAL", detailUrl, "Server 7", "Disk full"), listOf("type", "url", "title", "message").map { tap.getStringExtra(it) })
    }

    @Test fun notificationTapOpensItsUrl() {
        AppHost.launch(message)
        assertEquals(detailUrl, AppHost.loadedUrl())
    }

    @Test fun notificationTapWhileRunningOpensItsUrl() {
        val activity = AppHost.launch()
        // A tap while the activity already runs arrives through onNewIntent, not a fresh launch.
        activity.newIntent(AppHost.intent(message))
        AppHost.idle(300)
        assertEquals(detailUrl, AppHost.loadedUrl())
    }

    @Test fun newTokenReloadsTheLandingPageWithIt() {
        var token = "" // Firebase's token, absent here until it is renewed
        // Until token is set, the bound service throws, so the first landing URL has an empty
        // token.
        AppHost.bindToken { token.ifEmpty { error("no token") } }
        AppHost.launch()
        assertTrue(AppHost.loadedUrl()!!.contains("token=&"))
        token = "new-token"
        Robolectric.setupService(PushNotificationService::class.java).onNewToken(token)
        AppHost.idle(300)
        assertTrue(AppHost.loadedUrl()!!.contains("token=new-token&"))
        // Reloading with the new token opens no dialog and shows no text.
        assertFalse(AppHost.texts().any { it.isNotEmpty() })
    }
}
