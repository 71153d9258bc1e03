package de.welrinia.serverguard

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric, its host here (README: "Start"). Not a test: surefire runs it
 * only when asked with -Dtest=StartApp. Notification extras: -Dtype= -Durl= -Dtitle= -Dmessage=.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test fun start() {
        val extras = listOf("type", "url", "title", "message")
            .mapNotNull { key -> System.getProperty(key)?.let { key to it } }.toMap()
        val activity = AppHost.launch(extras).get()
        println("WebView loaded: ${AppHost.loadedUrl()}")
        println("Texts on screen: ${AppHost.texts()}")
        val png = File("target/start.png")
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        AppHost.roots().forEach { it.draw(canvas) }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window saved: ${png.absolutePath}")
    }
}
