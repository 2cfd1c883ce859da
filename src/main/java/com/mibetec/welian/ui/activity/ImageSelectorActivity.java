package com.mibetec.welian.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * A screen that picks single images through ImageSelectorUtil.showSingleImageSelector(this,
 * REQUEST_SINGLE_IMAGE): the chosen path arrives in onImageSelected.
 */
public abstract class ImageSelectorActivity extends TitleToolBarActivity {

    public static final int REQUEST_SINGLE_IMAGE = 10001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SINGLE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            if (result != null && !result.isEmpty()) {
                onImageSelected(result.get(0));
                cropImage(new File(result.get(0)));
            }
        }
    }

    /**
     * The local path of the image picked in the selector.
     */
    protected abstract void onImageSelected(String path);

    /**
     * The picked image as the file to use (it is taken as picked, uncropped); screens that upload
     * it override this.
     */
    protected void cropImage(File imageFile) {
    }
}
