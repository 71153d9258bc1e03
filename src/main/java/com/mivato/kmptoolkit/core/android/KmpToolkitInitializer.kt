package com.mivato.kmptoolkit.core.android

import android.content.Context

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException; the private
 * setter means only this file assigns it.
 */
lateinit var applicationContext: Context
    private set
