/*
 * Declares a suspending, invokable source of a default URL string.
 */
package de.welrinia.serverguard.domain.usecases.defaultUrlUseCase

interface GetDefaultUrlUseCase {
    suspend operator fun invoke(): String
}
