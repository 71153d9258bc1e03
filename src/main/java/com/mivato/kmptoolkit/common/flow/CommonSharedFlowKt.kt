@file:JvmName("CommonSharedFlowKt")

package com.mivato.kmptoolkit.common.flow

import kotlinx.coroutines.flow.SharedFlow

/**
 * Keeps a reference to this SharedFlow, so the wrapper sees every later emission.
 */
fun <T> SharedFlow<T>.asCommonSharedFlow(): CommonSharedFlow<T> = CommonSharedFlow(this)
