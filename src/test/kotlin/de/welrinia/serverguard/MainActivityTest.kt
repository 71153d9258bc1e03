/*
 * Launches the main activity as the launcher does and checks the web view's first URL: an English
 * or German landing page, an empty token, a 36-character UUID.
 */
package de.welrinia.serverguard

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After fun reset() = AppHost.reset()

    @Test fun launchLoadsTheLandingPage() {
        AppHost.launch()
        val url = AppHost.loadedUrl().orEmpty()
        assertTrue(url, Regex("https://www\\.webportal\\.example/(en|de)/customer/app\\.html\\?token=&uuid=[0-9a-f-]{36}&os=a&version=4\\.3").matches(url))
    }
}
