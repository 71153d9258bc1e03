/*
 * Returns NotificationHandler's pushNotification flow on each call; the use case holds no state
 * and takes no constructor arguments.
 */
package de.welrinia.serverguard.domain.usecases.getPushNotificationUseCase

import de.welrinia.serverguard.core.NotificationHandler
import de.welrinia.serverguard.domain.model.ServerGuardMessage

import kotlinx.coroutines.flow.Flow

class GetPushNotificationMessageUseCaseImpl: GetPushNotificationMessageUseCase {
    override fun invoke(): Flow<ServerGuardMessage> {
        return NotificationHandler.pushNotification
    }
}
