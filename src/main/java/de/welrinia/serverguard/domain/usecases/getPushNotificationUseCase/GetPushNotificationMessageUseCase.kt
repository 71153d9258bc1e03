/*
 * Declares a fun interface that returns a flow of messages, so a lambda can implement it.
 */
package de.welrinia.serverguard.domain.usecases.getPushNotificationUseCase

import de.welrinia.serverguard.domain.model.ServerGuardMessage

import kotlinx.coroutines.flow.Flow

fun interface GetPushNotificationMessageUseCase {
    operator fun invoke(): Flow<ServerGuardMessage>
}
