/*
 * Thrown when a hex color has more than eight digits after '#'.
 */
package com.mivato.kmptoolkit.resources.color

class HexToLargeException(input: String) : Exception("The input '$input' is to large")
