/*
 * Lets SDK screens set layouts, find views and read strings by resource name. Each call resolves
 * the name through ResourcesUtil or UiUtil at the moment it is made.
 */
package com.evretro.official.activity;

import android.app.Activity;
import android.view.View;

import com.evretro.official.util.ResourcesUtil;
import com.evretro.official.util.UiUtil;

/**
 * Base of the SDK's screens, whose layouts, views and texts are looked up by name.
 */
public class BaseActivity extends Activity {
    protected void setContentView(String layoutName) {
        setContentView(ResourcesUtil.getInstance(this).getLayout(layoutName));
    }

    /**
     * The view type is inferred from the assignment, so asking for the wrong type fails with a
     * ClassCastException at the caller.
     */
    protected <T extends View> T findView(String idName) {
        return findViewById(ResourcesUtil.getInstance(this).getId(idName));
    }

    protected String text(String name) {
        return UiUtil.getString(this, name);
    }
}
