/*
 * Read-only StateFlow view of a MutableStateFlow: value, replay cache and collection all read the
 * source, so writes go only through whoever holds the mutable flow, and Flowable adds callback
 * collection.
 */
package com.mivato.kmptoolkit.common.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CommonStateFlow<T>(
    private val source: MutableStateFlow<T>,
    private val scope: CoroutineScope,
) : Flowable<T>(source), StateFlow<T> {

    override val replayCache: List<T>
        get() = source.replayCache

    override val value: T
        get() = source.value

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        source.collect(collector)
    }
}

fun <T> MutableStateFlow<T>.asCommonStateFlow(scope: CoroutineScope) = CommonStateFlow(this, scope)
