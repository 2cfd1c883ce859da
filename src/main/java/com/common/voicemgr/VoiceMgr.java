package com.common.voicemgr;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ali.fixHelper;
import com.common.util.TextUtils;

import java.util.HashSet;

public class VoiceMgr {
    /**
     * Bound to the main looper, so the callback runs on the UI thread. A non-empty string plays,
     * an empty one stops, and any non-String obj is ignored.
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
     * Static, so it is shared by every VoiceMgr.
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

    /**
     * Each call makes a new object. This is not a singleton.
     */
    public static VoiceMgr getInstance(String path, Callback callback) {
        VoiceMgr voiceMgr = new VoiceMgr();
        voiceMgr.url = path;
        voiceMgr.callback = callback;
        return voiceMgr;
    }

    private VoiceMgr() {
    }

    public native void a();

    final native String b(final String url);

    final native void a(String path);

    final native String b();

    public static interface Callback {
        public void play(String path);

        public void stop();
    }
}
