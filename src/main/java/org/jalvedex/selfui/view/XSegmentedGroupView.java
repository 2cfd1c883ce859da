package org.jalvedex.selfui.view;

import a.does.not.Exists0;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

import com.ali.fixHelper;

import org.jalvedex.R;

/**
 * RadioGroup whose item corner radii come from RadiusHelper. Its setup and tint methods are
 * native.
 */
public class XSegmentedGroupView extends RadioGroup {

    private RadiusHelper cornerHelper;
    private int checkedId = -1;

    /**
     * Field initializers run after RadioGroup's constructor and before any constructor body below,
     * so getResources() is ready here.
     */
    private Resources resources = getResources();
    private int selectedColor = resources.getColor(R.color.radio_button_selected_color);
    /**
     * The cast truncates, so 1.5px becomes 1.
     */
    private int strokeBorderWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
    private Float cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{3886, 3887, 3888, 3889, 3890, 3891});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * With no attrs the helper takes the radius straight from resources.
     */
    public XSegmentedGroupView(Context context) {
        super(context);
        cornerHelper = new RadiusHelper(cornerRadius);
    }

    /**
     * a(attrs) runs before the helper is built, so the helper takes cornerRadius as it stands
     * afterwards.
     */
    public XSegmentedGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(attrs);
        cornerHelper = new RadiusHelper(cornerRadius);
    }

    private native void a(AttributeSet attrs);

    private native void a(View view);

    public native void a();

    @Override
    protected native void onFinishInflate();

    public native void setTintColor(int selectedColor);

    public native void setTintColor(int selectedColor, int idle);

    private class RadiusHelper {

        private final int checkedResId = R.drawable.sg_radio_checked;
        private final int uncheckedResId = R.drawable.sg_radio_unchecked;
        /**
         * 0.1dp in pixels, for example 0.3 at density 3.0, used for square corners in place of 0.
         * It is initialized before the constructor body, so the arrays below see it.
         */
        private final float minStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1F, getResources().getDisplayMetrics());
        private float radius;
        private float[] radii;
        private final float[] firstItemRadii;
        private final float[] lastItemRadii;
        private final float[] middleItemRadii;
        private final float[] allRoundRadii;
        private final float[] topRoundRadii;
        private final float[] bottomRoundRadii;

        /**
         * -1 means no index yet.
         */
        private int selectedIndex = -1;
        private int unselectedIndex = -1;

        static {
            // 注册热修复方法
            fixHelper.fixfunchotfix(new int[]{3986, 3987, 3988, 3989, 3990, 3991});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public RadiusHelper(float radius) {
            this.radius = radius;
            // Each array is four x/y pairs read clockwise from top-left. The first rounds the left
            // corners, the last the right, and top and bottom round their own side.
            this.firstItemRadii = new float[]{this.radius, this.radius, minStroke, minStroke, minStroke, minStroke, this.radius, this.radius};
            this.lastItemRadii = new float[]{minStroke, minStroke, this.radius, this.radius, this.radius, this.radius, minStroke, minStroke};
            this.middleItemRadii = new float[]{minStroke, minStroke, minStroke, minStroke, minStroke, minStroke, minStroke, minStroke};
            this.allRoundRadii = new float[]{this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius};
            this.topRoundRadii = new float[]{this.radius, this.radius, this.radius, this.radius, minStroke, minStroke, minStroke, minStroke};
            this.bottomRoundRadii = new float[]{minStroke, minStroke, minStroke, minStroke, this.radius, this.radius, this.radius, this.radius};
        }

        private native void a(int newChecked, int checked);

        private native int b(View view);

        private native int c();

        public native int a();

        public native float[] a(View view);

        public native int b();
    }
}
