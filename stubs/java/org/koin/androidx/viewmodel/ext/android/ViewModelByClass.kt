// Stand-in for Koin 1's viewModelByClass(KClass) { parametersOf(...) }: hands on to Koin 2.0.1's
// viewModel(clazz, qualifier, parameters).
package org.koin.androidx.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import kotlin.reflect.KClass

fun <T : ViewModel> LifecycleOwner.viewModelByClass(clazz: KClass<T>, parameters: ParametersDefinition? = null): Lazy<T> =
    viewModel(clazz, null, parameters)
