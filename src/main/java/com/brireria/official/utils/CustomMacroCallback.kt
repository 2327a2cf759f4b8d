package com.brireria.official.utils

import com.google.android.gms.tagmanager.Container

class CustomMacroCallback : Container.FunctionCallMacroCallback {
    private var numCalls: Int
    override fun getValue(s: String, map: Map<String, Any>): Any? {
        // Returns 1 on the first call, then 2, 3 and so on for this instance.
        return if ("increment" == s) {
            ++numCalls
        } else if ("mod" == s) {
            (map["key1"] as Long?)!! % Integer.valueOf((map["key2"] as String?)!!)
        } else {
            throw IllegalArgumentException("Custom macro name: $s is not supported.")
        }
    }

    init {
        numCalls = 0
    }
}
