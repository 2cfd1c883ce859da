/*
 * Loads a voice clip for playback: a() queues a task on the shared voice pool, the task uses the
 * local file if present and otherwise downloads and saves it, and the path is posted to a
 * main-thread Handler that calls the Callback's play or stop. A static set of in-flight URLs
 * shared by all instances keeps two downloads of one URL from running at once; the second caller
 * gets an empty path and therefore stop.
 */
package com.common.voicemgr;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ali.fixHelper;
import com.common.net.exception.ParseException;
import com.common.parser.ResponseParser;
import com.common.util.FileUtil;
import com.common.util.HttpUtil;
import com.common.util.LogUtil;
import com.common.util.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;

public class VoiceMgr {
    /**
     * Bound to the main looper, so play and stop run on the UI thread; an empty string means
     * nothing playable.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof String) {
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    // 准备开始播放
                    callback.play((String) msg.obj);
                } else {
                    // 停止播放
                    callback.stop();
                }
            }
        }
    };
    String url;
    private Callback callback;
    private VoiceTreadPool threadPool = VoiceTreadPool.getInstance();
    /**
     * Guarded by synchronizing on the set itself in every access.
     */
    private static HashSet<String> loadingPaths;

    static {
        fixHelper.fixfunchotfix(new int[]{1979, 1980, 1981, 1982});
        initStaticFields();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    static void initStaticFields() {
        loadingPaths = new HashSet<>();
    }

    public static VoiceMgr getInstance(String path, Callback callback) {
        // Each call builds a fresh instance with its own url and callback.
        VoiceMgr voiceMgr = new VoiceMgr();
        voiceMgr.url = path;
        voiceMgr.callback = callback;
        return voiceMgr;
    }

    private VoiceMgr() {
    }

    /**
     * 开始加载：本地没有时先下载，然后通知播放
     */
    public void a() {
        threadPool.execute(new LoadVoiceTask(this));
    }

    /**
     * 下载语音文件，返回保存的路径；正在下载或失败时为空串
     */
    final String b(final String url) {
        synchronized (loadingPaths) {
            // add returns false when the URL is already being fetched; this return sits outside
            // the try, so only the caller that added the URL removes it in finally.
            if (TextUtils.isEmpty(url) || !loadingPaths.add(url)) {
                return "";
            }
        }
        try {
            Object path = HttpUtil.loadGetRequest(url, new VoiceFileParser(this, url));
            return path == null ? "" : path.toString();
        } catch (Exception e) {
            LogUtil.e("VoiceMgr", e);
            return "";
        } finally {
            synchronized (loadingPaths) {
                loadingPaths.remove(url);
            }
        }
    }

    /**
     * 通知主线程：文件存在时播放，否则停止
     */
    final void a(String path) {
        Message msg = handler.obtainMessage();
        // An empty or missing path becomes "", which the handler turns into stop.
        msg.obj = !TextUtils.isEmpty(path) && new File(path).exists() ? path : "";
        handler.sendMessage(msg);
    }

    /**
     * url 对应的本地文件路径
     */
    final String b() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A url starting with / is used as a local file path; anything else maps to its voice file
        // name.
        return url.startsWith("/") ? url : FileUtil.getVoiceFileNameByUrl(url);
    }

    public static interface Callback {
        public void play(String path);

        public void stop();
    }

    static class LoadVoiceTask implements Runnable {
        final VoiceMgr voiceMgr;

        LoadVoiceTask(VoiceMgr voiceMgr) {
            this.voiceMgr = voiceMgr;
        }

        @Override
        public void run() {
            String path = this.voiceMgr.b();
            // For an empty url the local path is "", no such file exists, the download also
            // returns "", and the callback gets stop.
            if (!new File(path).exists()) {
                path = this.voiceMgr.b(this.voiceMgr.url);
            }
            this.voiceMgr.a(path);
        }
    }

    /**
     * Given to HttpUtil as the response parser: the body is written to the file named for the URL
     * and the saved path becomes the download result.
     */
    static class VoiceFileParser implements ResponseParser {
        final VoiceMgr voiceMgr;

        final String url;

        VoiceFileParser(VoiceMgr voiceMgr2, String str) {
            super();
            voiceMgr = voiceMgr2;
            url = str;
        }

        /**
         * 保存语音文件
         *
         * @param inputStream
         * @return
         */
        public String saveVoice(InputStream inputStream) {
            String name = FileUtil.getVoiceFileNameByUrl(url);
            return FileUtil.saveFile(inputStream, name);
        }

        @Override
        public Object parse(InputStream inputStream) throws ParseException {
            return saveVoice(inputStream);
        }
    }
}
