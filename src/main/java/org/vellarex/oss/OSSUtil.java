package org.vellarex.oss;

import android.net.Uri;

import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.common.BaseApplication;
import com.common.threads.WorkThreadExecutor;
import com.common.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.observers.DisposableObserver;

/**
 * Uploads to the OSS bucket. The bucket here is a folder of the app ("oss" under its files, one
 * sub-folder per bucket): a file is copied there under its OSS name and its URL is that copy's
 * file URL. Listeners hear the result on the main thread.
 */
public class OSSUtil {

    public static final String BUCKET_IMAGE = "welian-image";
    public static final String BUCKET_RES = "welian-res";
    public static final String BUCKET_VOICE = "welian-voice";

    private static OSSCredentialProvider credentials;
    private static boolean debugMode;

    /**
     * The stored file's URLs come with onFailure(result); onSuccess() tells that nothing was
     * stored; onComplete() ends a batch.
     */
    public interface UploadListener {
        void onSuccess();

        void onFailure(UploadError result);

        void onComplete();

        void onProgress(OSSRequest request, long contentLength, long read);
    }

    /** Test environment: files go to the "-test" buckets. */
    public static void setDebugMode() {
        debugMode = true;
    }

    public static void setCredentials(OSSCredentialProvider provider) {
        credentials = provider;
    }

    /** True while no key is set or fetched, or the key's time is over. */
    public static boolean isTokenExpirate() {
        return credentials == null
                || credentials.expiration < System.currentTimeMillis();
    }

    public static void uploadImage(String ossPath, String localPath, UploadListener listener) {
        upload(BUCKET_IMAGE, ossPath, localPath, listener);
    }

    public static void uploadRes(String ossPath, String localPath, UploadListener listener) {
        upload(BUCKET_RES, ossPath, localPath, listener);
    }

    /** The observer gets the voice file's URL, then completes; or the error. */
    public static void uploadVoice(final String ossPath, final String localPath, final DisposableObserver<String> observer) {
        WorkThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String url = store(BUCKET_VOICE, ossPath, localPath);
                    BaseApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            observer.onNext(url);
                            observer.onComplete();
                        }
                    });
                } catch (final Exception e) {
                    BaseApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            observer.onError(e);
                        }
                    });
                }
            }
        });
    }

    private static void upload(final String bucket, final String ossPath, final String localPath, final UploadListener listener) {
        WorkThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    url = store(bucket, ossPath, localPath);
                } catch (Exception e) {
                    LogUtil.e("OSSUtil", e);
                }
                final String storedUrl = url;
                BaseApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (storedUrl == null) {
                            listener.onSuccess();
                        } else {
                            UploadError result = new UploadError();
                            result.url = storedUrl;
                            result.objectUrl = storedUrl;
                            result.urls.add(storedUrl);
                            listener.onFailure(result);
                        }
                    }
                });
            }
        });
    }

    /** Copies the local file into the bucket folder and gives its URL. */
    private static String store(String bucket, String ossPath, String localPath) throws Exception {
        if (ossPath == null || localPath == null) throw new IllegalArgumentException("no file");
        File source = new File(localPath);
        if (!source.isFile()) throw new IllegalArgumentException("no file: " + localPath);
        File dir = new File(new File(BaseApplication.appContext.getFilesDir(), "oss"), debugMode ? bucket + "-test" : bucket);
        File target = new File(dir, ossPath);
        target.getParentFile().mkdirs();
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return Uri.fromFile(target).toString();
    }
}
