/*
 * Hosts the image grid fragment, collects the chosen file paths from its callbacks into one list,
 * and returns that list to the caller as the activity result. Options arrive as intent extras and
 * are copied into the fragment's arguments on first creation. In multi mode (1), picks and unpicks
 * update the list and the submit button until the user submits, while a single pick or a camera
 * shot finishes at once. The current selection survives recreation through saved state, under the
 * same key as the preselected list.
 */
package org.jalvedex.imageselector;

import a.does.not.Exists0;

import android.os.Build;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.ali.fixHelper;

import java.io.File;
import java.util.ArrayList;

import org.jalvedex.R;

public class MultiImageSelectorActivity extends AppCompatActivity implements MultiImageSelectorFragment.Callback {

    /**
     * The same list is handed to the fragment as its preselection and returned as the result, so
     * every change here shows up in both.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();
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
     * Extras: "max_select_count", "select_count_mode" (0 single, 1 multi), "show_camera" and
     * "default_list". The result holds the chosen paths under "select_result".
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfui_multi_image_selector);
        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra("max_select_count", maxSelectCount);
        // A missing extra means multi mode, not single.
        int mode = intent.getIntExtra("select_count_mode", 1);
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
        // After recreation the saved selection replaces the intent's list, so picks made before a
        // rotation are kept rather than reset to the caller's defaults.
        if (savedInstanceState != null) {
            defaults = savedInstanceState.getStringArrayList("default_list");
        }
        // In single mode any preselected paths are dropped, so the one path picked later is the
        // whole result.
        if (mode == 1 && defaults != null) {
            selectedImages.addAll(defaults);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.selfui_choose_picture);
        }
        submitButton = (Button) findViewById(R.id.commit);
        if (mode == 1) {
            updateSubmitButton(selectedImages);
            submitButton.setOnClickListener(new SubmitClickListener(this));
        } else {
            submitButton.setVisibility(View.GONE);
        }
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second grid.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("max_select_count", maxSelectCount);
            bundle.putInt("select_count_mode", mode);
            bundle.putBoolean("show_camera", intent.getBooleanExtra("show_camera", false));
            bundle.putStringArrayList("default_list", selectedImages);
            MultiImageSelectorFragment fragment = new MultiImageSelectorFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCameraShot(File file) {
        // A shot is appended to any earlier picks; in multi mode with two paths chosen, the result
        // holds three.
        if (file != null) {
            selectedImages.add(file.getAbsolutePath());
            finishWithResult();
        }
    }

    @Override
    public void onSingleImageSelected(final String path) {
        // Clearing first makes the single-mode result hold exactly one path, even if defaults were
        // loaded.
        selectedImages.clear();
        selectedImages.add(path);
        finishWithResult();
    }

    @Override
    public void onImageSelected(final String path) {
        // The check keeps duplicates out, so selecting a path twice still counts once on the
        // button.
        if (!selectedImages.contains(path)) {
            selectedImages.add(path);
        }
        updateSubmitButton(selectedImages);
    }

    @Override
    public void onImageUnselected(final String path) {
        // Removing a path that is not in the list leaves it unchanged, and the button is refreshed
        // either way.
        selectedImages.remove(path);
        updateSubmitButton(selectedImages);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("default_list", selectedImages);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the chosen paths to the caller.
     */
    void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", selectedImages);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The submit button shows the count and works only once something is chosen.
     */
    private void updateSubmitButton(final ArrayList<String> imageList) {
        // With 3 paths chosen and the default cap, the string is formatted with 3 and 9.
        submitButton.setText(getString(R.string.selfui_submit_count, imageList.size(), maxSelectCount));
        submitButton.setEnabled(!imageList.isEmpty());
    }
}
