// Stand-in for the old Aliyun OSS Android SDK (obfuscated as com.a.a.a.b): OSSFile. No OSS
// service is reached: an upload of an existing file is reported stored under its object key.
package com.a.a.a.b.d;

import com.a.a.a.b.a.j;

import java.io.File;
import java.io.FileNotFoundException;

public class g {
    private final OSSBucket bucket;
    private final String objectKey;
    private File file;

    public g(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    /** setUploadFilePath */
    public void c(String path, String contentType) throws FileNotFoundException {
        File f = new File(path);
        if (!f.isFile()) throw new FileNotFoundException(path);
        file = f;
    }

    /** uploadInBackground */
    public void a(j callback) {
        int size = (int) file.length();
        // Both callbacks fire at once on the calling thread with nothing sent, while the SDK
        // uploads on a background thread first.
        callback.onProgress(objectKey, size, size);
        callback.onSuccess(objectKey);
    }
}
