/*
 * Thrown when a hex color string does not start with '#'.
 */
package com.mivato.kmptoolkit.resources.color

class NoHashPrefixException(input: String) : Exception("The input '$input' does not start with the hash-prefix")
