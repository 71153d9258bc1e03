package com.mivato.kmptoolkit.resources.text

import com.mivato.kmptoolkit.core.android.applicationContext
import com.mivato.kmptoolkit.resources.ResourceResolver
import com.mivato.kmptoolkit.resources.ResourceTyp

// Falls back to the key itself when no string resource with that name exists.
fun String.localize(): String {
	val resourceId = ResourceResolver.invoke(this, ResourceTyp.String)

	// An id of 0 is treated as "not found", and the key itself is returned.
	if (resourceId == 0) {
		return this
	}

	return applicationContext.getString(resourceId)
}

/**
 * If no resource is found, formatArgs are ignored and the key is returned unformatted.
 */
fun String.localize(vararg formatArgs: Any): String {
	val resourceId = ResourceResolver.invoke(this, ResourceTyp.String)

	if (resourceId == 0) {
		return this
	}

	return applicationContext.getString(resourceId, *formatArgs)
}
