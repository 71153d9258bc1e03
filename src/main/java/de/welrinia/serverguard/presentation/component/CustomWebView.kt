/*
 * Hosts one WebView in Compose: links go through MyWebViewClient, a caller-raised reload flag
 * reloads the url and is then cleared here, and the back action steps through page history.
 */
package de.welrinia.serverguard.presentation.component

import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CustomWebView(context: Context, url: String, reload: Boolean, resetReloadWebView: () -> Unit) {
    // The WebView is created once and kept across recompositions, so its setup and first load run
    // only once.
    val webView = remember {
        WebView(context).apply {
            webViewClient = MyWebViewClient(context)
            settings.javaScriptEnabled = true
            loadUrl(url)
        }
    }

    // Reload the webview when requested and clear the request
    if (reload) {
        webView.loadUrl(url)
        resetReloadWebView()
    }

    AndroidView(
        factory = { webView },
        update = {
            it.loadUrl(url)
        }
    )

    BackHandler {
        if (webView.canGoBack()) {
            webView.goBack()
        }
    }
}
