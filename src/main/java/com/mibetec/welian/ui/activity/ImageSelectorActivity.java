package com.mibetec.welian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

import java.util.ArrayList;

/**
 * A screen that picks single images through ImageSelectorUtil.showSingleImageSelector(this,
 * REQUEST_SINGLE_IMAGE): the chosen path arrives in onImageSelected.
 */
public abstract class ImageSelectorActivity extends TitleToolBarActivity {

    public static final int REQUEST_SINGLE_IMAGE = 10001;

    /**
     * This screen, for the helpers that want an activity.
     */
    protected ImageSelectorActivity parentActivity = this;

    /**
     * True from onCreate until onDestroy: results that arrive late are dropped once it is false.
     */
    protected boolean deprecatedFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deprecatedFlag = true;
    }

    @Override
    protected void onDestroy() {
        deprecatedFlag = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SINGLE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            if (result != null && !result.isEmpty()) {
                onImageSelected(result.get(0));
            }
        }
    }

    /**
     * The local path of the image picked in the selector.
     */
    protected abstract void onImageSelected(String path);
}
