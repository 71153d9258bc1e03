/*
 * Resource kinds; each lowercased name is the Android resource type that is looked up.
 */
package com.mivato.kmptoolkit.resources

enum class ResourceTyp {
    String,
    Plurals,
    Drawable,
}
