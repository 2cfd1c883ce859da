/*
 * Pages through a PictureBean's images in a ViewPager, one PreviewPictureFragment per page, with a
 * page counter and a copy of the current image into Pictures on request. The bean comes from the
 * intent through parseIntent and handleIntent, then onCreate shows it once the views exist;
 * subclasses can instead call showPictures later, and supply a PictureActionListener by overriding
 * createPictureActionListener. currentIndex, kept by the page listener, is the state shared by the
 * counter and loadPictures.
 */
package org.jalvedex.selfui.acitivty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.bean.PictureBean;
import com.common.picmgr.BitmapMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.jalvedex.R;
import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.pager.PreviewPictureFragment;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * 图片浏览：左右翻看 "bean" 中的图片，从其 position 开始；"dot" 为 true 时显示页码
 */
public class PreviewPictureActivity extends TitleToolBarActivity {

    /**
     * 对单张图片的操作（长按）与翻页
     */
    public interface PictureActionListener {
        void onPictureAction(View v, int index, String bigPic, String thumb);

        void onPictureScrolled(View v, int position, float positionOffset, float positionOffsetPixels);
    }

    /**
     * Null until handleIntent or showPictures sets it; updateDot and loadPictures both guard
     * against that.
     */
    protected PictureBean pictureBean;
    /**
     * Index of the page on screen, clamped in showPictures and updated on each page selection.
     */
    protected int currentIndex;
    protected boolean showDot = true;
    protected ViewPager viewPager;
    private TextView dotView;
    /**
     * May be null; the page listener checks it, and each fragment receives it as it is.
     */
    private PictureActionListener actionListener;

    /**
     * The bean carries pictures, thumbs and the start index; no "dot" extra is set, so
     * handleIntent's default of true applies.
     */
    protected static <T extends PreviewPictureActivity> Intent createIntent(CommonBaseActivity parentActivity, Class<T> clazz,
            ArrayList<String> pictures, ArrayList<String> thumbs, int currentIndex, boolean thumbNail) {
        PictureBean bean = new PictureBean();
        bean.imageUrls.addAll(pictures);
        bean.thumbUrls.addAll(thumbs);
        bean.position = currentIndex;
        Intent intent = new Intent(parentActivity, clazz);
        intent.putExtra("bean", bean);
        intent.putExtra("thumbnail", thumbNail);
        return intent;
    }

    @Override
    protected boolean parseIntent(Intent intent) {
        return handleIntent(intent);
    }

    /**
     * Reads "bean" and "dot"; a missing bean can still come later through showPictures.
     */
    protected boolean handleIntent(Intent intent) {
        // A missing extra leaves pictureBean null, and onCreate then shows nothing.
        pictureBean = (PictureBean) intent.getSerializableExtra("bean");
        showDot = intent.getBooleanExtra("dot", true);
        // Always returns true, so a missing bean never rejects the intent here.
        return true;
    }

    /**
     * Default is no listener; subclasses override it to receive picture actions and scrolls.
     */
    protected PictureActionListener createPictureActionListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When super.onCreate has left the activity finishing, the layout is never set and no
        // views are looked up.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.selfui_preview_picture_activity);
        viewPager = (ViewPager) findViewById(R.id.preview_pager);
        dotView = (TextView) findViewById(R.id.preview_dot);
        // Created before showPictures, which hands it to every page fragment.
        actionListener = createPictureActionListener();
        if (pictureBean != null) {
            showPictures(pictureBean);
        }
    }

    public void showPictures(final PictureBean bean) {
        pictureBean = bean;
        // Clamps the start index into range: position 7 with 3 images gives 2, a negative position
        // gives 0, and an empty list also gives 0.
        currentIndex = Math.max(0, Math.min(bean.position, bean.imageUrls.size() - 1));
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                PreviewPictureFragment fragment = new PreviewPictureFragment();
                // A thumbs list shorter than the images gives later pages a null thumb.
                String thumb = position < bean.thumbUrls.size() ? bean.thumbUrls.get(position) : null;
                fragment.a(bean.imageUrls.get(position), thumb, position);
                fragment.a(actionListener);
                return fragment;
            }

            @Override
            public int getCount() {
                return bean.imageUrls.size();
            }
        });
        // Cleared first so a repeated showPictures does not stack page listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (actionListener != null) {
                    actionListener.onPictureScrolled(viewPager, position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex on the visible page, which loadPictures later saves.
                currentIndex = position;
                updateDot();
            }
        });
        // Jumps without animation; updateDot is called directly so the counter is right even if no
        // page selection is reported for the start page.
        viewPager.setCurrentItem(currentIndex, false);
        updateDot();
    }

    private void updateDot() {
        int count = pictureBean == null ? 0 : pictureBean.imageUrls.size();
        // The counter shows only when enabled and with at least two images; index 2 of 5 reads
        // "3/5".
        dotView.setVisibility(showDot && count > 1 ? View.VISIBLE : View.GONE);
        dotView.setText((currentIndex + 1) + "/" + count);
    }

    /**
     * 保存当前图片到相册目录
     */
    protected void loadPictures() {
        // Nothing is saved without a bean or when currentIndex is past the list.
        if (pictureBean == null || currentIndex >= pictureBean.imageUrls.size()) {
            return;
        }
        String url = pictureBean.imageUrls.get(currentIndex);
        // A url starting with "/" is taken as a local file path and copied directly; anything else
        // is first fetched through BitmapMgr, whose success callback supplies a local path.
        if (url.startsWith("/")) {
            save(url);
            return;
        }
        BitmapMgr.getInstance(url, new BitmapMgr.PathLoadCallback() {
            @Override
            public void onSuccess(String path, String thumbPath) {
                save(path);
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast(R.string.preview_picture_save_failed);
            }
        }).load();
    }

    private void save(String path) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The timestamped name gives every save a new file; the bytes are copied unchanged,
        // whatever the source format.
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            InputStream in = new FileInputStream(path);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            ToastUtils.showToast(getString(R.string.preview_picture_save_success, target.getAbsolutePath()));
        } catch (Exception e) {
            ToastUtils.showToast(R.string.preview_picture_save_failed);
        }
    }
}
