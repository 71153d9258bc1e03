/*
 * Declares a suspending source of network availability as a Boolean flow.
 */
package de.welrinia.serverguard.data.services.network

import kotlinx.coroutines.flow.Flow

interface NetworkService {

    suspend fun isNetworkAvailable(): Flow<Boolean>
}
