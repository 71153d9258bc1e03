/*
 * Starts Koin once per process, loading the platform modules, a module exposing the given
 * TokenService and the common module built with versionName. The global koinApp records the
 * started application.
 */
package de.welrinia.serverguard.di

import android.content.Context
import de.welrinia.serverguard.data.services.tokenService.TokenService
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module

var koinApp: KoinApplication? = null

fun initKoin(context: Context, versionName: String, pushNotificationService: TokenService) {
    // Later calls do nothing, so their context, versionName and token service are ignored.
    if (koinApp == null) {
        koinApp = startKoin {
            androidContext(context)
            androidLogger()

            modules(platformModules())
            modules(
                module {
                    // Every resolution returns the same captured instance.
                    factory<TokenService> { pushNotificationService }
                }
            )
            modules(commonModule(versionName))
        }
    }
}
