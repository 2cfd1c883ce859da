/*
 * Draws an animated circular meter: a full track circle, an arc that starts at the top and sweeps
 * in proportion to progress/max, a percentage (or the raw max) in the centre, and an optional
 * label above it. The constructor reads the styled attributes. onAttachedToWindow then builds the
 * bounds and paints from those fields and the layout params. setProgress stores max and target.
 * Each onDraw then adds 5 to progress and asks the weakly held handler to invalidate again, until
 * progress equals target.
 */
package com.mibetec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.mibetec.welian.R;

import java.lang.ref.WeakReference;

public class CircularCounterView extends View {
    
    private int trackColor;
    /**
     * -1 as an ARGB int is opaque white; it is used when no progressColor attribute is given.
     */
    private int progressColor = -1;
    private float strokeWidth;
    private float valueTextSize;
    private float metricTextSize;
    private float metricPaddingY;
    private int emptyColor;
    private Typeface typeface;
    private String metricLabel;
    /**
     * readAttributes replaces this with progressColor when no labelTextColor attribute is set.
     */
    private int metricColor = -1;
    
    private RectF arcBounds;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint valuePaint;
    private Paint metricPaint;
    /** 当前进度*/
    private int progress = 1;
    //隐藏 显示的值
    private boolean showRawValue = false;
    /** 圆中心点坐标*/
    private int center;
    /** 圆半径*/
    private int radius;
    private float valueBaseline;
    private float metricBaseline;
    /**
     * In Canvas angles 270 degrees is twelve o'clock, and positive sweeps go clockwise.
     */
    private final static float startAngle = 270;
    private int sweepAngle;
    /**
     * Value the animation stops at; onDraw caps progress here.
     */
    private int target;
    /**
     * Full-circle value: the sweep is progress/max of 360 degrees, and the percentage is
     * progress/max of 100.
     */
    private int max;
    private RedrawHandler handler;
    
    public CircularCounterView(Context context, AttributeSet attr) {
        super(context, attr);
        
        TypedArray a = context.obtainStyledAttributes(attr,
                R.styleable.CircularMeter);
        
        // readAttributes also recycles the TypedArray, so it must not be read after this call.
        readAttributes(a);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // onDraw posts to this handler while animating, so drawing relies on the view being
        // attached (handler is nulled on detach).
        handler = new RedrawHandler(this);
        // Bounds must come before measureLabels, which reads arcBounds and the paints built next.
        initBounds();
        initPaints();
        measureLabels();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        handler = null;
        arcBounds = null;
        trackPaint = null;
        progressPaint = null;
        valuePaint = null;
        metricPaint = null;
    }
    
    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        
        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        
        valuePaint = new Paint();
        valuePaint.setColor(progressColor);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTypeface(typeface);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        
        metricPaint = new Paint();
        metricPaint.setColor(metricColor);
        metricPaint.setStyle(Paint.Style.FILL);
        metricPaint.setAntiAlias(true);
        metricPaint.setTextSize(metricTextSize);
        metricPaint.setTypeface(typeface);
        metricPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    private void initBounds() {
        
        // Uses the layout-param width, not the measured width, so the view needs an exact pixel
        // size; with width 200 and padding 10, center is 100 and radius 90.
        center = getLayoutParams().width / 2;
        radius = center - getPaddingTop();
        // Circle and arc line up when all paddings are equal. For example, width 200, padding 10
        // and stroke 8 give a rectangle from 14 to 186, whose radius of 86 matches the circle's 90
        // - 4.
        arcBounds = new RectF(getPaddingTop() + strokeWidth / 2, getPaddingLeft() + strokeWidth / 2,
                        getLayoutParams().width - getPaddingRight() - strokeWidth / 2,
                        getLayoutParams().height - getPaddingBottom() - strokeWidth / 2);
    }
    
    private void measureLabels() {
        Rect valueBounds = new Rect();
        // Height of the digit "1" puts the value baseline that far below the centre, so the digits
        // sit just under the middle.
        valuePaint.getTextBounds("1", 0, 1, valueBounds);
        Rect metricBounds = new Rect();
        // Only the first character (length 1) is measured, and the label baseline goes that far
        // above the centre.
        metricPaint.getTextBounds("收获", 0, 1, metricBounds);
        
        float totalTextHeight = arcBounds.centerY();
        valueBaseline = totalTextHeight + valueBounds.height();
        metricBaseline = arcBounds.centerY() - metricBounds.height();
    }
    private void readAttributes(TypedArray a) {
        valueTextSize = a.getDimension(R.styleable.CircularMeter_textSize,
                        getResources().getDimension(R.dimen.textSize));
        progressColor = a.getColor(R.styleable.CircularMeter_progressColor, progressColor);
        
        metricTextSize = a.getDimension(R.styleable.CircularMeter_labelTextSize,
                        getResources().getDimension(R.dimen.metricSize));
        metricLabel = a.getString(R.styleable.CircularMeter_label);
        metricColor = a.getColor(R.styleable.CircularMeter_labelTextColor, progressColor);
        
        metricPaddingY = getResources().getDimension(R.dimen.metricPaddingY);
        strokeWidth = getResources().getDimension(R.dimen.width);
        
        emptyColor = 0xffed7c5a;
        sweepAngle = 0;
        
        String assetTypefaceString = a.getString(R.styleable.CircularMeter_TypeFaceOld);
        if(assetTypefaceString != null) {
            // The attribute is an asset path; without it typeface stays null and the paints keep
            // their default face.
            typeface = Typeface.createFromAsset(getResources().getAssets(), assetTypefaceString);
        }
        a.recycle();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The +5 step can overshoot, so progress is clamped first; with target 12 it goes 1, 6,
        // 11, 16 and is clamped to 12.
        if(progress>target){
           progress = target;
        }
        //计算进度条扫描过的角度
        sweepAngle = Math.round(progress/((max*1.0f))*360f);
        
        // Subtracting half the stroke keeps the track stroke inside the radius. The arc sweeps,
        // for example, 90 degrees when progress is 30 and max is 120.
        canvas.drawCircle(center, center, radius - strokeWidth / 2, trackPaint);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
        
        // Raw mode shows max, not the current progress.
        if(showRawValue) {
            canvas.drawText(Integer.toString(max), arcBounds.centerX(), valueBaseline, valuePaint);
        }else {
            if(max==0){
                canvas.drawText(Integer.toString(0) + "% ", arcBounds.centerX(), valueBaseline, valuePaint);
            }else{
                // For example, progress 30 with max 120 prints "25% ".
                canvas.drawText(Integer.toString(Math.round((progress*100.0f)/max)) + "% ", arcBounds.centerX(), valueBaseline, valuePaint);
            }   
        }
        if (metricLabel != null) {
            canvas.drawText(metricLabel, arcBounds.centerX(), metricBaseline, metricPaint);
        }
        
        // Each frame schedules the next through the handler, which only calls invalidate, so the
        // animation runs one step per draw.
        if(progress!=target){
        	//增加动画效果
            progress += 5;
            handler.sendEmptyMessage(0);  
        }
    }
    
    /**
     * progress is not reset, so a new target animates on from the current value; a lower target is
     * clamped at the next draw.
     */
    public void setProgress(int max,int target,boolean showRawValue) {
        this.max = max;
        this.target = target;
        this.showRawValue = showRawValue;
        invalidate();
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
    
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }
    
    /**
     * These setters only change fields; the paints and bounds are built in onAttachedToWindow, so
     * changes take effect only if made before attach.
     */
    public CircularCounterView setStrokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
    
    public CircularCounterView setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
        return this;
    }
    
    public CircularCounterView setMetricTextSize(float metricTextSize) {
        this.metricTextSize = metricTextSize;
        return this;
    }
    
    public CircularCounterView setEmptyColor(int color) {
        emptyColor = color;
        return this;
    }
    
    public CircularCounterView setProgressColor(int color) {
        progressColor = color;
        return this;
    }
    
    public CircularCounterView setMetricLabel(String metricLabel) {
        this.metricLabel = metricLabel;
        return this;
    }
    
    @Override
    public void setBackgroundColor(int color) {
        // Does not call super, so the view background is untouched; the value becomes the track
        // paint colour at the next attach. Until then trackColor stays 0 (transparent).
        trackColor = color;
    }
    
    public CircularCounterView setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }
    
    /**
     * Static with a weak reference, so queued redraw messages do not keep a detached view alive.
     */
    private static class RedrawHandler extends Handler {
        private WeakReference<CircularCounterView> viewRef;
        public RedrawHandler(CircularCounterView view){
            this.viewRef = new WeakReference<CircularCounterView>(view);
        }
        
        @Override
        public void handleMessage (Message msg){
            // Once the view has been collected, pending messages are dropped.
            if(viewRef.get() != null){
                viewRef.get().invalidate();
                super.handleMessage(msg);
            }
        }
    }
    
}
