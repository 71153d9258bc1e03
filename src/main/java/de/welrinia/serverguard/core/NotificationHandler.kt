/*
 * Process-wide relay from push handling to the UI: the push service publishes the latest message
 * and a new-token flag as read-only state flows that observers collect.
 */
package de.welrinia.serverguard.core

import de.welrinia.serverguard.domain.model.ServerGuardMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object NotificationHandler {

    private var _pushNotification: MutableStateFlow<ServerGuardMessage> =
        MutableStateFlow(ServerGuardMessage())
    val pushNotification: StateFlow<ServerGuardMessage> = _pushNotification.asStateFlow()

    private val _newToken: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val newToken: StateFlow<Boolean> = _newToken.asStateFlow()

    fun handleNotification(serverGuardMessage: ServerGuardMessage, result: (Boolean) -> Unit) {
        // tryEmit on a MutableStateFlow always succeeds, so the callback gets true, and it runs
        // before this method returns.
        result(_pushNotification.tryEmit(serverGuardMessage))
    }

    fun clearPushNotification() {
        // Resets the flow to an empty message so the previous one is no longer current.
        _pushNotification.tryEmit(ServerGuardMessage())
    }

    fun updateToken() {
        // The flag never goes back to false here, so after the first call later calls change
        // nothing that collectors can see.
        _newToken.tryEmit(true)
    }

}
