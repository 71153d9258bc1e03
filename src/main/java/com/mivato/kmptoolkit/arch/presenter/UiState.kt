/*
 * Marker type for the state a presenter holds and publishes.
 */
package com.mivato.kmptoolkit.arch.presenter

interface UiState {
}
