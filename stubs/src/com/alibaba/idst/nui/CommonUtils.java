// Stand-in for the Alibaba NUI SDK's CommonUtils (vendor-only AAR): the workspace the engine is given.
// The stand-in recognizes with Debian's pocketsphinx and its system-wide en-us model, so there are no
// model assets to copy; copyAssetsData only makes the workspace folder.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "nui").getAbsolutePath();
    }
}
