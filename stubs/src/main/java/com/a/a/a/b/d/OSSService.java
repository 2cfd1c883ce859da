// Stand-in for the old Aliyun OSS Android SDK (obfuscated as com.a.a.a.b): OSSService.
package com.a.a.a.b.d;

public class OSSService {
    /** getOssBucket */
    public OSSBucket a(String bucketName) {
        return new OSSBucket(bucketName);
    }

    /** getOssFile */
    public g a(OSSBucket bucket, String objectKey) {
        return new g(bucket, objectKey);
    }
}
