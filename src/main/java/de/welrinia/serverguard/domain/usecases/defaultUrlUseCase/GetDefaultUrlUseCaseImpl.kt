/*
 * Delegates every call to the injected service's generateDefaultUrlAsync and returns its string
 * without changing it.
 */
package de.welrinia.serverguard.domain.usecases.defaultUrlUseCase

import de.welrinia.serverguard.data.services.defaultUrl.DefaultUrlService

class GetDefaultUrlUseCaseImpl(
    private val defaultUrlService: DefaultUrlService
): GetDefaultUrlUseCase {
    override suspend fun invoke(): String {
        return defaultUrlService.generateDefaultUrlAsync()
    }
}
