/*
 * Keeps one process-wide list of lifecycle observers, and registering only appends to it, so an
 * observer registered twice is listed twice.
 */
package com.dh.usdk.core.internal.manager

/**
 * Holds the plugins that follow the game's lifecycle.
 */
class LifecycleManager private constructor() {

    private val observers = mutableListOf<LifecycleObserver>()

    fun registerObserver(observer: LifecycleObserver) {
        observers.add(observer)
    }

    companion object {
        private val instance = LifecycleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
