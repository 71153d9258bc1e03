/*
 * Shared constants: key names for device id, token and last scheme and hostname, language and OS
 * codes, and a landing page URL template with brace placeholders.
 */
package de.welrinia.serverguard.core

object Constants {
    const val DEVICE_ID_KEY = "uuid"
    const val TOKEN_KEY = "token"
    const val LAST_APP_SCHEME_KEY = "lastAppScheme"
    const val LAST_APP_HOSTNAME_KEY = "lastAppDomain"

    const val GERMAN = "de"
    const val ENGLISH = "en"
    const val ANDROID_OS = "a"
    const val iOS_OS = "i"
    const val LANDING_PAGE =
        "{scheme}://{hostname}/{language}/customer/app.html?token={deviceToken}&uuid={uuid}&os={os}&version={version}"
}
