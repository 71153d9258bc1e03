/*
 * Declares a suspending, invokable source of a boolean connection flow.
 */
package de.welrinia.serverguard.domain.usecases.observeConnectionUseCase

import kotlinx.coroutines.flow.Flow

interface ObserveConnectionUseCase {
    suspend operator fun invoke(): Flow<Boolean>
}
