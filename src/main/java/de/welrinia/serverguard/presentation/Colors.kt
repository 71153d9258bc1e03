/*
 * Defines the app's fixed color palette, and each entry is parsed once from a hex string when the
 * object initializes.
 */
package de.welrinia.serverguard.presentation

import com.mivato.kmptoolkit.resources.color.KmpToolkitColor

object Colors {
    val primary = KmpToolkitColor.fromHexString("#CB6362")
    val primaryDark = KmpToolkitColor.fromHexString("#963538")
    val accent = KmpToolkitColor.fromHexString("#EFA245")
    val splashBackground = KmpToolkitColor.fromHexString("#D2D2D2")
}
