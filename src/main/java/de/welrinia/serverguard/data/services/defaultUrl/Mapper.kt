package de.welrinia.serverguard.data.services.defaultUrl

/**
 * Replaces every `{key}` placeholder in the receiver with the value paired
 * with that key in [values], returning a new string.
 */
fun String.format(vararg values: Pair<String, String>): String {
    var result = this
    // Applied in order; a value containing a later {key} is replaced too.
    for ((key, value) in values) {
        result = result.replace("{$key}", value)
    }
    return result
}
