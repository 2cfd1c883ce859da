// Stand-in for the old Aliyun OSS Android SDK (obfuscated as com.a.a.a.b): a bucket.
package com.a.a.a.b.d;

public class OSSBucket {
    public final String name;

    public OSSBucket(String name) {
        this.name = name;
    }
}
