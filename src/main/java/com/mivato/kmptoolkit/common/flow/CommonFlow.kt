package com.mivato.kmptoolkit.common.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a Flow so it can be collected with a plain callback or collected as a normal Flow.
 */
open class CommonFlow<T>(private val source: Flow<T>) : Flowable<T>(source), Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(collector)
    }

}
