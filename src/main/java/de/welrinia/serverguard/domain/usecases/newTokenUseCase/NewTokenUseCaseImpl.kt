/*
 * Returns NotificationHandler's newToken state flow; the body never suspends and keeps no state.
 */
package de.welrinia.serverguard.domain.usecases.newTokenUseCase

import de.welrinia.serverguard.core.NotificationHandler

import kotlinx.coroutines.flow.StateFlow

class NewTokenUseCaseImpl : NewTokenUseCase {
    override suspend fun invoke(): StateFlow<Boolean> {
        return NotificationHandler.newToken
    }
}
