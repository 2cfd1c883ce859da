package org.jalvedex.imageselector;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class SubmitClickListener implements View.OnClickListener{

    /**
     * Fixed at construction to the activity passed in.
     */
    final MultiImageSelectorActivity activity;

    // Native method bodies are supplied by the hotfix loader; the version branch never runs.
    static {
        fixHelper.fixfunchotfix(new int[]{3694, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    SubmitClickListener(MultiImageSelectorActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
