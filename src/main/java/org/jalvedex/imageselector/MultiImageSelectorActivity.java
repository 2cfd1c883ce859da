package org.jalvedex.imageselector;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Button;

import com.ali.fixHelper;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends AppCompatActivity implements MultiImageSelectorFragment.Callback {

    /**
     * Starts empty on every new instance.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Starts at 9, the same cap the launcher always sends as "max_select_count".
     */
    private int               maxSelectCount          = 9;
    private Button submitButton;

    // Native method bodies are supplied by the hotfix loader; the version branch never runs.
    static {
        fixHelper.fixfunchotfix(new int[]{5380, 5381, 5382, 5383, 5384, 5385, 5386, 5387});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * These methods have no Java body; calling one before the static block has linked it throws
     * UnsatisfiedLinkError.
     */
    @Override protected native void onCreate(final Bundle savedInstanceState);

    @Override public native boolean onOptionsItemSelected(final MenuItem item);

    @Override public native void a(File file);

    @Override public native void a(final String path);

    @Override public native void b(final String path);

    @Override public native void c(final String path);

    @Override protected native void onDestroy();

    private native void a(final ArrayList<String> imageList);
}
