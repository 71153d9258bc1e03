/*
 * Kinds of push message; MessageReader maps unknown or missing types to TEST.
 */
package de.welrinia.serverguard.core

enum class MessageType {
    TEST,
    INFO,
    OK,
    CRITICAL
}
