/*
 * Deprecated helpers that map a resource name to its string, plurals or drawable id through
 * ResourceResolver.
 */
package com.mivato.kmptoolkit.resources

@Deprecated("Use TextResource or ImageResource instead!")
object ResourceIdentifierResolver {
    /**
     * Each returns 0 when no resource with that name exists.
     */
    fun String.resolveTextId(): Int =
        with(ResourceResolver) { resolveId(ResourceTyp.String) }

    fun String.resolvePluralId(): Int =
        with(ResourceResolver) { resolveId(ResourceTyp.Plurals) }

    fun String.resolveImageId(): Int =
        with(ResourceResolver) { resolveId(ResourceTyp.Drawable) }
}
