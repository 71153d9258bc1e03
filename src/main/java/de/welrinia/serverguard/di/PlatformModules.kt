/*
 * Supplies Android-backed implementations of the URL repository and the network service, each
 * built per lookup from the Context that initKoin registers through androidContext.
 */
package de.welrinia.serverguard.di

import android.content.Context
import de.welrinia.serverguard.data.repositories.DefaultUrlRepository
import de.welrinia.serverguard.data.repositories.DefaultUrlRepositoryImpl
import de.welrinia.serverguard.data.services.NetworkServiceImpl
import de.welrinia.serverguard.data.services.network.NetworkService
import org.koin.dsl.module

fun platformModules() = listOf(
    module {
        factory<DefaultUrlRepository> {
            DefaultUrlRepositoryImpl(
                get<Context>()
            )
        }
        factory<NetworkService> {
            NetworkServiceImpl(
                get<Context>()
            )
        }
    },
)
