package de.welrinia.serverguard.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.welrinia.serverguard.domain.model.ServerGuardMessage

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
