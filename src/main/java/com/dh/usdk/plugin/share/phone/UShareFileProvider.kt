/*
 * Gives the plugin its own FileProvider subclass for serving shared image files.
 */
package com.dh.usdk.plugin.share.phone

import androidx.core.content.FileProvider

class UShareFileProvider : FileProvider()
