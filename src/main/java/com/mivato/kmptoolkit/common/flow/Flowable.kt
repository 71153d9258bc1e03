/*
 * Lets non-coroutine callers collect a flow with a plain callback.
 */
package com.mivato.kmptoolkit.common.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

open class Flowable<T>(private val flow: Flow<T>) {

    fun collect(block: (T) -> Unit): Cancelable {
        // Each call gets its own Job, so cancelling one handle stops just that collection;
        // callbacks run on the main dispatcher.
        val job = Job()
        val coroutineScope = CoroutineScope(job + Dispatchers.Main)
        flow.onEach {
            block(it)
        }.launchIn(coroutineScope)
        return object: Cancelable {
            override fun cancel() {
                job.cancel()
            }
        }
    }

}
