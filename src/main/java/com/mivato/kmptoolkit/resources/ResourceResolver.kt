/*
 * Resolves resource ids by name against the applicationContext assigned at startup, so calls made
 * before the initializer has run throw.
 */
package com.mivato.kmptoolkit.resources

import com.mivato.kmptoolkit.core.android.applicationContext

object ResourceResolver {
    operator fun invoke(name: String, type: ResourceTyp): Int = name.resolveId(type)

    fun String.resolveId(type: ResourceTyp): Int =
        applicationContext.resolveResourceIdByName(this, type)
}
