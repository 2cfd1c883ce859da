/*
 * Converts dp and sp to pixels with ClientInfo's densities; dip2px rounds by adding 0.5 before
 * truncating, while sp2px does not round.
 */
package com.common.util;

import com.common.bean.ClientInfo;

public class SizeUtils {

    public static int dip2px(float dpValue) {
        final float scale = ClientInfo.getInstance().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float sp2px(float sp) {
        final float scale = ClientInfo.getInstance().scaledDensity;
        return sp * scale;
    }

}
