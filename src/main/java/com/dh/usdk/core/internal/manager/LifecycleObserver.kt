package com.dh.usdk.core.internal.manager

/**
 * Base of the plugins that follow the game's lifecycle.
 */
open class LifecycleObserver
