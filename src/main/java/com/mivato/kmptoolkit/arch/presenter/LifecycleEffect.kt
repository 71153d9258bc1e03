/*
 * Looks up or creates a presenter scoped to the composition's ViewModelStoreOwner, so
 * recompositions get the stored instance and the creation lambda runs only when none is stored for
 * that type yet.
 */
package com.mivato.kmptoolkit.arch.presenter

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
inline fun <reified T: LifecycleObject> presenter(noinline createPresenter: () -> T): T {
    val owner = LocalViewModelStoreOwner.current ?: throw IllegalStateException(
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    )
    val factory = InitializerViewModelFactoryBuilder().apply {
        addInitializer(T::class) {
            createPresenter()
        }
    }.build()
    // Owners with a default factory pass their own creation extras; any other owner gets empty
    // extras.
    val exts =
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    return viewModel(T::class.java, owner, null, factory, exts)
}
