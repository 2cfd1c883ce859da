/*
 * Builds both picture browsers from intents that list two small PNG files. For each, it checks
 * that the browser opens on the expected page, shows exactly two pages, and moves its current
 * index when the pager is turned. Big and Web set the theme before creation and expose the
 * protected currentIndex, and pagesBetweenTwo holds the checks both tests share. setUp writes the
 * files into the cache directory first, so the screens load real, decodable images.
 */
package com.mibetec.welian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.common.BaseApplication;
import com.common.bean.PictureBean;
import com.mibetec.welian.datasource.web.bean.PictureListBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.jalvedex.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureBrowsersTest {

    public static class Big extends BigPictureActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that views inflated there can resolve its
            // attributes.
            setTheme(R.style.selfui_theme);
            super.onCreate(savedInstanceState);
        }

        /**
         * Passes the same list for both list arguments and 0, the page that pagesBetweenTwo later
         * expects to be shown first.
         */
        static Intent intent(Big parent, ArrayList<String> pictures) {
            return createIntent(parent, Big.class, pictures, pictures, 0, false);
        }

        int index() {
            return currentIndex;
        }
    }

    public static class Web extends WebPictureBrowserActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.selfui_theme);
            super.onCreate(savedInstanceState);
        }

        int index() {
            return currentIndex;
        }
    }

    private ArrayList<String> pictures = new ArrayList<String>();

    /**
     * Writes a plain 8x8 bitmap as a PNG under the cache directory and returns its absolute path;
     * PNG ignores the quality argument of 100.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Before
    public void setUp() throws Exception {
        // @Config swaps in a plain Application, so the static context is assigned by hand before
        // any screen is built.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        pictures.add(picture("first.png"));
        pictures.add(picture("second.png"));
    }

    private static void pagesBetweenTwo(BigPictureActivity screen, int first) {
        // Runs posted main-thread work so the pager's adapter and first page are in place before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        ViewPager pager = (ViewPager) screen.findViewById(R.id.preview_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(first, pager.getCurrentItem());
        // 1 - first flips between the two pages: from 0 to 1, or from 1 to 0.
        pager.setCurrentItem(1 - first);
        shadowOf(Looper.getMainLooper()).idle();
        // Casting a BigPictureActivity to Web compiles only because Web is a subclass of it; the
        // looper is idled first so the page-change callback has updated currentIndex.
        assertEquals(1 - first, screen instanceof Big ? ((Big) screen).index() : ((Web) screen).index());
    }

    @Test
    public void bigPictureScreenShowsTwoPicturesAndPages() {
        // The parent is created but not set up; it only serves as the Context for building the
        // intent.
        Big parent = Robolectric.buildActivity(Big.class).get();
        Intent intent = Big.intent(parent, pictures);
        pagesBetweenTwo(Robolectric.buildActivity(Big.class, intent).setup().get(), 0);
    }

    @Test
    public void webPictureBrowserOpensOnTheTappedPicture() {
        PictureListBean bean = new PictureListBean();
        bean.urls = pictures;
        bean.currentUrl = pictures.get(1);
        PictureBean pictureBean = new PictureBean();
        pictureBean.imageUrls.addAll(pictures);
        pictureBean.thumbUrls.addAll(pictures);
        // Position 1 out of two images should open the pager on the second page, which
        // pagesBetweenTwo then turns back to 0.
        pictureBean.position = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Web.class).putExtra("bean", pictureBean).putExtra("dot", true);
        pagesBetweenTwo(Robolectric.buildActivity(Web.class, intent).setup().get(), 1);
    }
}
