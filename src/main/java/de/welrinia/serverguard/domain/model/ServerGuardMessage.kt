/*
 * Carries a typed message with a title, url, text and three flags, and every field has a default.
 */
package de.welrinia.serverguard.domain.model

import de.welrinia.serverguard.core.MessageType

data class ServerGuardMessage(
    val messageType: MessageType = MessageType.TEST,
    val title: String = "",
    val url: String = "",
    val message: String = "",
    val newIntent: Boolean = false,
    val shouldAsk: Boolean = false,
    val iosBackgroundLaunch: Boolean = false
)

/**
 * Ignores messageType and the three flags, so only title, url and message decide emptiness.
 */
fun ServerGuardMessage.isEmpty(): Boolean {
    return title.isEmpty() && url.isEmpty() && message.isEmpty()
}
