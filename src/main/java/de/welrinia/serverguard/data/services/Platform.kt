package de.welrinia.serverguard.data.services

import java.util.Locale

/** The platform this build runs on. */
val platform: OS = OS.Android

/** The device's language code, e.g. "de" or "en". */
val currentLanguage: String
    get() = Locale.getDefault().language
