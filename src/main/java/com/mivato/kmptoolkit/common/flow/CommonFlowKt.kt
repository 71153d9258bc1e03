@file:JvmName("CommonFlowKt")

package com.mivato.kmptoolkit.common.flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

fun <T> Flow<T>.asCommonFlow() = CommonFlow(this)

/**
 * Received elements go to only one collector each and are not broadcast.
 */
fun <T> ReceiveChannel<T>.receiveAsCommonFlow() = receiveAsFlow().asCommonFlow()
