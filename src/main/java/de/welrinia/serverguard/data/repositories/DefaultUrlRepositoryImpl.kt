package de.welrinia.serverguard.data.repositories

import android.content.Context

/**
 * Android implementation of [DefaultUrlRepository]: the values live in the app's
 * SharedPreferences, so they are kept across launches.
 */
class DefaultUrlRepositoryImpl(context: Context) : DefaultUrlRepository {

    private val preferences =
        context.getSharedPreferences("default_url", Context.MODE_PRIVATE)

    override fun get(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    override fun put(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
