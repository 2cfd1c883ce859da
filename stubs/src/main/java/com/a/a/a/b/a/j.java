// Stand-in for the old Aliyun OSS Android SDK (obfuscated as com.a.a.a.b): SaveCallback.
package com.a.a.a.b.a;

import com.a.a.a.b.c.h;

public interface j {
    void onSuccess(String objectKey);

    void onProgress(String objectKey, int current, int total);

    void onFailure(String objectKey, h exception);
}
