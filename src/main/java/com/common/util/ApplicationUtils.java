/*
 * Static helpers around Android system services: finding the current process name, checking
 * whether the app's main process is in the foreground, testing whether a package is installed,
 * copying to the clipboard, showing and hiding the soft keyboard, taking and giving back audio
 * focus, starting the APK installer and killing the current process. The only shared state is
 * sFocusListener, which pauseSystemVoice sets and resumeSystemVoice uses and clears, so resume
 * should follow the pause whose focus it gives back.
 */
package com.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.List;

/**
 * 应用级工具：进程、前后台、剪贴板、键盘、系统声音、安装
 */
public class ApplicationUtils {

    /**
     * 当前进程名
     */
    public static String getCurProcessName(Context context) {
        // On API 28 and later the platform names the process directly; an empty result falls
        // through to the pid scan, and if no running process has our pid the package name is
        // returned.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or a null process list is handled like an empty list.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * 应用是否在后台
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process named exactly like the package is checked, so other processes
                // of the app do not count; when it is not found the app is reported as in the
                // foreground.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package data; an unknown package throws
            // NameNotFoundException, which becomes false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setTextToClipBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // "text" is the clip's label, not its content.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void hideKeyBoard(Activity activity) {
        // A null activity or a window with no focused view does nothing, since hiding needs the
        // focused view's window token.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 让输入框取得焦点并弹出键盘
     */
    public static void forceInputViewGetFocus(Activity activity, View inputView) {
        if (activity == null || inputView == null) {
            return;
        }
        // Focus is taken first because the input method shows the keyboard for the focused view.
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Holds the listener of the last pause so resume can give up the same focus; a later pause
     * replaces it.
     */
    private static AudioManager.OnAudioFocusChangeListener sFocusListener;

    /**
     * 暂停其他应用的声音（申请音频焦点）
     */
    public static boolean pauseSystemVoice(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        sFocusListener = listener;
        // The listener is stored even when focus is refused or there is no AudioManager; true only
        // when transient focus on the music stream is granted.
        return am != null && am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 恢复其他应用的声音（放弃音频焦点）
     */
    public static void resumeSystemVoice(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // The stored listener is cleared only after focus is given back, and only when the
            // AudioManager exists.
            am.abandonAudioFocus(sFocusListener);
            sFocusListener = null;
        }
    }

    /**
     * 安装 apk
     */
    public static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // From N on a file: URI may not leave the app, so the installer reads it through the provider.
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".apkshare", apkFile)
                : Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 结束当前进程
     */
    public static void killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
