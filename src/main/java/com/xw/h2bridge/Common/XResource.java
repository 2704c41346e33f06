/*
 * Looks up string resources by name at run time through a stored application context; init must
 * run before getStringByName, which otherwise has no context to use.
 */
package com.xw.h2bridge.Common;

import android.content.Context;

/**
 * The app's string resources by name, for the game's configuration values.
 */
public class XResource {
    private static Context context;

    public static void init(Context ctx) {
        // Keeping the application context rather than the one passed in means an activity given
        // here is not held for the life of the process.
        context = ctx.getApplicationContext();
    }

    /**
     * The string of that name, "" when there is none.
     */
    public static String getStringByName(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
