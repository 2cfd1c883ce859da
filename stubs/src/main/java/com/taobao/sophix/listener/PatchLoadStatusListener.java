/* Stand-in for Sophix's patch load listener (com.taobao.sophix.listener). */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onload(int mode, int code, String info, int handlePatchVersion);
}
