package de.welrinia.serverguard.presentation.component

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class MyWebViewClient(private val context: Context) : WebViewClient() {
    /**
     * Returning true stops the WebView from loading the URL itself; false loads it in place.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Handle Telefon and Mail
        if (request?.url?.scheme == "tel" || request?.url?.scheme == "mailto") {
            val intent = Intent(Intent.ACTION_VIEW, request.url)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on the device handles the link
            }
            return true
        }

        // Anything outside the own site is opened externally
        if (request?.url?.host != "www.webportal.example") {
            // The host match is exact, so the bare domain or any other subdomain also opens in an
            // external app.
            val intent = Intent(Intent.ACTION_VIEW, request?.url)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on the device handles the link
            }
            return true
        }
        return false
    }
}
