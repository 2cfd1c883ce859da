/*
 * Reports MIUI when any of three MIUI build properties is present, reading them through
 * BuildProperties; an IOException while reading counts as not MIUI.
 */
package com.common.util;

import java.io.IOException;

public class MIUIUtils {

    /**
     * 判断是否是MIUI
     *
     */
    public static boolean isMIUI() {
        try {
            final BuildProperties prop = BuildProperties.newInstance();
            return prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (final IOException e) {
            return false;
        }
    }
}
