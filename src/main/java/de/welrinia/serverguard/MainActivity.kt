/*
 * Hosts the app's single Compose screen and turns notification intents into ServerGuardMessage
 * values. On launch it asks for notification permission and holds the splash screen until
 * MainScreen's callback fires. It builds a message from the launch intent's extras and passes it
 * to MainScreen. Intents that arrive while the activity is already running go to
 * NotificationHandler instead, with a shouldAsk flag.
 */
package de.welrinia.serverguard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import de.welrinia.serverguard.core.MessageType
import de.welrinia.serverguard.core.NotificationHandler
import de.welrinia.serverguard.data.notifications.MessageReader
import de.welrinia.serverguard.domain.model.ServerGuardMessage
import de.welrinia.serverguard.presentation.MainScreen
import de.welrinia.serverguard.presentation.theme.ServerGuardTheme

class MainActivity : ComponentActivity() {
	private val tag = MainActivity::class.simpleName!!

	/**
	 * The splash screen's keep-on-screen condition reads this, and only the lambda given to
	 * MainScreen sets it to false.
	 */
	private var keepSplashOpened = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		requestNotificationPermission()

		// The splash stays up until MainScreen calls back, which clears keepSplashOpened.
		installSplashScreen().setKeepOnScreenCondition {
			keepSplashOpened
		}

		// This stays the default message when the launch intent carries no extras.
		var message = ServerGuardMessage()

		// Unlike onNewIntent, this check skips only null extras, so an empty Bundle still yields a
		// message marked newIntent.
		if (intent.extras != null) {
			val messageType = MessageReader().getMessageType(intent)
			val title = MessageReader().getTitle(intent)
			val body = MessageReader().getMessageBody(intent)
			val url = MessageReader().getUrl(intent)

			message = ServerGuardMessage(
				messageType,
				title,
				url,
				body,
				newIntent = true
			)

		}

		// The message is captured once here, so later intents do not recompose MainScreen with new
		// data.
		setContent {
			ServerGuardTheme {
				Surface(
					modifier = Modifier
						.fillMaxSize()
						.statusBarsPadding()
						.navigationBarsPadding(),
					color = MaterialTheme.colorScheme.background
				) {
					// remember(this) keeps the same keepSplashOpened lambda across recompositions, so
					// MainScreen is not handed a new callback each time.
					MainScreen(Modifier.fillMaxSize(), message, keepSplashOpened = remember(this) { { keepSplashOpened = false } })
				}
			}
		}
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)

		// Intents with missing or empty extras are ignored, so nothing reaches
		// NotificationHandler.
		if (intent.extras != null && !checkNotNull(intent.extras).isEmpty) {
			val messageType = MessageReader().getMessageType(intent)
			val title = MessageReader().getTitle(intent)
			val body = MessageReader().getMessageBody(intent)
			val url = MessageReader().getUrl(intent)

			// Only a non-test message with a non-empty URL sets shouldAsk.
			// onCreate leaves this flag at its default.
			val hasUrl = !(MessageReader().getMessageType(intent) == MessageType.TEST || MessageReader().getUrl(intent).isEmpty())

			val serverGuardMessage = ServerGuardMessage(
				messageType,
				title,
				url,
				body,
				newIntent = true,
				shouldAsk = hasUrl
			)

			// The outcome is only logged, and this path does not pass the message to MainScreen.
			NotificationHandler.handleNotification(serverGuardMessage) { result: Boolean ->
				if (result) {
					Log.d(tag, "Notification handled successful")
				} else {
					Log.d(tag, "Error when handling Notification")
				}
			}
		}
	}

	/**
	 * It only asks on API 33 (TIRAMISU) and later, where POST_NOTIFICATIONS is a runtime
	 * permission, and only when that permission is not yet granted.
	 */
	private fun requestNotificationPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(
					this,
					Manifest.permission.POST_NOTIFICATIONS
				) == PackageManager.PERMISSION_GRANTED
			) {
				return
			} else {
				ActivityCompat.requestPermissions(
					this,
					arrayOf(Manifest.permission.POST_NOTIFICATIONS),
					0
				)
			}
		}
	}
}
