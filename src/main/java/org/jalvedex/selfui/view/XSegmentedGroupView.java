/*
 * Styles a RadioGroup as a segmented control. Each visible child gets a state-list background,
 * filled with the selected colour when checked and outlined in it otherwise, plus a text colour
 * that swaps the two colours. RadiusHelper works out each child's corner radii from its place
 * among the visible children and from the group's orientation, so only the outer corners of the
 * end segments are rounded. Backgrounds are built after inflation and rebuilt whenever the tint
 * changes; each pass also records the current and previous checked positions.
 */
package org.jalvedex.selfui.view;

import a.does.not.Exists0;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ali.fixHelper;

import org.jalvedex.R;

public class XSegmentedGroupView extends RadioGroup {

    private RadiusHelper cornerHelper;
    /**
     * The id that was checked when updateBackground last ran; -1 until the first run.
     */
    private int checkedId = -1;

    /**
     * Field initialisers run after RadioGroup's constructor, so getResources() is usable here.
     */
    private Resources resources = getResources();
    private int selectedColor = resources.getColor(R.color.radio_button_selected_color);
    private int strokeBorderWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);
    private Float cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{3886, 3887, 3888, 3889, 3890, 3891});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public XSegmentedGroupView(Context context) {
        super(context);
        // This constructor gets no AttributeSet, so selectedColor keeps its resource default.
        cornerHelper = new RadiusHelper(cornerRadius);
    }

    /**
     * readAttributes(attrs) runs before the helper is built, so the helper takes cornerRadius as it stands
     * afterwards.
     */
    public XSegmentedGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        cornerHelper = new RadiusHelper(cornerRadius);
    }

    /**
     * Fill of an unchecked segment and text colour of a checked one. It is declared after the
     * constructors, but as a field initialiser it is still set before their bodies run.
     */
    private int idleColor = Color.WHITE;

    /**
     * Reads the tint from the layout: android:tint gives the selected colour.
     */
    private void readAttributes(AttributeSet attrs) {
        // 0 is the fallback value, so a tint of exactly 0 (fully transparent black) cannot be set
        // this way.
        int tint = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "tint", 0);
        if (tint != 0) {
            selectedColor = tint;
        }
    }

    /**
     * One segment: filled when checked, outlined when not, its outer corners rounded.
     */
    private void updateBackground(View view) {
        float[] radii = cornerHelper.getChildRadii(view);
        GradientDrawable checked = new GradientDrawable();
        checked.setCornerRadii(radii);
        checked.setColor(selectedColor);
        checked.setStroke(strokeBorderWidth, selectedColor);
        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setCornerRadii(radii);
        unchecked.setColor(idleColor);
        unchecked.setStroke(strokeBorderWidth, selectedColor);
        // StateListDrawable uses the first entry that matches, so the checked entry must be added
        // before the empty catch-all entry.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_checked}, checked);
        background.addState(new int[]{}, unchecked);
        view.setBackgroundDrawable(background);
        // Checked text uses idleColor and unchecked text uses selectedColor, so the text always
        // contrasts with its own fill.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{idleColor, selectedColor}));
        }
    }

    /**
     * 重新绘制每个分段
     */
    public void updateBackground() {
        // GONE children are skipped here and in RadiusHelper's counts, so a hidden segment leaves
        // no gap in the rounding.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                updateBackground(child);
            }
        }
        // Passes the previous id first and the current one second. The helper stores the current
        // id's visible index as selectedIndex and the previous id's as unselectedIndex.
        cornerHelper.updateCheckedIndices(checkedId, getCheckedRadioButtonId());
        checkedId = getCheckedRadioButtonId();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only from this point, so the first styling pass runs
        // here.
        updateBackground();
    }

    /**
     * Rebuilds every segment; idleColor keeps its current value.
     */
    public void setTintColor(int selectedColor) {
        this.selectedColor = selectedColor;
        updateBackground();
    }

    public void setTintColor(int selectedColor, int idle) {
        this.selectedColor = selectedColor;
        this.idleColor = idle;
        updateBackground();
    }

    private class RadiusHelper {

        private final int checkedResId = R.drawable.sg_radio_checked;
        private final int uncheckedResId = R.drawable.sg_radio_unchecked;
        /**
         * 0.1 dp converted to pixels: a near-zero radius used for the corners that should look
         * square.
         */
        private final float minStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1F, getResources().getDisplayMetrics());
        private float radius;
        /**
         * The last array returned by getChildRadii.
         */
        private float[] radii;
        private final float[] firstItemRadii;
        private final float[] lastItemRadii;
        private final float[] middleItemRadii;
        private final float[] allRoundRadii;
        private final float[] topRoundRadii;
        private final float[] bottomRoundRadii;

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
            // setCornerRadii takes x and y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners in that order, so this array rounds the two left corners.
            this.firstItemRadii = new float[]{this.radius, this.radius, minStroke, minStroke, minStroke, minStroke, this.radius, this.radius};
            // Rounds the two right corners, for the last item of a horizontal group.
            this.lastItemRadii = new float[]{minStroke, minStroke, this.radius, this.radius, this.radius, this.radius, minStroke, minStroke};
            this.middleItemRadii = new float[]{minStroke, minStroke, minStroke, minStroke, minStroke, minStroke, minStroke, minStroke};
            this.allRoundRadii = new float[]{this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius};
            // Rounds the top corners, for the first item of a vertical group.
            this.topRoundRadii = new float[]{this.radius, this.radius, this.radius, this.radius, minStroke, minStroke, minStroke, minStroke};
            // Rounds the bottom corners, for the last item of a vertical group.
            this.bottomRoundRadii = new float[]{minStroke, minStroke, minStroke, minStroke, this.radius, this.radius, this.radius, this.radius};
        }

        /**
         * Remembers the indices of the newly checked and the previously checked segment.
         */
        private void updateCheckedIndices(int newChecked, int checked) {
            View now = findViewById(checked);
            View before = findViewById(newChecked);
            selectedIndex = now == null ? -1 : getChildIndex(now);
            unselectedIndex = before == null ? -1 : getChildIndex(before);
        }

        /**
         * Index among the visible segments.
         */
        private int getChildIndex(View view) {
            // Counts only the non-GONE children before the match. With children A, B (GONE) and C,
            // C gets index 1. A view not in the group gets -1.
            int index = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == view) {
                    return index;
                }
                if (child.getVisibility() != View.GONE) {
                    index++;
                }
            }
            return -1;
        }

        /**
         * Number of visible segments.
         */
        private int getVisibleChildCount() {
            int count = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    count++;
                }
            }
            return count;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Corner radii for a segment by its place: a lone segment is round all over, the ends of
         * a row (or column) are round on their outer side, the rest are square.
         */
        public float[] getChildRadii(View view) {
            int count = getVisibleChildCount();
            int index = getChildIndex(view);
            boolean horizontal = getOrientation() == HORIZONTAL;
            // The single-segment case is checked first, so a lone segment is round on every corner
            // even though it is also index 0.
            if (count == 1) {
                radii = allRoundRadii;
            } else if (index == 0) {
                radii = horizontal ? firstItemRadii : topRoundRadii;
            } else if (index == count - 1) {
                radii = horizontal ? lastItemRadii : bottomRoundRadii;
            } else {
                radii = middleItemRadii;
            }
            return radii;
        }

        public int getUnselectedIndex() {
            return unselectedIndex;
        }
    }
}
