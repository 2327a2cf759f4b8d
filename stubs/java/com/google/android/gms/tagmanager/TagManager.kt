// Stand-in for Google Tag Manager (not served): the two callback interfaces of Container that the
// app implements, and the ContainerHolder type it keeps.
package com.google.android.gms.tagmanager

class Container {
    interface FunctionCallMacroCallback {
        fun getValue(functionName: String, parameters: Map<String, Any>): Any?
    }

    interface FunctionCallTagCallback {
        fun execute(tagName: String, parameters: Map<String, Any>)
    }
}

interface ContainerHolder
