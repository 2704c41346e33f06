/*
 * getOaid and the listener both give the same stored value, and nothing in this class changes it.
 */
package com.evretro.official.util;

import android.content.Context;

/**
 * The device's OAID. No OAID provider is built into this app, so the OAID is empty and the
 * listener is answered at once.
 */
public class OaidHelper {
    private static String oaid = "";

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    public static void getDeviceOaid(Context context, OnGetOaidListener listener) {
        // A null listener throws NullPointerException.
        listener.onGetOaid(oaid);
    }

    public static String getOaid() {
        return oaid;
    }
}
