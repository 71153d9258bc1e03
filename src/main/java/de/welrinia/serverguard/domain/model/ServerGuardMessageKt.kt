package de.welrinia.serverguard.domain.model

/**
 * Ignores messageType and the flags; only the three text fields count.
 */
fun ServerGuardMessage.isEmpty(): Boolean {
    return title.isEmpty() && url.isEmpty() && message.isEmpty()
}
