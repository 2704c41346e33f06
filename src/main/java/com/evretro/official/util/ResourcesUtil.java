/*
 * One shared instance built from the first context's application context; it keeps that context's
 * Resources and package name and turns a name and a type into a resource id.
 */
package com.evretro.official.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks the app's resources up by name, so the SDK's code needs no R class.
 */
public class ResourcesUtil {
    private static ResourcesUtil instance;
    private Resources resources;
    private String packageName;

    private ResourcesUtil(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public static synchronized ResourcesUtil getInstance(Context context) {
        if (instance == null) {
            // Later calls reuse this instance and ignore their own context.
            instance = new ResourcesUtil(context.getApplicationContext());
        }
        return instance;
    }

    public Resources getResources() {
        return resources;
    }

    private int get(String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, e.g. a misspelled
        // layout name, and using 0 as an id then fails.
        return resources.getIdentifier(name, type, packageName);
    }

    public int getString(String name) {
        return get(name, "string");
    }

    public int getLayout(String name) {
        return get(name, "layout");
    }

    public int getId(String name) {
        return get(name, "id");
    }

    public int getStyle(String name) {
        return get(name, "style");
    }

    public int getDrawable(String name) {
        return get(name, "drawable");
    }
}
