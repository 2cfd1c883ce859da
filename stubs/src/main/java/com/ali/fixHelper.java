/*
 * Stand-in for the hot-fix packer's runtime (com.ali.fixHelper): the real one filled
 * the bodies of native methods at run time from a payload this project does not have.
 * Here every call does nothing; the bodies are plain Java in the project's own files.
 */
package com.ali;

import android.content.Context;

public class fixHelper {

    public static void fixfunchotfix(int[] ids) {
    }

    public static void prepareForWalkaroundPreVerify(Context context) {
    }
}
