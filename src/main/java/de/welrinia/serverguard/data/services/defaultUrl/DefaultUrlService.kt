package de.welrinia.serverguard.data.services.defaultUrl

/**
 * Produces the default landing URL that includes the device token,
 * scheme, language and other identifiers.
 */
interface DefaultUrlService {

    /** Builds and returns the absolute URL that should be loaded by default. */
    suspend fun generateDefaultUrlAsync(): String
}
