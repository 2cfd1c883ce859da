// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a small working replacement: a
// line under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight = 6;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || parent.getParent() == null) {
            return;
        }
        ViewGroup titles = (ViewGroup) ((ViewGroup) parent.getParent()).getChildAt(1);
        if (titles == null || position >= titles.getChildCount()) {
            return;
        }
        View tab = titles.getChildAt(position);
        // The line shifts by the current tab's width and keeps that width; the library moves it
        // between the two tabs' own edges, which differs when tabs are of unequal width.
        float left = tab.getLeft() + offset * tab.getWidth();
        float right = left + tab.getWidth();
        if (mode == MODE_EXACTLY && lineWidth > 0) {
            float mid = (left + right) / 2;
            left = mid - lineWidth / 2;
            right = mid + lineWidth / 2;
        }
        canvas.drawRoundRect(left, getHeight() - lineHeight, right, getHeight(), roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setMode(int mode) { this.mode = mode; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public void setColors(Integer... colors) {
        // Only the first color is used; the library blends between the listed colors while the
        // page scrolls.
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }
}
