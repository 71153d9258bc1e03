/*
 * Keeps the state of a screen built around a web view: the URL to show, whether it must reload,
 * connectivity, and any pending alert message. The init block starts four coroutines in
 * presenterScope. They load the default URL, reload it once when a new token is signalled, mirror
 * the connection status, and route push messages. Each push message goes either to an alert or to
 * a direct URL switch. UI events then confirm or dismiss the alert or clear the reload flag, and
 * each state change is a copy of the current State.
 */
package de.welrinia.serverguard.presentation

import co.touchlab.kermit.Logger
import com.mivato.kmptoolkit.arch.presenter.Presenter
import de.welrinia.serverguard.domain.usecases.defaultUrlUseCase.GetDefaultUrlUseCase
import de.welrinia.serverguard.domain.usecases.getPushNotificationUseCase.GetPushNotificationMessageUseCase
import de.welrinia.serverguard.domain.usecases.newTokenUseCase.NewTokenUseCase
import de.welrinia.serverguard.domain.usecases.observeConnectionUseCase.ObserveConnectionUseCase
import de.welrinia.serverguard.domain.usecases.resetPushNotificationUseCase.ResetPushNotificationUseCase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainPresenter :
    Presenter<MainContract.Event, MainContract.Effect, MainContract.State>(
        initialState = MainContract.State()
    ),
    KoinComponent {


    /**
     * The use cases are resolved through Koin lazily, on first access, so they must be registered
     * before the init coroutines run.
     */
    private val getDefaultUrlUseCase: GetDefaultUrlUseCase by inject()
    private val getNetworkConnectionUseCase: ObserveConnectionUseCase by inject()
    private val getPushNotificationMessageUseCase: GetPushNotificationMessageUseCase by inject()
    private val resetPushNotificationUseCase: ResetPushNotificationUseCase by inject()
    private val newTokenUseCase: NewTokenUseCase by inject()

    companion object {
        // Plain factory that returns a new instance, so each call starts its own set of init
        // coroutines.
        fun initialize(): MainPresenter {
            return MainPresenter()
        }
    }

    init {
        // The four launches run concurrently and independently, and their order of completion is
        // not fixed.
        presenterScope.launch {
            val defaultUrl = getDefaultUrlUseCase()
            setState {
                copy(
                    url =  defaultUrl
                )
            }
        }

        presenterScope.launch {
            // collectLatest drops an unfinished handler when a newer value arrives, so only the
            // latest signal is acted on.
            newTokenUseCase().collectLatest { hasNewToken ->
                if(hasNewToken){
                    try {
                        val defaultUrl = getDefaultUrlUseCase()
                        setState {
                            copy(
                                url =  defaultUrl
                            )
                        }
                        // Stop listening for new tokens once the URL has been reloaded
                        cancel()
                    }catch (e: IllegalStateException){
                        // The catch covers only IllegalStateException. Any other failure of the
                        // URL lookup ends this collector.
                        Logger.d(MainPresenter::class.simpleName!!) {
                            "Fehler beim beenden vom Scope"
                        }
                    }
                }
            }
        }

        presenterScope.launch {
            getNetworkConnectionUseCase().collectLatest { isConnected ->
                setState {
                    copy(
                        hasInternetConnection = isConnected
                    )
                }
            }
        }
        presenterScope.launch {
            // A message with newIntent false becomes an alert. With newIntent true and a non-empty
            // url, it switches the URL at once. With newIntent true and an empty url, it is
            // ignored.
            getPushNotificationMessageUseCase().collectLatest { messageEntity ->
                if(!messageEntity.newIntent){
                    setState {
                        copy(
                            alertMessage = messageEntity
                        )
                    }
                }else if(messageEntity.url.isNotEmpty()) {
                    setState {
                        copy(
                            url = messageEntity.url,
                            reloadWebView = true
                        )
                    }
                    // The iOS background effect is sent only after the URL switch, never for
                    // alert-only messages.
                    if(messageEntity.iosBackgroundLaunch){
                        setEffect {
                            MainContract.Effect.IosBackgroundLaunch
                        }
                    }
                }
            }
        }
    }

    override fun handleEvent(event: MainContract.Event) {
        when (event) {
            is MainContract.Event.OnConfirmAlert -> {
                // The stored notification is reset before the confirmed URL is applied and the
                // reload is requested.
                presenterScope.launch {
                    resetPushNotificationUseCase()
                    setState {
                        copy(
                            url = event.url,
                            reloadWebView = true
                        )
                    }
                }
            }
            is MainContract.Event.OnDismissAlert -> {
                // Dismissing only resets the notification and leaves the URL unchanged.
                presenterScope.launch {
                    resetPushNotificationUseCase()
                }
            }

            is MainContract.Event.OnResetReloadWebView -> {
                // This is the only event that clears reloadWebView. Both push and confirm paths set it
                // to true.
                setState {
                    copy(
                        reloadWebView = false
                    )
                }
            }
        }
    }
}
