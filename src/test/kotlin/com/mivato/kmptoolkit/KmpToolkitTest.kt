/*
 * Exercises a shared toolkit under Robolectric: colour parsing and a theme colour, presenter state
 * and one-shot effects, the composable that keeps one presenter per owner, wrapper flows whose
 * collect returns a handle, and Android resources looked up by name. Composables run through
 * AppHost.compose in a bare activity. Time passes only through AppHost.idle, which pumps the main
 * looper. The @After hook resets the statics AppHost knows of, so each test starts clean.
 */
package com.mivato.kmptoolkit

import android.os.Looper
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import com.mivato.kmptoolkit.arch.presenter.Presenter
import com.mivato.kmptoolkit.arch.presenter.UiEffect
import com.mivato.kmptoolkit.arch.presenter.UiEvent
import com.mivato.kmptoolkit.arch.presenter.UiState
import com.mivato.kmptoolkit.arch.presenter.presenter
import com.mivato.kmptoolkit.common.flow.asCommonFlow
import com.mivato.kmptoolkit.common.flow.asCommonSharedFlow
import com.mivato.kmptoolkit.common.flow.asCommonStateFlow
import com.mivato.kmptoolkit.common.flow.receiveAsCommonFlow
import com.mivato.kmptoolkit.core.android.applicationContext
import com.mivato.kmptoolkit.resources.ResourceIdentifierResolver
import com.mivato.kmptoolkit.resources.ResourceResolver
import com.mivato.kmptoolkit.resources.ResourceTyp
import com.mivato.kmptoolkit.resources.color.HexToLargeException
import com.mivato.kmptoolkit.resources.color.HexToSmallException
import com.mivato.kmptoolkit.resources.color.KmpToolkitColor
import com.mivato.kmptoolkit.resources.color.NoHashPrefixException
import com.mivato.kmptoolkit.resources.image.ImageResource
import com.mivato.kmptoolkit.resources.text.TextResource
import com.mivato.kmptoolkit.resources.text.localize
import de.welrinia.serverguard.AppHost
import de.welrinia.serverguard.R
import de.welrinia.serverguard.presentation.theme.ServerGuardTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private data class Count(val n: Int = 0) : UiState
private data class Shown(val text: String) : UiEffect
private data object Add : UiEvent

/**
 * Each Add replaces the state with a copy whose n is one higher, so two events from Count() with n
 * = 0 give Count(2).
 */
private class CountPresenter : Presenter<Add, Shown, Count>(Count()) {
    override fun handleEvent(event: Add) = setState { copy(n = n + 1) }
}

@RunWith(RobolectricTestRunner::class)
class KmpToolkitTest {
    @After fun reset() = AppHost.reset()

    @Test fun coloursFromHexAndToCompose() {
        val rgb = KmpToolkitColor.fromHexString("#1a2b3c")
        // Six hex digits give red, green and blue in pairs, here 0x1a, 0x2b and 0x3c, and alpha
        // defaults to 255.
        assertEquals(listOf(0x1a, 0x2b, 0x3c, 255), listOf(rgb.red, rgb.green, rgb.blue, rgb.alpha))
        // With eight digits the last pair is alpha, so #1a2b3c4d equals fromRGBA with alpha 0x4d.
        assertEquals(KmpToolkitColor.fromRGBA(0x1a, 0x2b, 0x3c, 0x4d), KmpToolkitColor.fromHexString("#1a2b3c4d"))
        // A missing hash, five digits and nine digits each throw their own exception type.
        assertThrows(NoHashPrefixException::class.java) { KmpToolkitColor.fromHexString("1a2b3c") }
        assertThrows(HexToSmallException::class.java) { KmpToolkitColor.fromHexString("#1a2b3") }
        assertThrows(HexToLargeException::class.java) { KmpToolkitColor.fromHexString("#1a2b3c4d5") }
        var primary = Color.Unspecified
        // The colour scheme can only be read inside composition, so the value is copied out to a
        // local.
        AppHost.compose { ServerGuardTheme(darkTheme = false) { primary = MaterialTheme.colorScheme.primary } }
        assertEquals(Color(0xFF963538), primary)
    }

    @Test fun presenterStateAndEffects() {
        val presenter = CountPresenter()
        presenter.handleEvent(Add)
        presenter.handleEvent(Add)
        assertEquals(Count(2), presenter.state.value)
        presenter.setEffect { Shown("a") }
        presenter.setEffect { Shown("b") }
        // Both effects are set before any collector exists, and the final assertion shows they are
        // held for later rather than dropped.
        AppHost.idle(100) // nobody collects yet: the effects wait
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        presenter.effect.collect { first += it.text }
        presenter.effect.collect { second += it.text }
        presenter.setEffect { Shown("c") }
        AppHost.idle(100)
        // Taken together and sorted, the two lists are exactly a, b and c, so each effect reached
        // one collector only; which collector got which is not fixed.
        assertEquals(listOf("a", "b", "c"), (first + second).sorted())
    }

    @Test fun composablePresenterIsOnePerOwner() {
        var created = 0
        var compositions = 0
        // tick is read inside the composable, so setting it schedules a recomposition, and
        // compositions above 1 shows that one happened.
        var tick by mutableIntStateOf(0)
        val seen = mutableSetOf<CountPresenter>()
        AppHost.compose {
            compositions += tick + 1
            seen += presenter { created++; CountPresenter() }
        }
        tick = 1
        AppHost.idle(100)
        assertTrue(compositions > 1)
        // One factory call and one distinct instance across compositions mean the presenter is
        // kept for the activity, not rebuilt.
        assertEquals(1, created)
        assertEquals(1, seen.size)
    }

    @Test fun commonFlowsPassValuesOnTheMainThread() {
        val source = MutableStateFlow(1)
        val state = source.asCommonStateFlow(CoroutineScope(Dispatchers.Main))
        val first = mutableListOf<Int>()
        val second = mutableListOf<Int>()
        val threads = mutableSetOf<Thread>()
        // collect does not suspend; it returns a handle whose cancel stops only this collector.
        val cancelable = state.collect { first += it; threads += Thread.currentThread() }
        state.collect { second += it }
        AppHost.idle(50)
        source.value = 2
        AppHost.idle(50)
        cancelable.cancel()
        source.value = 3
        AppHost.idle(50)
        // The cancelled collector stops after 2 while the other also sees 3. Every callback ran on
        // the main looper's thread because the scope uses Dispatchers.Main.
        assertEquals(listOf(1, 2), first)
        assertEquals(listOf(1, 2, 3), second)
        assertEquals(setOf(Looper.getMainLooper().thread), threads)
        assertEquals(3, state.value)

        val shared = MutableSharedFlow<Int>(replay = 1).apply { tryEmit(5) }.asCommonSharedFlow()
        val plain = mutableListOf<Int>()
        shared.collect { plain += it }
        flowOf(6, 7).asCommonFlow().collect { plain += it }
        // A channel-backed flow gives each value to one collector, so 8 and 9 arrive once in all;
        // the sort hides the order in which the collectors ran.
        val channel = Channel<Int>(Channel.UNLIMITED).apply { trySend(8); trySend(9) }.receiveAsCommonFlow()
        channel.collect { plain += it }
        channel.collect { plain += it }
        AppHost.idle(50)
        assertEquals(listOf(5), shared.replayCache)
        assertEquals(listOf(5, 6, 7, 8, 9), plain.sorted())
    }

    @Test fun resourcesByName() {
        // Starting the process runs the startup initializers, which must set the toolkit's
        // applicationContext to the test application.
        AppHost.startProcess()
        assertSame(AppHost.app, applicationContext)
        assertEquals(R.string.yes, ResourceResolver("yes", ResourceTyp.String))
        with(ResourceIdentifierResolver) {
            assertEquals(R.string.no, "no".resolveTextId())
            // A name with no plural resource resolves to 0 rather than throwing.
            assertEquals(0, "yes".resolvePluralId())
            assertEquals(R.drawable.titleimage, "titleimage".resolveImageId())
        }
        assertEquals("Yes", "yes".localize())
        // An unknown name comes back unchanged, and the argument is ignored.
        assertEquals("not_a_resource", "not_a_resource".localize("x"))
        assertEquals("ServerGuard won't work unless you enable Google Play services.",
            "common_google_play_services_enable_text".localize("ServerGuard"))
        var text = ""
        var painter: Painter? = null
        AppHost.compose {
            // Both resources are read inside composition; a drawable found by name becomes a
            // BitmapPainter.
            text = TextResource("confirm_alert").text
            painter = ImageResource("titleimage").painter
        }
        assertEquals("OK", text)
        assertTrue(painter is BitmapPainter)
    }
}
