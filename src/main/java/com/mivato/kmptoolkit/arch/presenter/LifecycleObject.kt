/*
 * Base for presenters that exposes the ViewModel's scope, whose coroutines are cancelled when the
 * ViewModel is cleared.
 */
package com.mivato.kmptoolkit.arch.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope

abstract class LifecycleObject: ViewModel() {

    val lifecycleScope: CoroutineScope
        get() = viewModelScope


    override fun onCleared() {
        super.onCleared()
    }
}
