// Stand-in for Koin 1's org.koin.dsl.module.module { }: hands on to Koin 2.0.1's module DSL.
package org.koin.dsl.module

import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

fun module(moduleDeclaration: ModuleDeclaration): Module = org.koin.dsl.module(moduleDeclaration = moduleDeclaration)
