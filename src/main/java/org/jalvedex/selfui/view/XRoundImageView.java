/*
 * Shows images cut to a rounded rectangle, a circle, or a shape with only one side rounded. Every
 * bitmap or drawable set on the view, and its background, is redrawn into a new bitmap by
 * toRoundBitmap before ImageView receives it. The shape and the ring come from the XML attributes
 * read in initAttributes. Scale types 0 and 1 overwrite roundRadius with half the output side on
 * each call, so the field holds the last image's radius. toRoundDrawable keeps the last source
 * drawable and its rounded result, so setting the same drawable again reuses the earlier bitmap.
 */
package org.jalvedex.selfui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.picmgr.ImageUtils;
import com.common.util.LogUtil;

import org.jalvedex.R;

public class XRoundImageView extends ImageView {
    /**
     * Corner radius in pixels, read from roundWidth. A value of zero makes initAttributes switch
     * to circle mode.
     */
    private int roundRadius = 0; // 圆角半径
    /**
     * -1 takes the regular path in toRoundBitmap. Any other value goes to toRoundBitmapByType,
     * where 1 to 4 round the top, left, right or bottom, and every other value rounds all four
     * corners.
     */
    private int roundType = -1;//半圆角样式
    private boolean isCircle = false; // 是否是圆形
    /**
     * Only 0 and 1 are handled. In circle mode any other value gives an empty source rect, so
     * nothing from the image is drawn.
     */
    private int scaleType = 0; // 按照作小值进行缩放，(1:按照最大值进行缩放)
    /**
     * Painted under the image only when both output sides differ from the drawn area.
     */
    private int scaleColor = Color.WHITE; // 如果长宽不一致,填充色的颜色

    /**
     * The last drawable passed to toRoundDrawable and the drawable built from it. They are
     * compared by identity, so the same input is not rendered twice.
     */
    private Drawable sourceDrawable = null;
    private Drawable roundDrawable = null;

    /**
     * Ring width in pixels. The image area is also inset by this width on every side, so the ring
     * does not cover the image. A value of 0 draws no ring.
     */
    private int strokeWidth = 0;
    private int strokeColor = 0;


    /**
     * Code-only constructor. The circle flag given here is kept, because initAttributes reads
     * nothing when attrs is null.
     */
    public XRoundImageView(final Context context, boolean isCircle) {
        super(context);
        this.isCircle = isCircle;
        initAttributes(context, null);
    }

    public XRoundImageView(final Context context) {
        this(context, false);
    }

    public XRoundImageView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }
    public XRoundImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XRoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // An attribute missing from the layout keeps the field's current value, because each
            // getter receives that value as its fallback.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XRoundImageView);
            roundRadius = a.getDimensionPixelSize(R.styleable.XRoundImageView_roundWidth, roundRadius);
            roundType = a.getInteger(R.styleable.XRoundImageView_roundType, roundType);
            if(roundRadius==0){//如果圆角半径为0，则设置为圆形
                isCircle = true;
            }
            scaleType = a.getInteger(R.styleable.XRoundImageView_scaleType, scaleType);
            scaleColor = a.getColor(R.styleable.XRoundImageView_scaleColor, scaleColor);

            // getDimensionPixelOffset truncates to whole pixels. The radius uses
            // getDimensionPixelSize, which rounds instead and keeps any non-zero size at 1 pixel
            // or more.
            strokeWidth = a.getDimensionPixelOffset(R.styleable.XRoundImageView_roundStokeWidth,strokeWidth);
            strokeColor = a.getColor(R.styleable.XRoundImageView_roundStokeColor, strokeColor);
            // recycle hands the TypedArray back for reuse, so it must not be read after this call.
            a.recycle();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is rounded directly, without the sourceDrawable cache, so the cached pair
        // stays as it was.
        super.setImageDrawable(new BitmapDrawable(getResources(), toRoundBitmap(bm)));//还是反回BitmapDrawable
    }

    @Override
    public void setImageResource(int resId) {
        // Routed through setImageDrawable so that resource images are rounded and cached like any
        // other drawable.
        setImageDrawable(getContext().getResources().getDrawable(resId));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(toRoundDrawable(drawable));//还是反回BitmapDrawable
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        // The background shares the same one-entry cache. If the same drawable object is set as
        // both image and background, one rounded bitmap serves both.
        super.setBackgroundDrawable(toRoundDrawable(background));
    }
    /**
     * When drawable is the same object as last time, the cached result is returned. Otherwise the
     * drawable is rendered to a bitmap, rounded, and both are stored. On the first call with null,
     * sourceDrawable is still null, so the cache branch returns the null roundDrawable.
     */
    private Drawable toRoundDrawable(Drawable drawable) {
        Drawable toRoundDrawable;
        if(sourceDrawable == drawable){
            LogUtil.i("toRoundBitmapDrawable", "toRoundBitmapDrawable same!!!");
            toRoundDrawable = this.roundDrawable;
        }else {
            try {
                this.sourceDrawable = drawable;
                Bitmap sourceBitmap = ImageUtils.drawableToBitmap(drawable);//从Drawable中获取Bitmap
                Bitmap roundBitmap = toRoundBitmap(sourceBitmap);
                this.roundDrawable = new BitmapDrawable(getResources(), roundBitmap);
                sourceBitmap.recycle();
            } catch (Throwable t) {
                LogUtil.d("XRoundImageView", t);
                // On any failure the unrounded drawable is shown, so something still displays.
                this.roundDrawable = drawable;
            }
            toRoundDrawable = this.roundDrawable;
        }
        return toRoundDrawable;
    }

    /**
     * Returns null for null input. When roundType is set, the work goes to toRoundBitmapByType.
     * Otherwise the method picks a source rect and an output size, fills a white rounded rect (a
     * circle when the radius is half a square side), draws the image over it with SRC_IN so only
     * pixels inside the shape remain, and finally strokes the ring.
     */
    public Bitmap toRoundBitmap(Bitmap sourceBitmap) {
        if(sourceBitmap == null) return null;
        Bitmap roundBitmap;
        //判断显示的图形是什么类型
        if(roundType!=-1){
            roundBitmap = toRoundBitmapByType(roundType,sourceBitmap,roundRadius);
        }else{

            int sourceWidth = sourceBitmap.getWidth();
            int sourceHeight = sourceBitmap.getHeight();

            Rect sourceRect;
            int workHeight = sourceHeight;
            int workWidth = sourceWidth;

            int outputWidth = sourceWidth;
            int outputHeight = sourceHeight;

            if (isCircle) {

                int left = 0, right = 0, top = 0, bottom = 0;
                switch (scaleType) {
                    case 0: { //如果宽高不一致,则按照最小的长度进行绘制
                        if (sourceHeight == sourceWidth) {
                            roundRadius = sourceHeight / 2;
                            left = 0;
                            top = 0;
                            workWidth = sourceHeight;
                            right = sourceHeight;
                            bottom = sourceHeight;
                        } else if (sourceHeight < sourceWidth) {
                            top = 0;
                            // Crops the centred square. A 300x200 image gives left 50 and right
                            // 250, a 200x200 output and radius 100.
                            left = (sourceWidth - sourceHeight) / 2;
                            right = sourceWidth - left;
                            workWidth = sourceHeight;
                            bottom = sourceHeight;
                            roundRadius = sourceHeight / 2;
                        } else {
                            left = 0;
                            // The tall case: a 200x300 image gives top 50 and bottom 250, a
                            // 200x200 output and radius 100.
                            top = (sourceHeight - sourceWidth) / 2;
                            right = sourceWidth;
                            bottom = sourceHeight - top;
                            workHeight = sourceWidth;
                            roundRadius = sourceWidth / 2;
                        }
                        // The output is the cropped square, so the work size equals the output and
                        // the offsets below are zero.
                        outputWidth = workWidth;
                        outputHeight = workHeight;

                        sourceRect = new Rect(left, top, right, bottom);
                        break;
                    }
                    case 1: { //如果高宽不一致，则按照最大值进行绘制
                        // The whole image is drawn at its own size into a square whose side is the
                        // longer side, centred along the shorter axis. A 300x200 image gives a
                        // 300x300 output with radius 150; workHeight stays 200, so the image sits
                        // 50 pixels down.
                        if (sourceHeight > sourceWidth) {
                            outputWidth = sourceHeight;
                            outputHeight = sourceHeight;
                            roundRadius = sourceHeight / 2;
                        } else {
                            outputWidth = sourceWidth;
                            outputHeight = sourceWidth;
                            roundRadius = sourceWidth / 2;
                        }
                        sourceRect = new Rect(left, top, sourceWidth, sourceHeight);
                        break;
                    }
                    default: { //未知的缩放类型，源区域为空
                        sourceRect = new Rect(0, 0, 0, 0);
                        break;
                    }
                }
            } else {
                // In rounded-rect mode the whole image is drawn at its own size with the
                // configured radius.
                sourceRect = new Rect(0, 0, sourceWidth, sourceHeight);
            }

            //创建圆角位图的画布
            roundBitmap = Bitmap.createBitmap(outputWidth, outputHeight, ImageUtils.bitmapConfig);
            Canvas canvas = new Canvas(roundBitmap);
            // Turns on anti-aliasing and bitmap filtering for every draw on this canvas, which
            // smooths the curved edge.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

            Paint paint = new Paint();
            paint.setAntiAlias(true);// 设置画笔无锯齿
            paint.setColor(Color.WHITE);
            // setFlags replaces all flags with ANTI_ALIAS_FLAG alone. The white colour matters
            // only as an opaque mask for the SRC_IN step.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            if (outputWidth != workWidth && outputHeight != workHeight) { //宽高都与输出尺寸不一致时填充scaleColor
                canvas.drawColor(scaleColor);
            } else {
                // Starts from a fully transparent canvas, so pixels outside the shape stay
                // see-through after SRC_IN.
                canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
            }
            // This white shape is the mask: its alpha decides where the image appears in the next
            // draw.
            canvas.drawRoundRect(new RectF(0, 0, outputWidth, outputHeight), roundRadius, roundRadius, paint);

            // SRC_IN keeps the image only where the canvas already has alpha, which cuts the image
            // to the shape just drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // Centres the drawn area in the output, then shrinks it by the stroke width on every
            // side. A 300x300 output with a 300x200 area gives offsetX 0 and offsetY 50; with
            // stroke 4 the target is 4..296 across and 54..246 down.
            int offsetX = (outputWidth - workWidth) / 2;
            int offsetY = (outputHeight - workHeight) / 2;
            int startX = offsetX+strokeWidth;
            int startY = offsetY+strokeWidth;
            int endX = workWidth + offsetX-strokeWidth;
            int endY = workHeight + offsetY-strokeWidth;
            RectF targetRect = new RectF(startX, startY, endX, endY);


            //画原始图片到圆角位图上
            canvas.drawBitmap(sourceBitmap, sourceRect, targetRect, paint);

            //画环形边框
            if(strokeWidth!=0){
                // In circle mode the ring is a circle about the output centre; otherwise it follows
                // the rounded rect. Its radius is cut by half
                // the stroke because a stroke is centred on its path. Radius 100 with stroke 4
                // gives 98, painting from 96 to 100 inside the edge.
                Paint strokePaint = new Paint();
                strokePaint.setAntiAlias(true);
                strokePaint.setColor(strokeColor);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(strokeWidth);
                if (isCircle) {
                    // This is integer division, so a stroke of 5 takes 2 off the radius, not 2.5.
                    canvas.drawCircle(outputWidth/2,outputHeight/2,roundRadius-strokeWidth/2,strokePaint);
                } else {
                    float half = strokeWidth / 2f;
                    float r = Math.max(0f, roundRadius - half);
                    canvas.drawRoundRect(new RectF(half, half, outputWidth - half, outputHeight - half), r, r, strokePaint);
                }
            }
        }
        return roundBitmap;
    }

    /**
     * Draws a black mask of the chosen shape at the bitmap's own size, then draws the bitmap
     * through it with SRC_IN. pixels is the corner radius. If any step throws, the input bitmap
     * itself is returned.
     */
    private Bitmap toRoundBitmapByType(int type,Bitmap bitmap,int pixels){
        Bitmap output = bitmap;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Rect rect;
            Bitmap result = Bitmap.createBitmap(width, height,ImageUtils.bitmapConfig);
            Canvas canvas = new Canvas(result);
            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);

            if (1 == type) {
                drawTopRound(canvas,paint,pixels,width,height);
            }else if (2 == type) {
                drawLeftRound(canvas,paint,pixels,width,height);
            } else if (3 == type) {
                drawRightRound(canvas,paint,pixels,width,height);
            } else if (4 == type) {
                drawBottomRound(canvas,paint,pixels,width,height);
            } else {
               drawAllRound(canvas,paint,pixels,width,height);
            }
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, rect, rect, paint);
            output = result;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return output;
    }

    /**
     * A plain rect from x = pixels covers the right part, and a rounded rect 2*pixels wide covers
     * the left edge, so only the two left corners end up round. With pixels 20 on a 100-wide
     * image, the rect spans 20..100 and the rounded rect spans 0..40; the rounded rect's right
     * corners are hidden under the plain rect.
     */
    private void drawLeftRound(Canvas canvas,Paint paint, int pixels, int width, int height){
        Rect rect;//画右边方形
        rect = new Rect(pixels, 0, width, height);
        canvas.drawRect(rect, paint);
        RectF rectf = new RectF(0, 0, pixels * 2, height);//画左边圆角
        canvas.drawRoundRect(rectf, pixels, pixels, paint);
    }

    /**
     * Mirror of drawLeftRound: a plain rect spans 0..width-pixels and a rounded strip 2*pixels
     * wide sits on the right.
     */
    private void drawRightRound(Canvas canvas,Paint paint, int pixels, int width, int height){
        Rect rect;//画左边方形
        rect = new Rect(0, 0, width - pixels, height);
        canvas.drawRect(rect, paint);
        RectF rectf = new RectF(width - pixels * 2, 0, width, height);//画右边圆角
        canvas.drawRoundRect(rectf, pixels, pixels, paint);
    }

    /**
     * The same idea vertically: a strip 2*pixels tall at the top gives the round corners, and the
     * rect from y = pixels squares off the bottom.
     */
    private void drawTopRound(Canvas canvas,Paint paint, int pixels, int width, int height){
        Rect rect;//画下边方形
        rect = new Rect(0, pixels, width, height);
        canvas.drawRect(rect, paint);
        RectF rectf = new RectF(0, 0, width, pixels * 2);//画上边圆角
        canvas.drawRoundRect(rectf, pixels, pixels, paint);
    }

    /**
     * Bottom counterpart of drawTopRound.
     */
    private void drawBottomRound(Canvas canvas,Paint paint, int pixels, int width, int height){
        Rect rect;//画上边方形
        rect = new Rect(0, 0, width, height - pixels);
        canvas.drawRect(rect, paint);
        RectF rectf = new RectF(0, height - pixels * 2, width, height);//画下边圆角
        canvas.drawRoundRect(rectf, pixels, pixels, paint);
    }

    /**
     * Used for every type other than 1 to 4.
     */
    private void drawAllRound(Canvas canvas,Paint paint, int pixels, int width, int height){
        RectF rectf = new RectF(0, 0, width, height);//画四边圆角
        canvas.drawRoundRect(rectf, pixels, pixels, paint);
    }
}
