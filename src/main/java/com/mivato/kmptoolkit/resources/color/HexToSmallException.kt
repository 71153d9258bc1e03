/*
 * Thrown when a hex color has fewer than six, or exactly seven, digits.
 */
package com.mivato.kmptoolkit.resources.color

class HexToSmallException(input: String) : Exception("The input '$input' is to small")
