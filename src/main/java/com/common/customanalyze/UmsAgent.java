/*
 * Static entry point for usage tracking. init stores a weak context reference, queues uploads of
 * stored history logs and client data, and records the start time. Each page callback checks that
 * init ran, replaces the context reference with the caller's, and posts a task to one background
 * HandlerThread, so tasks run one at a time in the order posted. All page tasks share a lazily
 * created pageTracker and read the context through contextRef, whose target may be gone by the
 * time a task runs. Share events become a ShareEntry handed to a ShareUploader on the same worker.
 */
package com.common.customanalyze;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.common.bean.ClientInfo;
import com.common.util.LogUtil;
import com.common.util.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class UmsAgent {
    /**
     * Replaced on every call that takes a context; tasks read it later on the worker, where get()
     * returns null if the context was collected in between.
     */
    private static WeakReference<Context> contextRef;
    /**
     * Cleared only after a client-data upload call returns, so later postClientData tasks skip the
     * upload.
     */
    private static boolean clientDataPending = true;
    /**
     * Set once by the static block; every task this class queues goes to this handler.
     */
    private static Handler workerHandler = null;
    /**
     * Created by the first page task and afterwards read and used only from tasks on the worker
     * thread.
     */
    private static ClientdataLog pageTracker;
    /**
     * Cancelled by the pause and hidden callbacks when non-null; a cancelled Timer cannot schedule
     * tasks again.
     */
    private static Timer sessionTimer = null;
    /**
     * Checked by every page and share callback; set by init before any task is queued.
     */
    private static boolean initialized = false;
    static {
        HandlerThread workerThread = new HandlerThread("UmsAgent");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static void init(Context context, final String ver){
        // Must come first: postHistoryLog reads contextRef straight away on this thread for its
        // network check.
        updateContent(context);
        initialized = true;
        postHistoryLog();
        postClientData(ver);
        // Records the moment init ran under systemStartTimeKey, using the context as it is on the
        // calling thread.
        StartTimeRecorder startTimeRecorder=new StartTimeRecorder(contextRef.get());
        startTimeRecorder.record(UmsConstants.systemStartTimeKey,System.currentTimeMillis());
    }

    static void postClientData(final String ver) {
        // A Thread used only as a Runnable: the handler calls run() on the worker and never starts
        // it, as in the other callbacks here.
        Thread worker=new Thread(new Runnable() {
            @Override
            public void run() {
                // Read and cleared on the worker, so repeated init calls upload client data once;
                // if upload throws, the flag stays true and the next task tries again.
                if(clientDataPending) {
                    LogUtil.i("LogUtil",UmsAgent.class,"Start postClientdata thread");
                    new ClientdataManager(contextRef.get()).upload(ver);
                    clientDataPending=false;
                }
            }
        });
        workerHandler.post(worker);
    }
    public static void postHistoryLog(){
        LogUtil.i("LogUtil",UmsAgent.class,"postHistoryLog");
        // Checked on the calling thread; with no network nothing is queued and the stored logs
        // wait for a later call.
        if(CommonUtil.isNetworkAvailable(contextRef.get())) {
            UploadHistoryLog uploadHistoryLog = new UploadHistoryLog(contextRef.get(), UploadHistoryLog.typeUploadAll());
            // The UploadHistoryLog thread is not started; its run() executes on the worker after
            // any tasks already queued.
            workerHandler.post(uploadHistoryLog);
        }
    }
    public static void onResume(Context context, final String classname, final String extra) {
        // Without init, or with an empty page name, the call only logs an error.
        if(!initialized) {
            LogUtil.e("LogUtil",UmsAgent.class,"sdk is not init!");
            return;
        }
        if (TextUtils.isEmpty(classname)) {
            LogUtil.e("LogUtil","pagename is empty");
            return;
        }
        // Stored before posting so the task sees this context, unless another callback replaces it
        // before the task runs.
        updateContent(context);


        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // The first page event builds the tracker from whatever context is current at that
                // moment.
                if(pageTracker==null){
                    pageTracker=new ClientdataLog(contextRef.get());
                }
                pageTracker.resume(contextRef.get(), classname, extra);
            }
        });
        workerHandler.post(thread);
    }
    public static void onFragmentResume(Context context, final String classname, final String extra){
        if(!initialized) {
            LogUtil.e("LogUtil",UmsAgent.class,"sdk is not init!");
            return;
        }
        if (TextUtils.isEmpty(classname)) {
            LogUtil.e("LogUtil","pagename is empty");
            return;
        }
        updateContent(context);
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                if(pageTracker==null){
                    pageTracker=new ClientdataLog(contextRef.get());
                }
                pageTracker.fragmentResume(contextRef.get(), classname, extra);
            }
        });
        workerHandler.post(thread);
    }
    public static void onFragmentShow(Context context, final String classname, final String extra){
        if(!initialized) {
            LogUtil.e("LogUtil",UmsAgent.class,"sdk is not init!");
            return;
        }
        if (TextUtils.isEmpty(classname)) {
            LogUtil.e("LogUtil","pagename is empty");
            return;
        }
        updateContent(context);
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                if(pageTracker==null){
                    pageTracker=new ClientdataLog(contextRef.get());
                }
                pageTracker.fragmentShow(contextRef.get(), classname, extra);
            }
        });
        workerHandler.post(thread);
    }
    public static void onPause(Context context, final String class_name, final String extra) {
        // Unlike the resume and show callbacks, the pause and hidden callbacks do not reject an
        // empty class name.
        if(!initialized){
            LogUtil.e("LogUtil",UmsAgent.class,"sdk is not init!");
        }else{
            updateContent(context);
            // Cancelled on the caller's thread, before the pause task is queued.
            if(sessionTimer!=null){
                sessionTimer.cancel();
            }
            Thread thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    if(pageTracker==null){
                        pageTracker=new ClientdataLog(contextRef.get());
                    }
                    pageTracker.pause(contextRef.get(), class_name, extra);
                }
            });
            workerHandler.post(thread);
        }
    }
    public static void onFragmentPause(Context context, final String class_name, final String extra) {
        LogUtil.e("onFragmentPause context:"+context);
        if(!initialized){
            LogUtil.e("LogUtil",UmsAgent.class,"sdk is not init!");
        }else{
            updateContent(context);
            if(sessionTimer!=null) {
                sessionTimer.cancel();
            }
            Thread thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    if(pageTracker==null){
                        pageTracker=new ClientdataLog(contextRef.get());
                    }
                    pageTracker.fragmentPause(contextRef.get(), class_name, extra);
                }
            });
            workerHandler.post(thread);
        }
    }
    public static void onFragmentHidden(Context context, final String class_name, final String extra){
        if(!initialized){
            LogUtil.e("LogUtil",UmsAgent.class,"sdk is not init!");
        }else{
            updateContent(context);
            if(sessionTimer!=null) {
                sessionTimer.cancel();
            }
            Thread thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    if(pageTracker==null){
                        pageTracker=new ClientdataLog(contextRef.get());
                    }
                    pageTracker.fragmentHidden(contextRef.get(), class_name, extra);
                }
            });
            workerHandler.post(thread);
        }
    }
    /**
     * Builds a ShareEntry from nullable counters, each null read as 0, plus the current time, the
     * network category and the context's class simple name, then delegates to the entry overload.
     */
    public static void onShare(Context context,Integer count,Integer shareTo,Integer when, int eventID,final String note){
        final ShareEntry entry=new ShareEntry();
        entry.time=System.currentTimeMillis();
        entry.count = (count == null ? Integer.valueOf(0) : count);
        shareTo = (shareTo == null ? Integer.valueOf(0) : shareTo);
        when = (when == null ? Integer.valueOf(0) : when);
        // share target 11 takes its value from the "when" argument
        switch(shareTo){
            // For example, shareTo 11 with when 3 stores 3, and with when null stores 0; shareTo 5
            // stores 5.
            case 11:
                entry.shareTo = when;
                break;
            default:
                entry.shareTo=shareTo;
                break;
        }
        entry.networkCategory= ClientInfo.getInstance().getNetworkCategory();
        entry.eventId=eventID;
        // context is used here before the init check in the other overload, so it must be
        // non-null; an Activity class named Home gives pageName Home.
        entry.pageName=context.getClass().getSimpleName();
        onShare(context,entry,note);
    }
    public static void onShare(Context context,final ShareEntry entry,final String note){
        if(!initialized){
            LogUtil.e("LogUtil",UmsAgent.class,"sdk is not init!");
            return;
        }
        updateContent(context);

        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("LogUtil",UmsAgent.class,"Call onShare(context,sharesEntity)");
                new ShareUploader(contextRef.get(), entry).share(note);
            }
        });
        workerHandler.post(thread);
    }


    private static void updateContent(Context context){
        // A new weak reference each time, so tasks already queued read the newest context, not the
        // one that was current when they were posted.
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Values for UmsConstants.logLevel, which defaults to Debug.
     */
    public static enum LogLevel {
        Info,Debug, Warn,      Error,  Verbose
    }
    public  static enum SendPolicy {POST_ONSTART,
        POST_NOW,
        POST_INTERVAL
    }

}
