/*
 * Base for the pay screen's pages. activity and rootView must be set before the page is used.
 * PayActivity toggles rootView's visibility and calls updateInfo each time the page is shown.
 */
package com.evretro.official.activity;

import android.view.View;

import com.evretro.official.util.ResourcesUtil;
import com.evretro.official.util.UiUtil;

/**
 * One page of the pay screen: a node of its layout, filled by updateInfo when it is shown.
 */
public abstract class BasePayPage {
    protected PayActivity activity;
    protected View rootView;

    protected int resId(String name) {
        return ResourcesUtil.getInstance(activity).getId(name);
    }

    protected String resString(String name) {
        return UiUtil.getString(activity, name);
    }

    protected abstract void updateInfo();
}
