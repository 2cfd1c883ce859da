/*
 * Draws a circular progress meter: a full track circle, an arc that grows clockwise from the top,
 * a centred number and an optional label. setValues supplies the numbers. Each onDraw advances an
 * animated counter by 10 and posts a message to a handler that invalidates the view again, and
 * this frame loop stops once the counter reaches maxValue. Paints, bounds and text positions are
 * built in onAttachedToWindow and released in onDetachedFromWindow, so drawing relies on the view
 * being attached.
 */
package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.ali.fixHelper;
import com.mibetec.welian.R;

import java.lang.ref.WeakReference;

public class CircularCounterView extends View {

    /**
     * value is the number shown in count mode and the base for the percent and the sweep; maxValue
     * caps the animation counter.
     */
    private int value;
    private int maxValue;
    private int centerX;
    private int radius;
    private float strokeWidth;
    private boolean showCount = false; //是否显示次数而非百分比
    private Paint arcPaint;
    private int sweepAngle;
    /**
     * Default arc and value-text color when the layout sets no progressColor; labelColor also
     * falls back to it.
     */
    private int progressColor = -1;
    private Paint trackPaint;
    private int trackColor;
    private float valueTextSize;
    private float labelTextSize;
    private Paint valuePaint;
    private Paint labelPaint;
    private String label;
    private int labelColor;
    private Typeface typeface;
    private float strokePadding;
    private RectF arcBounds;
    /**
     * baseline of the value text
     */
    private float valueBaselineY;
    /**
     * baseline of the label text
     */
    private float labelBaselineY;
    /**
     * The animation counter starts at 1 and steps by 10 per frame. For maxValue 35 the frames draw
     * 1, 11, 21 and 31, then 35 after clamping.
     */
    private int animatedValue = 1;
    private RefreshHandler refreshHandler;

    /**
     * Only the attribute constructor is defined, so the view is created by inflation from a
     * layout. The styled attributes are read here and recycled inside readAttributes.
     */
    public CircularCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.CircularMeter));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Order matters: initTextPositions measures text with the paints from initPaints and
        // centres it on the bounds from initBounds.
        refreshHandler = new RefreshHandler(this);
        initBounds();
        initPaints();
        initTextPositions();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Everything built on attach is released here and rebuilt on the next attach, so colors or
        // sizes changed in between take effect then.
        refreshHandler = null;

        arcPaint = null;
        arcBounds = null;
        trackPaint = null;
        valuePaint = null;
        labelPaint = null;
    }

    private void initPaints() {

        //Text/arc color
        arcPaint = new Paint();
        arcPaint.setColor(progressColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        //Arc color when not filled
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        //Value text
        valuePaint = new Paint();
        valuePaint.setColor(progressColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTypeface(typeface);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        //Label text
        labelPaint = new Paint();
        labelPaint.setColor(labelColor);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTypeface(typeface);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initBounds() {
        // Geometry comes from the declared layout width and height, not the measured size, so the
        // LayoutParams must hold fixed pixel values. A width of 200 gives a centre of 100 and,
        // with top padding 10, a radius of 90.
        centerX = getLayoutParams().width / 2;
        radius = centerX - getPaddingTop();
        // The arc rectangle is inset by half the stroke width so the whole stroke stays inside the
        // view.
        arcBounds = new RectF(
                getPaddingTop() + strokeWidth / 2f,
                getPaddingLeft() + strokeWidth / 2f,
                getLayoutParams().width - getPaddingRight() - strokeWidth / 2f,
                getLayoutParams().height - getPaddingBottom() - strokeWidth / 2f
        );

    }

    private void initTextPositions()
    {
        Rect valueTextRect = new Rect();
        // Heights are measured from one sample character: '1' for the value and the first
        // character of the sample for the label. The value baseline sits that height below the
        // centre and the label baseline that height above it, so the label is stacked over the
        // number.
        valuePaint.getTextBounds("1", 0, 1, valueTextRect);
        Rect labelTextRect = new Rect();
        labelPaint.getTextBounds("收获", 0, 1, labelTextRect);
        float xPos = arcBounds.centerY();
        valueBaselineY = xPos + valueTextRect.height();
        labelBaselineY = arcBounds.centerY() - labelTextRect.height();
    }

    private void readAttributes(TypedArray attributes) {
        // Text sizes fall back to dimension resources, and the label color falls back to the
        // progress color. Stroke width and padding always come from resources.
        valueTextSize = attributes.getDimension(R.styleable.CircularMeter_textSize, getResources().getDimension(R.dimen.content_large_text_size));
        progressColor = attributes.getColor(R.styleable.CircularMeter_progressColor, progressColor);
        labelTextSize = attributes.getDimension(R.styleable.CircularMeter_labelTextSize, getResources().getDimension(R.dimen.content_text_size));
        label = attributes.getString(R.styleable.CircularMeter_label);
        labelColor = attributes.getColor(R.styleable.CircularMeter_labelTextColor, progressColor);
        strokePadding = getResources().getDimension(R.dimen.content_view_padding);
        strokeWidth = getResources().getDimension(R.dimen.default_circle_thickness);
        sweepAngle = 0;

        // An optional asset path for a custom font. Without one, typeface stays null and the
        // paints use the default font.
        String typefacePath = attributes.getString(R.styleable.CircularMeter_TypeFaceOld);

        if(typefacePath != null) {
            typeface = Typeface.createFromAsset(getResources().getAssets(), typefacePath);
        }
        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animatedValue > maxValue) {
            animatedValue = maxValue;
        }
        // The sweep is animatedValue over value, scaled to 360 degrees; value 50 with
        // animatedValue 25 gives 180, a half circle.
        sweepAngle = Math.round((animatedValue / (value * 1.0f)) * 360);

        // The track is a full circle centred at (centerX, centerX), so the view is laid out
        // square. The arc starts at 270 degrees, the top, and runs clockwise.
        canvas.drawCircle(centerX, centerX, radius - strokeWidth / 2f, trackPaint);
        canvas.drawArc(arcBounds, 270, sweepAngle, false, arcPaint);

        // Count mode shows the final value at once; only percent mode counts up with the
        // animation. For example, animatedValue 21 of value 50 shows 42%, and value 0 always shows
        // 0%.
        if (showCount) {
            canvas.drawText(Integer.toString(value), arcBounds.centerX(), valueBaselineY ,valuePaint);
        } else {
            if(value == 0) {
                canvas.drawText(Integer.toString(0) + "% ", arcBounds.centerX(), valueBaselineY, valuePaint);
            } else {
                int percent = Math.round(animatedValue * 100.0f / value);
                canvas.drawText(Integer.toString(percent) + "% ", arcBounds.centerX(), valueBaselineY, valuePaint);
            }
        }
        if (label != null) {
            canvas.drawText(label, arcBounds.centerX(), labelBaselineY, labelPaint);
        }

        // Each frame schedules the next one through the handler until the counter equals maxValue;
        // the clamp at the top of onDraw makes sure it gets there.
        if(animatedValue != maxValue) {
            animatedValue += 10;
            refreshHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Stores the numbers and redraws. The counter is not reset, so a second call continues from
     * the current animatedValue rather than from 1.
     */
    public void setValues(int value, int maxValue, boolean showCount) {
        this.value = value;
        this.maxValue = maxValue;
        this.showCount = showCount;

        invalidate();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return superState;
    }

    /**
     * Does not call the superclass; the color only becomes the track color. It is read when the
     * paints are built on attach, so a call made while attached shows only after the next attach.
     */
    @Override
    public void setBackgroundColor(int color) {

        this.trackColor = color;
    }

    /**
     * Holds the view only through a weak reference, so queued frame messages do not keep a
     * detached view reachable.
     */
    private static class RefreshHandler extends Handler {

        static {
            fixHelper.fixfunchotfix(new int[]{2482, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        private WeakReference<CircularCounterView> viewRef;

        public RefreshHandler(CircularCounterView view) {
            this.viewRef = new WeakReference<CircularCounterView>(view);
        }

        /**
         * Draws the next animation frame, while the view is still alive.
         */
        @Override
        public void handleMessage(Message message) {
            CircularCounterView view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }
}
