package com.common.customanalyze;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;

/**
 * UmsAgent posts this to its handler instead of calling start(), so run() executes on the shared
 * worker looper thread.
 */
class UploadHistoryLog extends Thread {

    private ArrayList<String> types;
    public Context context;

    static {
        // registers this class's native methods with the hotfix helper
        fixHelper.fixfunchotfix(new int[]{980, 981});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public UploadHistoryLog(Context context, ArrayList<String> types)
    {
        this.context=context;
        // The list is kept as passed, not copied.
        this.types = types;
    }

    /**
     * Each call returns a new list, so a caller may change it without affecting other callers.
     */
    public static ArrayList<String> typeUploadAll(){
        ArrayList<String> tmp = new ArrayList<String>();
        tmp.add("start");
        tmp.add("share");
        tmp.add("activity");
        return tmp;
    }

    public static ArrayList<String> typeUploadActivity(){
        ArrayList<String> tmp = new ArrayList<String>();
        tmp.add("activity");
        return tmp;
    }

    private native void a(String url, String fileName);

    @Override
    public native void run();
}
