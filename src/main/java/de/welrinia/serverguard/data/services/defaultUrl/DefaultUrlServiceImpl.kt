/*
 * Fills the placeholders of Constants.LANDING_PAGE with scheme, hostname, language, device token,
 * device UUID, OS and version name to build the default landing URL. generateDefaultUrlAsync first
 * makes sure a token is stored, fetching it from TokenService and caching it in
 * DefaultUrlRepository if it is missing. It then picks the builder with the token or the one
 * without it. Scheme, hostname and UUID come from the repository, with fallbacks. Only the builder
 * without a token writes the URL's parsed host and scheme back.
 */
package de.welrinia.serverguard.data.services.defaultUrl

import co.touchlab.kermit.Logger

import com.eygraber.uri.Uri

import de.welrinia.serverguard.core.Constants
import de.welrinia.serverguard.data.repositories.DefaultUrlRepository
import de.welrinia.serverguard.data.services.OS
import de.welrinia.serverguard.data.services.currentLanguage
import de.welrinia.serverguard.data.services.platform
import de.welrinia.serverguard.data.services.tokenService.TokenService

import java.util.UUID

/**
 * Default implementation of [DefaultUrlService].
 *
 * Stores the token and device UUID in [DefaultUrlRepository] on first use so
 * subsequent calls reuse them. When no token is available, the host and scheme
 * of the generated URL are saved as the last-used ones.
 */
class DefaultUrlServiceImpl(
    private val defaultUrlRepository: DefaultUrlRepository,
    private val versionName: String,
    private val tokenService: TokenService
) : DefaultUrlService {

    private val tag = DefaultUrlServiceImpl::class.simpleName!!

    override suspend fun generateDefaultUrlAsync(): String {
        // An empty string means no token is stored. If the fetch fails, the token stays empty and
        // the URL is built without one instead of the call failing.
        var deviceToken = defaultUrlRepository.get(Constants.TOKEN_KEY, "")
        if (deviceToken.isEmpty()) {
            try {
                deviceToken = tokenService.getToken()
                defaultUrlRepository.put(Constants.TOKEN_KEY, deviceToken)
            } catch (e: Exception) {
                Logger.d(
                    tag,
                    message = {
                        "Firebase exception: ${e.stackTraceToString()}"
                    }
                )
            }
        }
        return if (deviceToken.isNotEmpty()) {
            defaultUrl()
        } else {
            defaultUrlWithoutToken()
        }
    }

    private fun defaultUrlWithoutToken(): String {
        // The deviceToken placeholder is replaced with an empty string, so the token slot is left
        // blank.
        val defaultUrl = Constants.LANDING_PAGE.format(
            "scheme" to getScheme(),
            "hostname" to getHostname(),
            "language" to getLanguage(),
            "deviceToken" to "",
            "uuid" to getUUID(),
            "os" to getOs(),
            "version" to versionName
        )
        Logger.withTag(tag).i { defaultUrl }
        setLastUsedAppUrl(defaultUrl)
        return defaultUrl
    }

    private fun defaultUrl(): String {
        val defaultUrl = Constants.LANDING_PAGE.format(
            "scheme" to getScheme(),
            "hostname" to getHostname(),
            "language" to getLanguage(),
            "deviceToken" to getDeviceToken(),
            "uuid" to getUUID(),
            "os" to getOs(),
            "version" to versionName
        )
        Logger.withTag(tag).i { defaultUrl }
        return defaultUrl
    }

    private fun setLastUsedAppUrl(url: String) {
        try {
            val parsedUrl = Uri.parse(url)
            val hostname = parsedUrl.host
            val scheme = parsedUrl.scheme
            // Nothing is saved when parsing yields no host or scheme. Parse errors are logged and
            // never rethrown.
            if (hostname.isNullOrBlank() || scheme.isNullOrBlank()) {
                return
            }
            save(hostname, scheme)
        } catch (e: Exception) {
            Logger.withTag(tag).i { e.stackTraceToString() }
        }
    }

    private fun getScheme(): String {
        return defaultUrlRepository.get(Constants.LAST_APP_SCHEME_KEY, "https")
    }

    private fun getOs(): String {
        return when (platform) {
            OS.Android -> {
                Constants.ANDROID_OS
            }

            OS.IOS -> {
                Constants.iOS_OS
            }

            else -> {
                // Nothing in this class catches this exception, so generateDefaultUrlAsync throws
                // on an unrecognised platform.
                throw IndexOutOfBoundsException("${OS.Unknown} DevicePlatform")
            }
        }
    }

    private fun getDeviceToken(): String {
        val deviceToken = defaultUrlRepository.get(Constants.TOKEN_KEY, "")
        // With no stored token, this falls back to a fresh UUID, which createDeviceId also stores
        // under the device ID key.
        return deviceToken.ifEmpty { this.createDeviceId() }
    }

    private fun getHostname(): String {
        return defaultUrlRepository.get(Constants.LAST_APP_HOSTNAME_KEY, "www.webportal.example")
    }

    private fun getUUID(): String {
        val uuid = defaultUrlRepository.get(Constants.DEVICE_ID_KEY, "")
        // The first call generates and stores the UUID, and later calls read the same value back.
        return uuid.ifEmpty { this.createDeviceId() }
    }

    private fun getLanguage(): String {
        // Every language other than German maps to English.
        return if (Constants.GERMAN == currentLanguage) Constants.GERMAN else Constants.ENGLISH
    }

    private fun createDeviceId(): String {
        val deviceId = UUID.randomUUID().toString()
        defaultUrlRepository.put(Constants.DEVICE_ID_KEY, deviceId)
        return deviceId
    }

    private fun save(hostname: String, scheme: String) {
        defaultUrlRepository.put(Constants.LAST_APP_HOSTNAME_KEY, hostname)
        defaultUrlRepository.put(Constants.LAST_APP_SCHEME_KEY, scheme)
    }
}
