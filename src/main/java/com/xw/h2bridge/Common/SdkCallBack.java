/*
 * Single static entry through which SDK code reports results to the game engine; the value object
 * is serialised here with parseJsonStr, so only its inserted values are sent.
 */
package com.xw.h2bridge.Common;

import com.xw.h2bridge.Vo.XBaseVo;

import eldetia.game.browser.GameEngine;

/**
 * Hands the game an SDK event: its name and its values as JSON, "{}" when it has none.
 */
public class SdkCallBack {
    public static void onResultCallback(String eventName, XBaseVo vo) {
        GameEngine.dispatchEvent(eventName, vo == null ? "{}" : vo.parseJsonStr());
    }
}
