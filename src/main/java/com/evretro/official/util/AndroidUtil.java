/*
 * Static helpers that read device, network and app facts through Android system services and
 * java.net, each returning ready text. Most fall back to "" or a fixed value instead of throwing
 * when the system refuses. checkPermission uses the activity in AppState and may start a
 * permission request, CopyText replaces the clipboard, and the rest only read.
 */
package com.evretro.official.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.evretro.official.common.AppState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Facts about this device and app, and the permission check.
 */
public class AndroidUtil {

    /**
     * True when the permission is held. Otherwise the game's activity asks for it, the answer
     * comes back through Api.onRequestPermissionsResult with requestCode, and this returns false.
     */
    public static boolean checkPermission(String permission, int requestCode) {
        // Before Android 6, permissions are granted at install, so there is nothing to ask for at
        // run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // AppState.activity must be set and must be an Activity, or the cast fails.
        Activity activity = (Activity) AppState.activity;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: false here means not yet granted, and the player may still
        // allow it.
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /**
     * A stable id of this device for this app, made from its Android id.
     */
    public static String getUniqueId(Context context) {
        // A name-based UUID (MD5, version 3) of the Android id plus the model, so the same device
        // gives the same id each time; it changes when the Android id does.
        return UUID.nameUUIDFromBytes((getAndroidId(context) + Build.MODEL).getBytes()).toString();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The IMEI, "" where the system does not give it.
     */
    public static String getDeviceId(Context context) {
        try {
            // getDeviceId throws SecurityException when the app may not read the phone state, so
            // both that and a null answer give "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The Wi-Fi MAC address; Android 6 and later hide it and give 02:00:00:00:00:00.
     */
    public static String getLocalMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits, with colons between them; bytes
                    // 0x0A and 0xFF give "0A:FF".
                    text.append(text.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return text.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned when wlan0 is missing, has no address, or the lookup throws.
        return "02:00:00:00:00:00";
    }

    /**
     * This device's own IPv4 address on its network, "" when it has none.
     */
    public static String getNetIp() {
        try {
            // Takes the first non-loopback IPv4 address in the system's interface order, so with
            // several networks up the pick depends on that order; IPv6 addresses are skipped.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getNetType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, counts as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width x height in pixels, e.g. 1080 and 2340 give "1080x2340"; the width follows the
        // current orientation.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Seconds since 1970, as text.
     */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds: 12345678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPackageVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * True when shared storage is mounted and writable.
     */
    public static boolean isExitSDCard(Context context) {
        // Only MEDIA_MOUNTED counts; a read-only mount, MEDIA_MOUNTED_READ_ONLY, gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void CopyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
