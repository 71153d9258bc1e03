package de.welrinia.serverguard.presentation

import androidx.compose.runtime.Composable

/**
 * Composable lambda showing the ConnectionLostBody with its default arguments.
 */
val connectionLostScreenLambda: @Composable () -> Unit = {
    ConnectionLostBody()
}
