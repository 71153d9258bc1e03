/*
 * Checks how the landing URL is built from a token, a stored UUID, a stored scheme and host, and
 * the device language. It also checks the offline screen shown while the network is lost, and how
 * the web view's client splits links between the web view and outside apps. URL tests call the use
 * case straight from Koin, without an activity.
 */
package de.welrinia.serverguard

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.welrinia.serverguard.data.repositories.DefaultUrlRepository
import de.welrinia.serverguard.domain.usecases.defaultUrlUseCase.GetDefaultUrlUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WebPortalTest {
    /**
     * The repository is looked up in the current global Koin on each access instead of being kept
     * across tests.
     */
    private val repository get() = GlobalContext.get().get<DefaultUrlRepository>()

    @After fun reset() = AppHost.reset()

    /**
     * The use case is a suspend call, so it is run blocking on the test thread.
     */
    private fun landingUrl() = runBlocking { GlobalContext.get().get<GetDefaultUrlUseCase>()() }

    @Test fun landingUrlWithoutTokenKeepsItsUuidAndStoresTheHost() {
        val first = landingUrl() // Firebase is absent: the token request fails
        val uuid = Regex("uuid=([0-9a-f-]{36})&").find(first)!!.groupValues[1]
        assertEquals("https://www.webportal.example/en/customer/app.html?token=&uuid=$uuid&os=a&version=4.3", first)
        // The first build stores the host, the scheme and the UUID. The second call returns the
        // same URL, so the UUID is read back rather than made anew.
        assertEquals(listOf("www.webportal.example", "https", uuid), listOf("lastAppDomain", "lastAppScheme", "uuid").map { repository.get(it, "") })
        assertEquals(first, landingUrl())
    }

    @Test fun landingUrlStoresTheTokenItGets() {
        AppHost.bindToken { "token-1" }
        assertTrue(landingUrl().contains("?token=token-1&"))
        AppHost.bindToken { error("no token") }
        // When the token request later fails, the token stored from the earlier success is used
        // again.
        assertTrue(landingUrl().contains("?token=token-1&"))
        // These calls leave lastAppDomain empty.
        assertEquals("", repository.get("lastAppDomain", ""))
    }

    /**
     * The de qualifier sets the device language, so the path segment becomes de, and the stored
     * scheme and host replace the defaults.
     */
    @Test @Config(qualifiers = "de")
    fun landingUrlUsesTheStoredHostAndTheDeviceLanguage() {
        repository.put("lastAppDomain", "portal.example.org")
        repository.put("lastAppScheme", "http")
        assertTrue(landingUrl().startsWith("http://portal.example.org/de/customer/app.html?token=&uuid="))
    }

    @Test fun offlineScreenWhileTheNetworkIsLost() {
        AppHost.launch()
        val cm = AppHost.app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        val online = cm.getNetworkCapabilities(network)!!
        // Clearing the capabilities and sending onLost to every callback imitates a dropped
        // network.
        shadowOf(cm).setNetworkCapabilities(network, null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        AppHost.idle(300)
        assertNull(AppHost.webView())
        assertEquals(listOf("There is no internet connection."), AppHost.texts())
        // Offline, the web view is removed, and only the notice and an image described as title
        // remain.
        assertTrue(AppHost.nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("title") })

        shadowOf(cm).setNetworkCapabilities(network, online)
        // Restoring the capabilities and reporting the change brings the web view back.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, online) }
        AppHost.idle(300)
        assertNotNull(AppHost.webView())
        assertEquals(emptyList<String>(), AppHost.texts())
    }

    @Test fun webViewOpensOtherLinksOutsideAndGoesBack() {
        val activity = AppHost.launch().get()
        val webView = AppHost.webView()!!
        val client = shadowOf(webView).webViewClient
        fun tap(url: String) = client.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        fun openedOutside(url: String): Boolean {
            val handled = tap(url)
            val started = shadowOf(AppHost.app).nextStartedActivity
            // True from the client must coincide with an ACTION_VIEW intent for the same URI; the
            // URL serves as the failure message.
            assertEquals(url, handled, started?.action == Intent.ACTION_VIEW && started.data == Uri.parse(url))
            return handled
        }
        assertEquals(listOf(true, true, true, false),
            listOf("tel:+49301234", "mailto:ops@webportal.example", "https://webportal.example/de", "https://www.webportal.example/de/x").map(::openedOutside))

        shadowOf(webView).setCanGoBack(true)
        // When the web view can go back, Back goes back in it once instead of finishing the
        // activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)

        shadowOf(AppHost.app).checkActivities(true) // no app on the device handles these links
        // With startActivity now throwing when no app resolves a link, the client still reports
        // these links as handled, and no exception escapes.
        assertEquals(listOf(true, true), listOf("mailto:ops@webportal.example", "https://webportal.example/de").map(::tap))
    }
}
