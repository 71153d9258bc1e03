package com.mivato.kmptoolkit.core.android

import android.content.Context
import androidx.startup.Initializer

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException; the private
 * setter means only this file assigns it.
 */
lateinit var applicationContext: Context
    private set

/**
 * androidx.startup initializer (registered in the app's manifest under InitializationProvider):
 * assigns [applicationContext] when the app starts.
 */
class KmpToolkitInitializer : Initializer<KmpToolkit> {
    override fun create(context: Context): KmpToolkit {
        applicationContext = context.applicationContext
        return KmpToolkit
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
