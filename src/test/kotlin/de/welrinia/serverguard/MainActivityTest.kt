package de.welrinia.serverguard

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test fun launchLoadsTheLandingPage() {
        AppHost.startProcess()
        AppHost.goOnline()
        val scenario = AppHost.launch()
        AppHost.idle(1500)
        val url = AppHost.loadedUrl(scenario).orEmpty()
        assertTrue(url, Regex("https://www\\.webportal\\.example/(en|de)/customer/app\\.html\\?token=&uuid=[0-9a-f-]{36}&os=a&version=4\\.3").matches(url))
    }
}
