/*
 * Each call runs NotificationHandler.clearPushNotification and nothing else; the implementation
 * holds no state.
 */
package de.welrinia.serverguard.domain.usecases.resetPushNotificationUseCase

import de.welrinia.serverguard.core.NotificationHandler

class ResetPushNotificationUseCaseImpl: ResetPushNotificationUseCase {
    override suspend fun invoke() {
        NotificationHandler.clearPushNotification()
    }
}
