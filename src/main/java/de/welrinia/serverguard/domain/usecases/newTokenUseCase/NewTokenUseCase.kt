/*
 * Declares a suspending, invokable provider of a boolean state flow.
 */
package de.welrinia.serverguard.domain.usecases.newTokenUseCase

import kotlinx.coroutines.flow.StateFlow

interface NewTokenUseCase {
    suspend operator fun invoke(): StateFlow<Boolean>
}
