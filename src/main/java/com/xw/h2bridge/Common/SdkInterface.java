/*
 * Contract between the bridge and a channel SDK. The lifecycle methods mirror the activity
 * callbacks that MainActivity forwards, and the rest carry the game's requests, whose arguments
 * arrive as single strings.
 */
package com.xw.h2bridge.Common;

import android.content.Intent;
import android.os.Bundle;

/**
 * What a channel's SDK implements for the bridge: the game's calls and the activity's lifecycle.
 */
public interface SdkInterface {
    void Init();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onSaveInstanceState(Bundle savedInstanceState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);

    void Login();

    void SwitchLogin();

    void Logout();

    void Pay(String pars);

    void SubmitGameData(String jsonStr);

    void ExecuteSDKFunc(String pars);
}
