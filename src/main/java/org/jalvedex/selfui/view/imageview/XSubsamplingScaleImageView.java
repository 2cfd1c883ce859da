/*
 * ImageView that decodes a local image file downsampled to fit the screen, centres it, and zooms
 * by scaling the whole view. setImagePath first reads only the image bounds, then picks a
 * power-of-two sample size, decodes the file and reports to the listener. setScale and resetScale
 * change the view's own scale, never below 1.
 */
package org.jalvedex.selfui.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图预览视图：按视图大小采样解码本地图片，可放大查看（居中缩放）
 */
public class XSubsamplingScaleImageView extends ImageView {

    /**
     * 图片加载事件
     */
    public interface OnImageEventListener {
        /** 可以显示了 */
        void a();

        /** 整张图片已加载 */
        void b();

        /** 预览图加载失败 */
        void a(Exception e);

        /** 图片加载失败 */
        void b(Exception e);

        /** 预览图已释放 */
        void c();

        /** 分块加载失败 */
        void c(Exception e);
    }

    private OnImageEventListener listener;
    /**
     * Current zoom factor, kept at 1 or more by setScale.
     */
    private float scale = 1f;

    public XSubsamplingScaleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public XSubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.listener = listener;
    }

    /**
     * Decodes the file at no more than twice the screen size; a file that cannot be decoded is
     * reported through b(Exception).
     */
    public void setImagePath(String path) {
        // A bounds-only pass fills outWidth and outHeight without allocating any pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int limit = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) * 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubling keeps the sample size a power of two. For example, a 4000x3000 image on a
        // 1080x1920 screen has limit 3840; 4000/1 exceeds it and 4000/2 = 2000 does not, giving
        // inSampleSize 2.
        while (bounds.outWidth / options.inSampleSize > limit || bounds.outHeight / options.inSampleSize > limit) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A null bitmap means the decode failed; the listener gets b(Exception) and the view keeps
        // whatever it showed before.
        if (bitmap == null) {
            if (listener != null) {
                listener.b(new IllegalArgumentException("cannot decode " + path));
            }
            return;
        }
        setImageBitmap(bitmap);
        // On success a() and then b() are called, in that order, after the bitmap is already set.
        if (listener != null) {
            listener.a();
            listener.b();
        }
    }

    public float getScale() {
        return scale;
    }

    /**
     * Zooms about the centre; 1 shows the whole picture.
     */
    public void setScale(float scale) {
        // Values below 1 clamp to 1, so 0.5 shows at 1; the view scales about its pivot, which
        // defaults to its centre.
        this.scale = Math.max(1f, scale);
        setScaleX(this.scale);
        setScaleY(this.scale);
    }

    public void resetScale() {
        setScale(1f);
    }
}
