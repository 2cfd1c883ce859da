/*
 * Shows one picture full-screen: a thumbnail is fetched first, then the full image is decoded by
 * file path into a subsampling image view. The hosting code must set the URLs and position with
 * a(String, String, int) and the action listener with a(PictureActionListener) before the view is
 * created. The three values survive re-creation through the saved-state bundle; the listener does
 * not. Nested static classes reach the fragment's private fields through static accessors.
 * Gestures on the image close the preview, toggle zoom through a zoom factor shared by all
 * instances, or pass the picture to the listener on a long press.
 */
package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.common.picmgr.BitmapMgr;

import org.jalvedex.R;

import org.jalvedex.selfui.acitivty.PreviewPictureActivity;
import org.jalvedex.selfui.util.ToastUtils;
import org.jalvedex.selfui.view.imageview.XSubsamplingScaleImageView;

public class PreviewPictureFragment extends BasePager {
    /**
     * Static, so one value is shared by every instance; a write through setScaleFactor from any
     * fragment changes it for all.
     */
    private static float scaleFactor;
    private String imageUrl;
    /**
     * Not fetched when null, equal to imageUrl, or a local path starting with a slash.
     */
    private String thumbnailUrl;
    /**
     * Index passed back to the action listener on a long press; saved together with the URLs.
     */
    private int position;
    /**
     * Not saved in the bundle; after re-creation it stays null until it is set again, and long
     * presses then do nothing.
     */
    private PreviewPictureActivity.PictureActionListener callback;
    /**
     * The spinner inside the preview layout, separate from BasePager's loadingView; the load
     * callbacks hide it when loading ends or fails.
     */
    private View loadingView3;

    public PreviewPictureFragment() {
    }

    /**
     * These static accessors give the nested static classes read access to the fragment's private
     * state.
     */
    static PreviewPictureActivity.PictureActionListener getCallback(PreviewPictureFragment fragment) {
        return fragment.callback;
    }

    static int getPosition(PreviewPictureFragment fragment) {
        return fragment.position;
    }

    static String getThumbnailUrl(PreviewPictureFragment fragment) {
        return fragment.thumbnailUrl;
    }

    static String getImageUrl(PreviewPictureFragment fragment) {
        return fragment.imageUrl;
    }

    static View getLoadingView(PreviewPictureFragment fragment) {
        return fragment.loadingView3;
    }

    static float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Returns the value it stored, so the call can sit inside setScale.
     */
    static float setScaleFactor(float value) {
        PreviewPictureFragment.scaleFactor = value;
        return value;
    }

    static void loadFullPicture(PreviewPictureFragment fragment, XSubsamplingScaleImageView imageView) {
        fragment.a(imageView);
    }

    static void initScaleFactor() {
        // Starting value, so the first double tap zooms to max(2, 1.01 * 2) = 2.02.
        scaleFactor = 1.01F;
    }

    /**
     * The picture fills the page; taps, double taps and long presses go to the gesture listener.
     * The thumbnail shows first, then the full picture replaces it.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Values from a saved bundle override whatever a(String, String, int) set; a missing key
        // gives a null string, which skips the loads below.
        if (savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("imageUrl");
            thumbnailUrl = savedInstanceState.getString("thumbnailUrl");
            position = savedInstanceState.getInt("position");
        }
        View view = inflater.inflate(R.layout.selfui_preview_picture, container, false);
        XSubsamplingScaleImageView imageView = (XSubsamplingScaleImageView) view.findViewById(R.id.preview_image);
        loadingView3 = view.findViewById(R.id.preview_loading);
        // The touch listener sends every event to this detector, which turns it into tap,
        // double-tap and long-press callbacks.
        GestureDetector detector = new GestureDetector(inflater.getContext(), new PictureGestureListener(this, imageView));
        imageView.setOnTouchListener(new GestureTouchListener(this, detector));
        // The thumbnail is requested first; ThumbnailCallback only shows it while the view still
        // has no drawable.
        b(imageView);
        a(imageView);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageUrl", imageUrl);
        outState.putString("thumbnailUrl", thumbnailUrl);
        outState.putInt("position", position);
    }

    public void a(PreviewPictureActivity.PictureActionListener callback) {
        this.callback = callback;
    }

    /**
     * 加载大图：本地文件直接显示，网络图片先下载
     */
    private void a(XSubsamplingScaleImageView imageView) {
        if (imageUrl == null) {
            return;
        }
        if (imageUrl.startsWith("/") || imageUrl.startsWith("file://")) {
            imageView.setOnImageEventListener(new PictureEventListener(new FullPictureCallback(this, imageView)));
            imageView.setImagePath(imageUrl.startsWith("file://") ? imageUrl.substring("file://".length()) : imageUrl);
        } else {
            // Remote pictures are downloaded first; FullPictureCallback then gets the local path
            // or a failure, the same wiring the local branch uses.
            BitmapMgr.getInstance(imageUrl, new FullPictureCallback(this, imageView)).load();
        }
    }

    /**
     * 先显示缩略图
     */
    private void b(XSubsamplingScaleImageView imageView) {
        // A thumbnail that is the full picture itself or a local file is not fetched, since the
        // full load covers it.
        if (thumbnailUrl != null && !thumbnailUrl.equals(imageUrl) && !thumbnailUrl.startsWith("/")) {
            BitmapMgr.getInstance(thumbnailUrl, new ThumbnailCallback(this, imageView)).load();
        }
    }

    /**
     * Call before the view is created; createContentView reads these values once.
     */
    public void a(String imageUrl, String thumbnailUrl, int position) {
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.position = position;
    }

    static {
        fixHelper.fixfunchotfix(new int[]{3776, 3777, 3778, 3779, 3780});
        initScaleFactor();
        // Never true; only keeps a reference to Exists0.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static class PictureGestureListener extends GestureDetector.SimpleOnGestureListener {

        static {
            fixHelper.fixfunchotfix(new int[]{4255, 4256, 4257});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * A tap closes the preview.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
            return true;
        }

        /**
         * A double tap zooms in to twice the last zoom, or back to the whole picture.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Example: at scale 1 with the shared factor at 2.02, the tap stores and zooms to
            // 4.04; the next double tap sees a scale above 1 and resets. The factor is never
            // lowered, so each zoom-in doubles the one before.
            if (imageView.getScale() > 1f) {
                imageView.resetScale();
            } else {
                imageView.setScale(PreviewPictureFragment.setScaleFactor(Math.max(2f, PreviewPictureFragment.getScaleFactor() * 2f)));
            }
            return true;
        }

        /**
         * A long press hands the picture to the page's action listener.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            PreviewPictureActivity.PictureActionListener listener = PreviewPictureFragment.getCallback(fragment);
            if (listener != null) {
                // The listener gets the image view, the position and both URLs, whatever state the
                // load is in.
                listener.onPictureAction(imageView, PreviewPictureFragment.getPosition(fragment),
                        PreviewPictureFragment.getImageUrl(fragment), PreviewPictureFragment.getThumbnailUrl(fragment));
            }
        }

        PictureGestureListener(PreviewPictureFragment fragment, XSubsamplingScaleImageView imageView) {
            this.fragment = fragment;
            this.imageView = imageView;
        }

        final PreviewPictureFragment fragment;
        final XSubsamplingScaleImageView imageView;
    }

    static class GestureTouchListener implements View.OnTouchListener {

        static {
            fixHelper.fixfunchotfix(new int[]{4335, 1});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector's result is ignored and the touch is always consumed, so the image
            // view's own onTouchEvent is not called.
            gestureDetector.onTouchEvent(event);
            return true;
        }

        GestureTouchListener(PreviewPictureFragment fragment, GestureDetector gestureDetector) {
            this.fragment = fragment;
            this.gestureDetector = gestureDetector;
        }

        final PreviewPictureFragment fragment;
        final GestureDetector gestureDetector;
    }

    static class FullPictureCallback implements BitmapMgr.PathLoadCallback {
        static {
            fixHelper.fixfunchotfix(new int[]{5091, 5092});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        FullPictureCallback(PreviewPictureFragment fragment, XSubsamplingScaleImageView imageView) {
            this.fragment = fragment;
            this.imageView = imageView;
        }
        /**
         * The downloaded file is decoded into the view.
         */
        @Override
        public void onSuccess(String path, String targetPath) {
            // Each success sets a new event listener, replacing any earlier one on the view.
            imageView.setOnImageEventListener(new PictureEventListener(this));
            imageView.setImagePath(path);
        }

        @Override
        public void onFailure() {
            // A failed download hides the spinner and shows a toast; a thumbnail already shown
            // stays.
            View loading = PreviewPictureFragment.getLoadingView(fragment);
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            ToastUtils.showToast(R.string.load_failed);
        }
        final XSubsamplingScaleImageView imageView;
        final PreviewPictureFragment fragment;
    }

    /**
     * Image event listener tied to one FullPictureCallback; holding parent keeps that callback
     * reachable as long as this listener is.
     */
    static class PictureEventListener implements XSubsamplingScaleImageView.OnImageEventListener {

        static {
            fixHelper.fixfunchotfix(new int[]{3895, 3896, 3897, 3898, 3899, 3900});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * getLoadingView returns null before createContentView has run or when the layout has no
         * spinner.
         */
        private void hideLoading() {
            View loading = PreviewPictureFragment.getLoadingView(parent.fragment);
            if (loading != null) {
                loading.setVisibility(View.GONE);
            }
        }

        @Override
        public void a() {
            hideLoading();
        }

        @Override
        public void b() {
            hideLoading();
        }

        /**
         * This error leaves the spinner showing and gives no message.
         */
        @Override
        public void a(Exception e) {
        }

        /**
         * The picture cannot be shown: the loading ends with a message.
         */
        @Override
        public void b(Exception e) {
            hideLoading();
            ToastUtils.showToast(R.string.load_failed);
        }

        @Override
        public void c() {
        }

        @Override
        public void c(Exception e) {
            // Hides the spinner without a message, unlike b(Exception).
            hideLoading();
        }

        PictureEventListener(FullPictureCallback parent) {
            this.parent = parent;
        }

        /**
         * Only parent.fragment is read here.
         */
        final FullPictureCallback parent;
    }

    static class ThumbnailCallback implements BitmapMgr.BitmapLoadCallback {

        static {
            fixHelper.fixfunchotfix(new int[]{5109, 5110});
            // Never true; only keeps a reference to Exists0.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * The thumbnail shows until the full picture arrives.
         */
        @Override
        public void onSuccess(Bitmap bitmap, Bitmap inbt) {
            // The null-drawable test keeps a late thumbnail from replacing an image the view
            // already shows.
            if (bitmap != null && imageView.getDrawable() == null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        /**
         * A missing thumbnail is not reported; the full load still runs.
         */
        @Override
        public void onFailure() {
        }

        ThumbnailCallback(PreviewPictureFragment fragment, XSubsamplingScaleImageView imageView) {
            this.fragment = fragment;
            this.imageView = imageView;
        }

        final XSubsamplingScaleImageView imageView;
        final PreviewPictureFragment fragment;
    }
}
