/*
 * Empty singleton that the startup initializer returns as its component.
 */
package com.mivato.kmptoolkit.core.android

object KmpToolkit
