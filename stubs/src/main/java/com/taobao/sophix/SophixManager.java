/*
 * Stand-in for Alibaba's Sophix hot-patch SDK (com.taobao.sophix). There is no patch server:
 * the manager keeps its settings and answers "no patch" (code 1) to a query.
 */
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does nothing here; Sophix loads a stored patch when it is initialized.
     */
    public void initialize() {
    }

    /** No patch is ever found: the listener hears code 1 (nothing to do). */
    public void queryAndLoadNewPatch() {
        if (listener != null) {
            listener.onload(0, 1, "no patch", 0);
        }
    }

    /**
     * Does nothing; Sophix deletes the patches it has stored.
     */
    public void cleanPatches() {
    }
}
