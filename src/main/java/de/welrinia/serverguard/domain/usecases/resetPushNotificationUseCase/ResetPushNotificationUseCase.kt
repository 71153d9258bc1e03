/*
 * Declares a suspending, invokable action that returns nothing.
 */
package de.welrinia.serverguard.domain.usecases.resetPushNotificationUseCase

interface ResetPushNotificationUseCase {
    suspend operator fun invoke()
}
