/*
 * Wraps a SharedFlow, exposing its replay cache and collection as a SharedFlow while also offering
 * Flowable's callback collect.
 */
package com.mivato.kmptoolkit.common.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class CommonSharedFlow<T>(private val source: SharedFlow<T>) : Flowable<T>(source), SharedFlow<T> {

    override val replayCache: List<T>
        get() = source.replayCache

    /**
     * Declared Nothing since shared flow collection never completes normally.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        source.collect(collector)
    }
}

fun <T> SharedFlow<T>.asCommonSharedFlow(): CommonSharedFlow<T> = CommonSharedFlow(this)
