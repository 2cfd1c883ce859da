package com.common.voicemgr;

import java.io.File;

class VoiceMgr$1 implements Runnable {
    final VoiceMgr voiceMgr;

    VoiceMgr$1(VoiceMgr voiceMgr) {
        this.voiceMgr = voiceMgr;
    }

    @Override
    public void run() {
        // Uses b(url) only when the path from b() is not on disk. a then gets whichever path was
        // chosen.
        String path = this.voiceMgr.b();
        if (!new File(path).exists()) {
            path = this.voiceMgr.b(this.voiceMgr.url);
        }
        this.voiceMgr.a(path);
    }
}
