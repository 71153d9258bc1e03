package de.welrinia.serverguard.data.repositories

/**
 * Persists small values used to generate the default landing URL, such as the
 * active token and device metadata.
 */
interface DefaultUrlRepository {

    /** Returns the value stored under [key], or [defaultValue] when missing. */
    fun get(key: String, defaultValue: String): String

    /** Persists [value] under [key]. */
    fun put(key: String, value: String)
}
