/*
 * Wraps a drawable resource name so composables can load it either as an ImageVector or as a
 * Painter.
 */
package com.mivato.kmptoolkit.resources.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource

import com.mivato.kmptoolkit.resources.resolveResourceIdByName
import com.mivato.kmptoolkit.resources.ResourceTyp

class ImageResource(val name: String) {
	/**
	 * The id is resolved again on every read rather than cached, and both imageVector and painter
	 * depend on it.
	 */
	val id: Int
		@Composable
		get() = name.resolveResourceIdByName(ResourceTyp.Drawable)

	val imageVector: ImageVector
		@Composable
		get() = ImageVector.vectorResource(id)

	val painter: Painter
		@Composable
		get() = painterResource(id)
}
