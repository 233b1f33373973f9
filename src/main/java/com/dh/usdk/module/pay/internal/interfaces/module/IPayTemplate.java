package com.dh.usdk.module.pay.internal.interfaces.module;

import com.dh.ulibrary.bean.UOrderInfo;
import com.dh.usdk.core.internal.interfaces.module.IPlugin;

/**
 * A pay plugin: bills the orders that PayModule hands it.
 */
public interface IPayTemplate extends IPlugin {

    String getPluginName();

    void pay(UOrderInfo info);
}
