/*
 * Process-wide relay: a single registered listener receives each Boolean passed to callbackCall.
 * With no listener set, calls are dropped.
 */
package com.brireria.official.utils

object NotificationReadyCallback {

    interface TaskListener {
        fun onReceive(response: Boolean?)
    }
    // Global listener, private and set through setTaskListener
    private var mListener: TaskListener? = null
    fun setTaskListener(listener: TaskListener){
        mListener = listener;
    }
    fun callbackCall(call: Boolean){
        mListener?.onReceive(call)
    }
}
