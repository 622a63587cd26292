// Stand-in for the outside library Sophix (com.taobao.sophix), written from its callers in this project.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    /**
     * Reports the outcome of a patch query or load. code 1 = patch loaded, 12 = a new patch needs a
     * restart; any other code is a message in info (this stand-in never loads patches).
     */
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
