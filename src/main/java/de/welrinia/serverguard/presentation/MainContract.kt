/*
 * Defines the main screen's UI contract as three nested types. State holds the alert message, the
 * URL, a reload flag and connectivity, and starts with an empty URL, no reload and a connection
 * assumed present. Event lists the inputs fed in, one of which carries a URL. Effect lists the
 * one-shot signals sent out.
 */
package de.welrinia.serverguard.presentation

import com.mivato.kmptoolkit.arch.presenter.UiEffect
import com.mivato.kmptoolkit.arch.presenter.UiEvent
import com.mivato.kmptoolkit.arch.presenter.UiState

import de.welrinia.serverguard.domain.model.ServerGuardMessage

class MainContract {
    data class State(
        val alertMessage: ServerGuardMessage = ServerGuardMessage(),

        val url: String = "",
        val reloadWebView: Boolean = false,
        val hasInternetConnection: Boolean = true
    ) : UiState

    sealed class Event : UiEvent {
        data object OnDismissAlert : Event()
        data class OnConfirmAlert(val url: String) : Event()
        data object OnResetReloadWebView : Event()
    }

    sealed class Effect: UiEffect {
        data object IosBackgroundLaunch : Effect()
    }
}
