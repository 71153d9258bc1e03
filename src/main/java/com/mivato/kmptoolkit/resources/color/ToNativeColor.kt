/*
 * Converts a KmpToolkitColor to a Compose Color, passing its four integer channels through
 * unchanged.
 */
package com.mivato.kmptoolkit.resources.color

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun KmpToolkitColor.toNative(): Color = Color(red = red, green = green, blue = blue, alpha = alpha)
