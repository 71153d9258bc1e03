/*
 * Shows the app's main screen: a presenter-backed wrapper feeds a stateless body that shows either
 * an alert plus a web view, or a connection-lost screen. MainScreen collects MainPresenter's state
 * in a lifecycle-aware way and passes its fields to MainBody. User actions go back to the
 * presenter as MainContract events through remembered lambdas. A one-time effect waits one second,
 * calls the splash callback, and then hands any non-empty incoming message to NotificationHandler.
 */
package de.welrinia.serverguard.presentation

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.welrinia.serverguard.core.NotificationHandler
import de.welrinia.serverguard.domain.model.ServerGuardMessage
import de.welrinia.serverguard.domain.model.isEmpty
import de.welrinia.serverguard.presentation.component.AlertMessage
import de.welrinia.serverguard.presentation.component.AlertMessageWithUrl
import de.welrinia.serverguard.presentation.component.CustomWebView
import de.welrinia.serverguard.presentation.theme.ServerGuardTheme
import kotlinx.coroutines.delay

@Composable
fun MainScreen(modifier: Modifier, alertMessage: ServerGuardMessage, keepSplashOpened: () -> Unit) {
    val TAG = "MainScreen"

    // The factory runs only when no MainPresenter exists yet for the current ViewModel owner, so
    // one presenter instance outlives recompositions.
    val presenter = viewModel<MainPresenter> { MainPresenter() }
    val state by presenter.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once when MainScreen enters composition. If MainScreen leaves
    // composition during the delay, the effect is cancelled and neither the callback nor the
    // notification handling runs.
    LaunchedEffect(Unit) {
        delay(1000L)
        keepSplashOpened()

        // Checks the alertMessage parameter passed in by the caller, not state.alertMessage from
        // the presenter.
        if (!alertMessage.isEmpty()) {
            NotificationHandler.handleNotification(alertMessage) { success ->
                if (success) Log.d(TAG, "Notification handled successful")
                else Log.d(TAG, "Error when handling Notification")
            }
        }
    }

    // Remembering the lambdas with presenter as the key keeps the same callback instances across
    // recompositions; new ones are made only if the presenter changes.
    val resetReloadWebView = remember(presenter) { { presenter.handleEvent(MainContract.Event.OnResetReloadWebView) }}
    val dismissAlert = remember(presenter) { { presenter.handleEvent(MainContract.Event.OnDismissAlert) }}
    val onConfirm = remember(presenter) { { url: String -> presenter.handleEvent(MainContract.Event.OnConfirmAlert(url)) }}

    MainBody(
        modifier = modifier,
        alertMessage = state.alertMessage,
        url = state.url,
        reloadWebView = state.reloadWebView,
        hasInternetConnection = state.hasInternetConnection,

        resetReloadWebView = resetReloadWebView,
        dismissAlert = dismissAlert,
        onConfirm = onConfirm,
    )
}

@Composable
fun MainBody(
    modifier: Modifier,
    alertMessage: ServerGuardMessage,
    url: String,
    reloadWebView: Boolean,
    hasInternetConnection: Boolean,

    resetReloadWebView: () -> Unit,
    dismissAlert: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // When offline, the alert and the web view are both removed from composition and only reappear
    // once the flag turns true again.
    if (hasInternetConnection) {
        Box(modifier = modifier
            .background(color = Color.White), contentAlignment = Alignment.TopStart) {

            if (!alertMessage.isEmpty()) {
                // shouldAsk picks the dialog that can confirm with a URL, which is forwarded as
                // OnConfirmAlert; otherwise the alert can only be dismissed.
                if (alertMessage.shouldAsk) AlertMessageWithUrl(
                    alertMessage = alertMessage,
                    onDismiss = dismissAlert,
                    onConfirm = onConfirm
                )
                else AlertMessage(alertMessage = alertMessage, onDismiss = dismissAlert)
            }

            // The reload flag comes from presenter state; the reset callback sends
            // OnResetReloadWebView back to the presenter.
            CustomWebView(
                context = LocalContext.current,
                url = url,
                reload = reloadWebView,
                resetReloadWebView = resetReloadWebView
            )
        }
    } else {
        ConnectionLostScreen()
    }
}

@Preview(showBackground = true)
@Composable
fun MainPreview() {
    ServerGuardTheme {
        // With hasInternetConnection set to false, the preview renders only ConnectionLostScreen.
        MainBody(modifier = Modifier, alertMessage = ServerGuardMessage(), url = "", reloadWebView = false, hasInternetConnection = false, resetReloadWebView = {}, dismissAlert = {}, onConfirm = {})
    }
}

/**
 * Composable lambda showing the MainBody with sample data and no-op callbacks.
 */
val mainScreenLambda: @Composable () -> Unit = {
    MainBody(
        modifier = Modifier,
        alertMessage = ServerGuardMessage(),
        url = "https://www.app-vendor.example/de/customer/app.html?token=&uuid=00000000-0000-0000-0000-000000000000&os=i&version=3.0.4",
        reloadWebView = false,
        hasInternetConnection = true,
        resetReloadWebView = { },
        dismissAlert = { },
        onConfirm = { }
    )
}
