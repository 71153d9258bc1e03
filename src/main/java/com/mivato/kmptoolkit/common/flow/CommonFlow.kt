/*
 * Wraps a Flow so callers can collect it either as a Flow or through Flowable's callback-based
 * collect; both paths read the wrapped flow.
 */
package com.mivato.kmptoolkit.common.flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

open class CommonFlow<T>(private val source: Flow<T>) : Flowable<T>(source), Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(collector)
    }

}

fun <T> Flow<T>.asCommonFlow() = CommonFlow(this)

fun <T> ReceiveChannel<T>.receiveAsCommonFlow() = receiveAsFlow().asCommonFlow()
