package de.welrinia.serverguard.data.services

/**
 * Operating systems the app can run on.
 */
enum class OS {
    Android,
    IOS,
    /**
     * Unknown makes URL generation in DefaultUrlServiceImpl throw.
     */
    Unknown
}
