// Stand-in for com.weicheng.amrconvert (a native SILK/AMR to mp3 converter that no Maven repository
// serves). No served package decodes SILK (WeChat's voice codec), so this stand-in decodes nothing:
// every conversion reports failure, and the app's own "cannot be converted" path runs (AudioConverter
// returns null, the player's error callback resets the row). Voices that are not SILK need no
// conversion and play directly.
package com.weicheng.amrconvert;

import android.content.Context;
import android.util.Log;

public final class AmrConvertUtils {
    private AmrConvertUtils() {
    }

    /** Would write the SILK voice at inPath as mp3 to outPath; here: false, nothing written. */
    public static boolean silkToMp3(Context context, String inPath, String outPath) {
        Log.w("AmrConvertUtils", "SILK decoding is not available: " + inPath + " not converted");
        return false;
    }
}
