/*
 * Short toasts, and string resources looked up by name through ResourcesUtil.
 */
package com.evretro.official.util;

import android.content.Context;
import android.widget.Toast;

public class UiUtil {
    public static void xwToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A string resource by its name.
     */
    public static String getString(Context context, String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(ResourcesUtil.getInstance(context).getString(name));
    }
}
