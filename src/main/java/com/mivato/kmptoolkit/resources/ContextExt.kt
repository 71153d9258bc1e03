/*
 * Finds an Android resource id by name and type, retrying with a lowercased package name when the
 * first lookup returns 0.
 */
package com.mivato.kmptoolkit.resources

import android.content.Context

fun Context.resolveResourceIdByName(name: String, type: ResourceTyp): Int {
    val id = resources.getIdentifier(name, type.name.lowercase(), packageName)
    return if (id != 0) id else resources.getIdentifier(name, type.name.lowercase(), packageName.lowercase())
}
