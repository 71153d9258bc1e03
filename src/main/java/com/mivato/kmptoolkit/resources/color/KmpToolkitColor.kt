/*
 * Holds a color as red, green, blue and alpha integers, built from a "#RRGGBB" or "#RRGGBBAA"
 * string or from separate channels. fromHexString checks the prefix and length, parses each
 * two-digit pair and hands the results to fromRGBA.
 */
package com.mivato.kmptoolkit.resources.color

data class KmpToolkitColor internal constructor(
    val red: Int,
    val green: Int,
    val blue: Int,
    val alpha: Int,
) {
    companion object {
        /**
         * Creates a KMPToolkitColor by using the given [hex]-string. This string MUST start with
         * a hash-character ('#') followed by 6 or 8 hexadecimal digits
         * (e.g. "#1a2b3c4d").
         */
        fun fromHexString(hex: String): KmpToolkitColor {
            if (!hex.startsWith("#")) throw NoHashPrefixException(hex)

            // Six-digit input gets "FF" appended, so "#1a2b3c" yields alpha 255.
            val correctedHex = hex
                .removePrefix("#")
                .apply {
                    // Lengths 0–5 and 7 are rejected; for example "#abc" fails here.
                    if (this@apply.length < 6 || this@apply.length == 7) throw HexToSmallException(hex)
                    if (this@apply.length > 8) throw HexToLargeException(hex)
                }.let { if (it.length == 6) it + "FF" else it }

            // Non-hex characters make toInt(16) throw NumberFormatException.
            val red = correctedHex.substring(0, 2).toInt(16)
            val green = correctedHex.substring(2, 4).toInt(16)
            val blue = correctedHex.substring(4, 6).toInt(16)
            val alpha = correctedHex.substring(6, 8).toInt(16)

            return fromRGBA(red, green, blue, alpha)
        }

        /**
         * Channel values are stored exactly as given, with no range check.
         */
        fun fromRGBA(
            red: Int,
            green: Int,
            blue: Int,
            alpha: Int = 255,
        ): KmpToolkitColor = KmpToolkitColor(red, green, blue, alpha)
    }
}
