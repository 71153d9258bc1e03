/*
 * Marker type for events that a presenter's handleEvent consumes.
 */
package com.mivato.kmptoolkit.arch.presenter

interface UiEvent {
}
