/*
 * Offers only init, which writes one debug line under the shared xw_Report tag with upload_id and
 * channel_no.
 */
package com.evretro.official.util;

import android.content.Context;
import android.util.Log;

/**
 * Attribution reporting of upload type 2. Its SDK is not part of this app, so the call is logged.
 */
public class ReportKsUtil {
    private static final String TAG = "xw_Report";

    public static void init(Context context, String upload_id, String upload_key, String channel_no) {
        Log.d(TAG, "init ks: " + upload_id + " channel --- " + channel_no);
    }
}
