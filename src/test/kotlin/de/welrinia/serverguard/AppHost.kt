package de.welrinia.serverguard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The host's part under Robolectric: what a device does around the app, and nothing of the app's. */
object AppHost {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Creates androidx.startup's InitializationProvider, as a device does when the process starts. */
    fun startProcess() {
        if (!AppInitializer.getInstance(app).isEagerlyInitialized(ProcessLifecycleInitializer::class.java)) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        } else { // statics of an earlier test in this sandbox: bind ProcessLifecycleOwner to this Application
            ProcessLifecycleOwner::class.java.getMethod("attach\$lifecycle_process_release", Context::class.java)
                .invoke(ProcessLifecycleOwner.get(), app)
        }
    }

    /** Robolectric's default network has no internet capability: give it one (Wi-Fi). */
    fun goOnline() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val nc = ShadowNetworkCapabilities.newInstance()
        shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, nc)
    }

    /** Starts MainActivity as the launcher does, with the given notification extras if any. */
    fun launch(extras: Map<String, String> = emptyMap()): ActivityScenario<MainActivity> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, MainActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return ActivityScenario.launch(intent)
    }

    /** Lets the main looper (and the app's coroutines on it) run for the given time. */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun webView(root: View): WebView? = views(root, WebView::class.java).firstOrNull()

    fun loadedUrl(scenario: ActivityScenario<MainActivity>): String? {
        var url: String? = null
        scenario.onActivity { activity -> url = webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
        return url
    }

    private fun <T> views(root: View, type: Class<T>): List<T> = if (type.isInstance(root)) listOf(type.cast(root))
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } }.orEmpty()

    /** The Compose semantics nodes of every window (a dialog is a window of its own), unmerged. */
    fun nodes(): List<SemanticsNode> {
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.flatMap { views(windows.getRootView(it), ViewRootForTest::class.java) }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    }

    fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
