/*
 * Forwards each call to the injected NetworkService's isNetworkAvailable and returns that boolean
 * flow directly, without mapping or filtering its values.
 */
package de.welrinia.serverguard.domain.usecases.observeConnectionUseCase

import de.welrinia.serverguard.data.services.network.NetworkService

import kotlinx.coroutines.flow.Flow

class ObserveConnectionUseCaseImpl(
    private val networkService: NetworkService
) : ObserveConnectionUseCase {
    override suspend fun invoke(): Flow<Boolean> {
        return networkService.isNetworkAvailable()
    }
}
