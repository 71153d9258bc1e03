/*
 * Marker type for one-off effects a presenter sends to its UI.
 */
package com.mivato.kmptoolkit.arch.presenter

interface UiEffect {
}
