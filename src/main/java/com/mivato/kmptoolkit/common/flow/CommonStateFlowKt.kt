@file:JvmName("CommonStateFlowKt")

package com.mivato.kmptoolkit.common.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Exposes this MutableStateFlow read-only. Writers keep using the original mutable reference.
 */
fun <T> MutableStateFlow<T>.asCommonStateFlow(scope: CoroutineScope) = CommonStateFlow(this, scope)
