/*
 * Publishes the Application as AppState.appContext at process start, so SDK code has a context
 * without being handed an activity.
 */
package com.evretro.official;

import android.app.Application;

import com.evretro.official.common.AppState;

/**
 * The SDK's Application: keeps the application context for the SDK.
 */
public class XwApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppState.appContext = this;
    }
}
