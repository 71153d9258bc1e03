/*
 * Builds the Koin module that binds the shared service and use-case interfaces to implementations,
 * each as a factory, so every lookup constructs a new instance. DefaultUrlServiceImpl gets the
 * repository and TokenService from other modules plus the captured versionName. The URL and
 * connection use cases wrap services resolved from the same container, so the platform and token
 * modules must be loaded alongside this one.
 */
package de.welrinia.serverguard.di

import de.welrinia.serverguard.data.repositories.DefaultUrlRepository
import de.welrinia.serverguard.data.services.defaultUrl.DefaultUrlService
import de.welrinia.serverguard.data.services.defaultUrl.DefaultUrlServiceImpl
import de.welrinia.serverguard.data.services.network.NetworkService
import de.welrinia.serverguard.data.services.tokenService.TokenService
import de.welrinia.serverguard.domain.usecases.defaultUrlUseCase.GetDefaultUrlUseCase
import de.welrinia.serverguard.domain.usecases.defaultUrlUseCase.GetDefaultUrlUseCaseImpl
import de.welrinia.serverguard.domain.usecases.getPushNotificationUseCase.GetPushNotificationMessageUseCase
import de.welrinia.serverguard.domain.usecases.getPushNotificationUseCase.GetPushNotificationMessageUseCaseImpl
import de.welrinia.serverguard.domain.usecases.newTokenUseCase.NewTokenUseCase
import de.welrinia.serverguard.domain.usecases.newTokenUseCase.NewTokenUseCaseImpl
import de.welrinia.serverguard.domain.usecases.observeConnectionUseCase.ObserveConnectionUseCase
import de.welrinia.serverguard.domain.usecases.observeConnectionUseCase.ObserveConnectionUseCaseImpl
import de.welrinia.serverguard.domain.usecases.resetPushNotificationUseCase.ResetPushNotificationUseCase
import de.welrinia.serverguard.domain.usecases.resetPushNotificationUseCase.ResetPushNotificationUseCaseImpl
import org.koin.dsl.module

/**
 * versionName is captured by the closure and handed unchanged to every DefaultUrlServiceImpl
 * created here.
 */
fun commonModule(versionName: String) = module {
    factory<DefaultUrlService> {
        DefaultUrlServiceImpl(
            get<DefaultUrlRepository>(),
            versionName,
            get<TokenService>(),
        )
    }
    factory<GetDefaultUrlUseCase> {
        GetDefaultUrlUseCaseImpl(get<DefaultUrlService>())
    }
    // NetworkService is not declared in this module, so resolving it fails unless platformModules
    // is loaded too.
    factory<ObserveConnectionUseCase> {
        ObserveConnectionUseCaseImpl(get<NetworkService>())
    }
    // These three implementations take nothing from the container.
    factory<GetPushNotificationMessageUseCase> {
        GetPushNotificationMessageUseCaseImpl()
    }
    factory<ResetPushNotificationUseCase> {
        ResetPushNotificationUseCaseImpl()
    }
    factory<NewTokenUseCase> {
        NewTokenUseCaseImpl()
    }
}
