/*
 * Base for screen presenters that keep state, one-off effects and events on a ViewModel scope.
 * State is a MutableStateFlow replaced through setState and read through a wrapper; effects pass
 * through a channel, so each one is received by a single collector; collected events are handed to
 * the subclass's handleEvent.
 */
package com.mivato.kmptoolkit.arch.presenter

import com.mivato.kmptoolkit.common.flow.CommonFlow
import com.mivato.kmptoolkit.common.flow.CommonStateFlow
import com.mivato.kmptoolkit.common.flow.asCommonStateFlow
import com.mivato.kmptoolkit.common.flow.receiveAsCommonFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class Presenter<Event: UiEvent, Effect: UiEffect, State: UiState>(val initialState: State) : LifecycleObject() {

    protected val presenterScope: CoroutineScope = lifecycleScope // flows automatically subscribe / unsubscribe when the viewModelScope is terminated

    private val event: MutableSharedFlow<Event> = MutableSharedFlow()
    /**
     * A rendezvous channel: send suspends until a collector receives, which is why setEffect
     * launches the send in a coroutine.
     */
    private val _effect: Channel<Effect> = Channel()
    val effect: CommonFlow<Effect> = _effect.receiveAsCommonFlow()
    private val _state: MutableStateFlow<State> = MutableStateFlow(initialState)
    val state: CommonStateFlow<State> = _state.asCommonStateFlow(presenterScope)

    private fun subscribeEvents() {
        presenterScope.launch {
            event.collect { event ->
                handleEvent(event)
            }
        }
    }

    fun setEffect(builder: () -> Effect) {
        val effectValue = builder()
        presenterScope.launch { _effect.send(effectValue) }
    }

    abstract fun handleEvent(event: Event)

    fun setState(reduce: State.() -> State) {
        // update may run the reducer again when writes race.
        _state.update { it.reduce() }
    }
}
