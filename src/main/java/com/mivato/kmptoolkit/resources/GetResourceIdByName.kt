/*
 * Composable shortcut that resolves a resource id through the composition's current Context.
 */
package com.mivato.kmptoolkit.resources

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun String.resolveResourceIdByName(type: ResourceTyp) = LocalContext.current.resolveResourceIdByName(this, type)
