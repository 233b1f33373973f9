package com.dh.usdk.core.internal.interfaces.callback

/**
 * Callback of the calls between modules.
 */
interface IInternalCallback
