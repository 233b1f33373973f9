package com.dh.usdk.core.internal.interfaces.module;

/**
 * What every plugin that a module loads tells of itself.
 */
public interface IPlugin {

    void setPluginName(String pluginName);

    String getPluginVersion();

    String getChannelVersion();
}
