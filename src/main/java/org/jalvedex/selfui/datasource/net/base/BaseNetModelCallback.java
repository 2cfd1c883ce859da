/*
 * AbstractCallback typed to ApiResponse2, which BaseNetModel uses as the parse target when a
 * caller gives none; it only holds the model that made it.
 */
package org.jalvedex.selfui.datasource.net.base;

import a.does.not.Exists0;

import android.os.Build;

import com.common.util.AbstractCallback;

/**
 * ParsedResponse的默认CallBack
 */
class BaseNetModelCallback extends AbstractCallback<ApiResponse2> {
    final BaseNetModel model;
    BaseNetModelCallback(BaseNetModel model) {
        this.model = model;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
}
