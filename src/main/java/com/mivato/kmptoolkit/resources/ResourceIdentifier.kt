/*
 * Deprecated alias that treats a plain String as a resource name.
 */
package com.mivato.kmptoolkit.resources

@Deprecated("Use TextResource or ImageResource instead!")
typealias ResourceIdentifier = String
