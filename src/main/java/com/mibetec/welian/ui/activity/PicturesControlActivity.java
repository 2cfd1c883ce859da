package com.mibetec.welian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mibetec.welian.datasource.net.bean.resp.FeedPicture;
import com.mibetec.welian.util.ImagesUtils;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

import java.util.ArrayList;

/**
 * Pages through the pictures passed in "imageUrls", starting at "position"; the menu deletes the
 * shown one. Leaving returns the remaining list under "imageUrls" and, under
 * "hasHttpDeletePictureOpreate", whether an uploaded picture (one with a url) was deleted.
 */
public class PicturesControlActivity extends TitleToolBarActivity {

    ArrayList<FeedPicture> pictures = new ArrayList<FeedPicture>();
    private boolean photoDeleted;
    private ViewPager pager;

    public static void jumpToCurrentPage(Activity activity, View view, int requestCode, ArrayList<FeedPicture> pictures, int position) {
        Intent intent = new Intent(activity, PicturesControlActivity.class);
        intent.putExtra("imageUrls", pictures == null ? new ArrayList<FeedPicture>() : pictures);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        setContentView(pager);
        ArrayList<FeedPicture> list = (ArrayList<FeedPicture>) getIntent().getSerializableExtra("imageUrls");
        if (list != null) {
            pictures.addAll(list);
        }
        pager.setAdapter(new PhotoPagerAdapter());
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        updateTitle();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
    }

    private void updateTitle() {
        setTitleText(pictures.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + pictures.size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "删除").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            removeCurrentPhoto();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void removeCurrentPhoto() {
        if (pictures.isEmpty()) {
            return;
        }
        int index = pager.getCurrentItem();
        FeedPicture removed = pictures.remove(index);
        if (!TextUtils.isEmpty(removed.url)) {
            photoDeleted = true;
        }
        if (pictures.isEmpty()) {
            finish();
            return;
        }
        pager.setAdapter(new PhotoPagerAdapter());
        pager.setCurrentItem(Math.min(index, pictures.size() - 1));
        updateTitle();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("imageUrls", pictures);
        data.putExtra("hasHttpDeletePictureOpreate", photoDeleted);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            FeedPicture picture = pictures.get(position);
            ImagesUtils.load(TextUtils.isEmpty(picture.url) ? picture.path : picture.url, image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
