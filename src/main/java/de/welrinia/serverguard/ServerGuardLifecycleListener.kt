/*
 * Reports whether the app process is in the foreground, using ProcessLifecycleOwner's onStart and
 * onStop callbacks.
 */
package de.welrinia.serverguard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class ServerGuardLifecycleListener : DefaultLifecycleObserver {

	var isApplicationInForeground: Boolean = false
		private set

	/**
	 * addObserver replays events up to the current state, so an instance built while the app is
	 * visible reads true at once.
	 */
	init {
		ProcessLifecycleOwner.get().lifecycle.addObserver(this)
	}

	override fun onCreate(owner: LifecycleOwner) {
		super.onCreate(owner)
	}

	override fun onDestroy(owner: LifecycleOwner) {
		super.onDestroy(owner)
	}

	override fun onPause(owner: LifecycleOwner) {
		super.onPause(owner)
	}

	override fun onResume(owner: LifecycleOwner) {
		super.onResume(owner)
	}

	override fun onStart(owner: LifecycleOwner) {
		isApplicationInForeground = true
	}

	override fun onStop(owner: LifecycleOwner) {
		isApplicationInForeground = false
	}
}
