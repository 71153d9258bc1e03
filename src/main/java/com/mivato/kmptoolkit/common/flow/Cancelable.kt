/*
 * Handle returned by Flowable.collect for stopping a started collection.
 */
package com.mivato.kmptoolkit.common.flow

interface Cancelable {
    fun cancel()
}
