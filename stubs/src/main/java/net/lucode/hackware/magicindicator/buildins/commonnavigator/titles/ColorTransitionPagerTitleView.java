// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a small working replacement: a
// text tab title (the colour changes at once here).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * Holds selected and normal colours without blending them during swipes, unlike MagicIndicator.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
