/*
 * Request wrapper built by JSONNetSource.buildRequest. It reads the URL and header map from its
 * source each time they are asked for, so a later prepare on the same source changes what it
 * returns.
 */
package org.jalvedex.selfui.datasource.net.base;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.HashMap;

class JSONNetSourceRequest extends RequestWrapper {
    final JSONNetSource source;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{5395, 5396});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    JSONNetSourceRequest(JSONNetSource source, BaseRequest request) {
        super(request);
        this.source = source;
    }

    @Override
    public HashMap<String, String> getHeaderMap() {
        return JSONNetSource.getHeaders(source);
    }

    @Override
    public String getApiUrl() {
        return JSONNetSource.getUrl2(source);
    }
}
