/*
 * Tag Manager macro callback: increment returns a running per-instance count, mod returns key1
 * modulo key2, and any other name throws.
 */
package com.brireria.official.utils

import com.google.android.gms.tagmanager.Container

class CustomMacroCallback : Container.FunctionCallMacroCallback {
    private var numCalls = 0
    override fun getValue(functionName: String, parameters: Map<String, Any>): Any? {
        // For example, key1 = 7L and key2 = "3" give 1. The casts and !! throw when a key is
        // missing or has another type.
        return if ("increment" == functionName) {
            ++numCalls
        } else if ("mod" == functionName) {
            (parameters["key1"] as Long?)!! % Integer.valueOf((parameters["key2"] as String?)!!)
        } else {
            throw IllegalArgumentException("Custom macro name: $functionName is not supported.")
        }
    }
}
