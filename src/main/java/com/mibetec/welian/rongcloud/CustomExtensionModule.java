package com.mibetec.welian.rongcloud;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The app's input-bar module, put in place of RongCloud's default one by
 * RongCloudEvent.setupExtensions; it keeps the default plugins.
 */
public class CustomExtensionModule extends DefaultExtensionModule {
}
