/*
 * Robolectric test of the picture preview. It writes two real PNG files, opens a
 * PreviewPictureActivity subclass at the second picture, and checks paging. The pager shows both
 * pictures and starts at the given index. The counter text is 1-based, and at least one page
 * decodes its picture. Moving the pager updates both the activity's currentIndex and the counter.
 */
package org.jalvedex.selfui.acitivty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.jalvedex.R;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.view.imageview.XSubsamplingScaleImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewPictureActivityTest {

    /**
     * The subclass sets the theme before super.onCreate, so the views created in onCreate use it.
     * Its intent() helper reaches the protected createIntent.
     */
    public static class Browser extends PreviewPictureActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.selfui_theme);
            super.onCreate(savedInstanceState);
        }

        static Intent intent(CommonBaseActivity parent, ArrayList<String> pictures, int index) {
            return createIntent(parent, Browser.class, pictures, pictures, index, false);
        }
    }

    /**
     * Writes a real 8x8 PNG into the cache folder, so the image view has a file it can decode.
     * Returns the file's absolute path.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void pagesThroughPicturesFromTheGivenOne() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        ArrayList<String> pictures = new ArrayList<String>();
        pictures.add(picture("one.png"));
        pictures.add(picture("two.png"));
        // This activity only serves as the parent passed to createIntent.
        Browser empty = Robolectric.buildActivity(Browser.class).setup().get();
        Browser browser = Robolectric.buildActivity(Browser.class, Browser.intent(empty, pictures, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) browser.findViewById(R.id.preview_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Index 1 opens the second page, and the counter shows it 1-based as "2/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.preview_dot)).getText().toString());

        XSubsamplingScaleImageView image = null;
        // Only pages the pager has already built are children. The search stops at the first one
        // whose image view has a drawable, which shows a picture was decoded.
        for (int i = 0; i < pager.getChildCount() && image == null; i++) {
            View page = pager.getChildAt(i);
            XSubsamplingScaleImageView candidate = (XSubsamplingScaleImageView) page.findViewById(R.id.preview_image);
            if (candidate != null && candidate.getDrawable() != null) {
                image = candidate;
            }
        }
        assertTrue(image != null);

        // Moving the pager to page 0 sets currentIndex to 0 and the counter to "1/2".
        pager.setCurrentItem(0);
        assertEquals(0, browser.currentIndex);
        assertEquals("1/2", ((TextView) browser.findViewById(R.id.preview_dot)).getText().toString());
    }
}
