package de.welrinia.serverguard

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import de.welrinia.serverguard.core.NotificationHandler
import de.welrinia.serverguard.data.services.tokenService.TokenService
import de.welrinia.serverguard.di.koinApp
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The host's part under Robolectric: what a device does around the app, and nothing of the app's. */
object AppHost {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    private val launched = mutableListOf<ActivityController<*>>()

    /**
     * Creates androidx.startup's InitializationProvider, as a device does when the process starts. Its
     * AppInitializer is static: one left by an earlier test in this sandbox is dropped first.
     */
    fun startProcess() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    /** Shows [content] in a bare ComponentActivity, as a composition host for the library's composables. */
    fun compose(content: @Composable () -> Unit) {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent(content = content)
        launched += controller
        idle(100)
    }

    /** Robolectric's default network has no internet capability: give it one (Wi-Fi). */
    private fun goOnline() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val nc = ShadowNetworkCapabilities.newInstance()
        shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, nc)
    }

    /** Binds a TokenService that answers with [token], in place of Firebase's. */
    fun bindToken(token: () -> String) =
        loadKoinModules(module { factory<TokenService> { object : TokenService { override suspend fun getToken() = token() } } })

    fun intent(extras: Map<String, String>): Intent {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return intent
    }

    /**
     * Starts the process on a connected network, then MainActivity as the launcher does, with the given
     * notification extras if any, and runs past the splash.
     */
    fun launch(extras: Map<String, String> = emptyMap()): ActivityController<MainActivity> {
        startProcess()
        goOnline()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent(extras)).setup()
        launched += controller
        idle(1500)
        return controller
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

    /** Ends what a test left in the statics that outlive it: activities, Koin, NotificationHandler. */
    fun reset() {
        launched.forEach { it.pause().stop().destroy() }
        launched.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // ProcessLifecycleOwner's delayed stop
        stopKoin()
        koinApp = null
        NotificationHandler.clearPushNotification()
        (NotificationHandler::class.java.getDeclaredField("_newToken").apply { isAccessible = true }
            .get(NotificationHandler) as MutableStateFlow<Boolean>).value = false
    }

    private fun <T> views(root: View, type: Class<T>): List<T> = if (type.isInstance(root)) listOf(type.cast(root))
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } }.orEmpty()

    fun roots(): List<View> = WindowManagerGlobal.getInstance().let { windows -> windows.viewRootNames.map { windows.getRootView(it) } }

    fun webView(): WebView? = roots().flatMap { views(it, WebView::class.java) }.firstOrNull()

    fun loadedUrl(): String? = webView()?.let { shadowOf(it).lastLoadedUrl }

    /** The Compose semantics nodes of every window (a dialog is a window of its own), unmerged. */
    fun nodes(): List<SemanticsNode> =
        roots().flatMap { views(it, ViewRootForTest::class.java) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

    fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the clickable node that holds the given text, as a tap does. */
    fun click(text: String) {
        var node: SemanticsNode? = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle(300)
    }
}
