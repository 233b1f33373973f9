package com.dh.usdk.core.internal;

import com.dh.usdk.core.internal.interfaces.callback.IInternalCallback;

import java.util.Locale;

/**
 * Base of every module that the game calls: loads the module's plugins and passes calls to them.
 */
public abstract class BaseModule {

    public abstract void uploadPlugin(String pluginName, String pluginId);

    public abstract String callFunc(String funcName, String params);

    public abstract void callFuncWithCallback(String funcName, String params);

    public abstract String callInternalFuncName(String funcName, String params);

    public abstract void callInternalFuncNameWithCallback(String funcName, String params, IInternalCallback callback);

    /**
     * "module_" and the class name less "Module", in lower case: PayModule gives "module_pay".
     */
    public String getModuleName() {
        return "module_" + getClass().getSimpleName().replace("Module", "").toLowerCase(Locale.ROOT);
    }
}
