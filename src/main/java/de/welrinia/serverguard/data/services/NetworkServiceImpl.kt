package de.welrinia.serverguard.data.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import de.welrinia.serverguard.data.services.network.NetworkService

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

/**
 * Android implementation of [NetworkService] backed by [ConnectivityManager].
 *
 * Emits an initial value based on the active network, then forwards
 * capability changes and losses as they happen until the flow is closed, at
 * which point the callback is unregistered.
 */
class NetworkServiceImpl(context: Context) : NetworkService {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override suspend fun isNetworkAvailable(): Flow<Boolean> = callbackFlow {

        // A null capabilities result, meaning no active network, counts as offline.
        fun checkNetwork(): Boolean {
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ?: false
        }

        // Sent first so collectors get a value even if no callback ever fires.
        trySend(checkNetwork())

        val connectionListener = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                trySend(false)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                capabilities: NetworkCapabilities
            ) {
                trySend(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }
        }

        // Only the default network is tracked; changes on other networks are not reported.
        connectivityManager.registerDefaultNetworkCallback(connectionListener)

        // Keeps the flow open until the collector cancels, then unregisters so the callback is not
        // leaked.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(connectionListener)
        }
    }

}
