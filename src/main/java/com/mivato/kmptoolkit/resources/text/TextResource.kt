/*
 * Wraps a string resource name so a composable can resolve its id and read the text, re-resolving
 * on every read.
 */
package com.mivato.kmptoolkit.resources.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivato.kmptoolkit.resources.resolveResourceIdByName
import com.mivato.kmptoolkit.resources.ResourceTyp

class TextResource(val name: String) {
	val id: Int
		@Composable
		get() = name.resolveResourceIdByName(ResourceTyp.String)

	val text: String
		@Composable
		get() = stringResource(id)
}
