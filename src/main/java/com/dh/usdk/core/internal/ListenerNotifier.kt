package com.dh.usdk.core.internal

/**
 * Hands the result of each call to the listener that the game set.
 */
class ListenerNotifier private constructor() {

    var listener: ((funcName: String, code: Int, msg: String) -> Unit)? = null

    fun funcFinished(funcName: String, code: Int, msg: String) {
        listener?.invoke(funcName, code, msg)
    }

    companion object {
        private val instance = ListenerNotifier()

        @JvmStatic
        fun getInstance() = instance
    }
}
