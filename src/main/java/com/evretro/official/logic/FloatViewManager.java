/*
 * Keeps one floating button, built once and attached to the first activity given, then shown,
 * hidden or removed on request. Showing needs AppState.isLoggedIn, and a click opens the centre
 * through CenterLogic on that activity. Hiding keeps the view attached; destroying removes it, so
 * the next show builds a new one.
 */
package com.evretro.official.logic;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evretro.official.common.AppState;
import com.evretro.official.util.ResourcesUtil;

/**
 * The user centre's floating button over the game, shown while a user is logged in.
 */
public class FloatViewManager {
    private static FloatViewManager instance;
    private View floatView;

    public static synchronized FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    public void showFloatView(Context context) {
        // When logged out it returns at once and leaves any existing button as it was.
        if (!AppState.isLoggedIn) {
            return;
        }
        if (floatView == null) {
            // The context must be an Activity, or the cast throws.
            final Activity activity = (Activity) context;
            floatView = View.inflate(activity, ResourcesUtil.getInstance(activity).getLayout("xw_float_view"), null);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CenterLogic.getInstance().openCenter(activity);
                }
            });
            activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        // Also reached when the view already exists, so a hidden button reappears without a new
        // inflate.
        floatView.setVisibility(View.VISIBLE);
    }

    public void hideFloatView() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void destroyFloatView() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }
}
