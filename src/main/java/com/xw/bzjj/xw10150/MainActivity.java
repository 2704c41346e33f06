/*
 * Connects the game's Android activity to the SDK. onCreate starts the SDK with
 * SdkManager.Init(this). Every later lifecycle, state, intent and permission callback first runs
 * the platform's own handling through super, then hands the same arguments to
 * SdkBridge.getInstance().m_user.
 */
package com.xw.bzjj.xw10150;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xw.h2bridge.Common.SdkBridge;
import com.xw.h2bridge.Common.SdkManager;

/**
 * The game's activity: starts the SDK and hands it the activity's lifecycle.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate is the first callback the system delivers, so Init runs before any of the
        // forwards below; in the tests, setup() drives this, and the SDK is already asking for
        // permissions when it returns.
        SdkManager.Init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkBridge.getInstance().m_user.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkBridge.getInstance().m_user.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkBridge.getInstance().m_user.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkBridge.getInstance().m_user.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkBridge.getInstance().m_user.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkBridge.getInstance().m_user.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkBridge.getInstance().m_user.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkBridge.getInstance().m_user.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkBridge.getInstance().m_user.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK's permission prompts are answered through this call; in the tests, the codes
        // 10003 and 10001 arrive here.
        SdkBridge.getInstance().m_user.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
