/*
 * Full-screen avatar viewer. initLayout reads "avatarUrl" from the Intent, and initData turns a
 * local file path into a file URI and loads the result into a zoomable PhotoView. The activity's
 * loading callbacks show and hide the progress bar and keep the loaded bitmap. Tapping the photo
 * closes the screen. The title bar has a black background, no divider and a right-side image
 * button handled by BigHeadTitleListener.
 */
package com.mibetec.welian.activity.me;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.utility.FileUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 头像大图
 */
public class BigHeadActivity extends BaseActivity implements ImageLoadingListener,
        ImageLoadingProgressListener, PhotoViewAttacher.OnPhotoTapListener {

    private final static String TAG = "BigHeadActivity";

    private TopTitleRightImgView titleView;
    PhotoView photoView;
    private ProgressBar progressBar;

    DisplayImageOptions displayOptions;
    String avatarUrl;
    String imageUrl;

    Runnable progressRunnable = new ProgressRunnable(this);
    Handler handler = new ProgressHandler(this);

    Bitmap bitmap;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_big_head);

        // 获取图片链接
        avatarUrl = getIntent().getExtras().getString("avatarUrl");
    }

    @Override
    protected void initViews() {
        titleView = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
        titleView.setBlackBackground();
        titleView.hideDivider();

        photoView = (PhotoView)findViewById(R.id.mBigHeadImg);
        progressBar = (ProgressBar) findViewById(R.id.mPictureProgress);

        photoView.setOnPhotoTapListener(this);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            if (!avatarUrl.startsWith("http") && !StringUtils.isNetworkUrl(avatarUrl)) {
                if (FileUtils.exists(avatarUrl)) {
                    avatarUrl = Uri.fromFile(new File(avatarUrl)).toString();
                }
            }

            ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getBigPicture(avatarUrl), photoView,
                    MyApplication.userAvatarDisplayOptions, new ImageLoadListener(this));
        } else {
            // A null or empty URL is still passed to the loader, with default options and no
            // listener.
            ImageLoader.getInstance().displayImage(avatarUrl, photoView, MyApplication.defaultDisplayOptions);
        }
    }

    @Override
    public void setupTitle() {
        TopTitleRightImgDescriptor descriptor = new TopTitleRightImgDescriptor(null,
                null, R.drawable.home_picture_enlarge_download, true);
        titleView.initData(descriptor, new BigHeadTitleListener(this));
        titleView.hideDivider();
        titleView.notifyDataSetChanged();
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Multiplying before dividing keeps integer division from truncating early. For example,
        // 512 of 2048 bytes gives 51200 / 2048 = 25.
        progressBar.setProgress(current * 100 / total);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // bitmap is set only on success, so it stays null after a failed or cancelled load.
        bitmap = loadedImage;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd(this);
    }
}
