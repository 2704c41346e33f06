/*
 * Shows the user centre, switching between user, bind-tip and debug pages inside one layout.
 * onCreate binds the views, gives four buttons one shared click listener, then picks a start page
 * from the "code" extra. PageManager owns page visibility and refills the user text from
 * AppState.userBean each time page 1 is shown, so showPage(1) after the real-name dialog reflects
 * any change. The real-name dialog is opened from onCreate or from the button, with a dismiss
 * listener that either closes the centre or refreshes the page.
 */
package com.evretro.official.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evretro.official.apkinfo.ApkInfoFragment;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.dialog.RealNameDialog;

/**
 * The user centre, opened on a page by code: 13 the bind tip, 16 the real-name form over the
 * centre (the centre closes with it), anything else the user page.
 */
public class CenterActivity extends BaseActivity {
    /**
     * Public so code holding the activity can switch pages. It is created in onCreate only after
     * the views are found, because showPage reads them.
     */
    public PageManager pageManager;
    private View userPage, bindTipPage, debugPage, realNameButton, debugButton;
    private TextView accountText, idText;

    /**
     * The code travels as an int extra named "code"; onCreate falls back to 1, the user page, when
     * it is missing.
     */
    public static void start(Context context, int code) {
        context.startActivity(new Intent(context, CenterActivity.class).putExtra("code", code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("xw_center");
        userPage = findView("xw_center_user_page");
        bindTipPage = findView("xw_center_bind_tip_page");
        debugPage = findView("xw_center_debug_page");
        accountText = findView("xw_center_account_text");
        idText = findView("xw_center_uid_text");
        realNameButton = findView("xw_center_realname_btn");
        debugButton = findView("xw_center_debug_btn");
        // Must exist before the start page is chosen below and before any click, since both go
        // through it.
        pageManager = new PageManager();
        View.OnClickListener clickListener = new CenterClickListener();
        for (String id : new String[]{"xw_center_close_btn", "xw_center_bind_tip_btn", "xw_center_realname_btn", "xw_center_debug_btn"}) {
            findView(id).setOnClickListener(clickListener);
        }
        // The debug page can't be chosen from here. Any code other than the two constants, for
        // example 5, shows page 1.
        int code = getIntent().getIntExtra("code", 1);
        if (code == Constant.ViewName.CENTER_REALNAME_CLOSE) {
            // Page 1 is filled first so the centre behind the dialog shows the user. Dismissing
            // the dialog in any way then finishes the activity.
            pageManager.showPage(1);
            showRealName(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            // Only CENTER_BIND_TIP is passed through; every other code becomes 1.
            pageManager.showPage(code == Constant.ViewName.CENTER_BIND_TIP ? code : 1);
        }
    }

    /**
     * The listener decides what follows the dialog; the callers pass either finish or a page
     * refresh.
     */
    private void showRealName(DialogInterface.OnDismissListener onDismiss) {
        RealNameDialog dialog = new RealNameDialog(this);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    /**
     * Shows one page: 1 the user page, Constant.ViewName.CENTER_BIND_TIP, CENTER_DEBUG_VIEW.
     */
    public class PageManager {
        /**
         * Exactly one page is visible for 1, CENTER_BIND_TIP or CENTER_DEBUG_VIEW; any other
         * number hides all three.
         */
        public void showPage(int page) {
            userPage.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
            bindTipPage.setVisibility(page == Constant.ViewName.CENTER_BIND_TIP ? View.VISIBLE : View.GONE);
            debugPage.setVisibility(page == Constant.ViewName.CENTER_DEBUG_VIEW ? View.VISIBLE : View.GONE);
            if (page == 1) {
                // Reads AppState.userBean, so page 1 needs a logged-in user. Each label is a
                // resource string with the value appended.
                accountText.setText(text("xwsdk_center_account") + AppState.userBean.getUserName());
                idText.setText(text("xwsdk_center_uid") + AppState.userBean.getUserId());
                // The real-name button shows only for users not yet verified, and the debug button
                // only when Constant.SDK_DEBUG is set.
                realNameButton.setVisibility(AppState.userBean.getIsRealName() ? View.GONE : View.VISIBLE);
                debugButton.setVisibility(Constant.SDK_DEBUG ? View.VISIBLE : View.GONE);
            } else if (page == Constant.ViewName.CENTER_DEBUG_VIEW) {
                // A fresh ApkInfoFragment replaces whatever debugPage holds each time the debug
                // page is shown.
                getFragmentManager().beginTransaction().replace(debugPage.getId(), new ApkInfoFragment()).commit();
            }
        }
    }

    /**
     * One listener for all four buttons, matched by identity. Close finishes, real-name opens the
     * dialog, debug opens the debug page, and the remaining button, bind-tip, returns to page 1.
     */
    private class CenterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The id is resolved again on every click. Comparing by reference works because the
            // lookup returns the same View object that was clicked.
            if (v == findView("xw_center_close_btn")) {
                finish();
            } else if (v == realNameButton) {
                showRealName(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // a minor who verified was logged out, which closes the centre
                        if (AppState.userBean == null) {
                            finish();
                        } else {
                            // Redraws page 1 so the real-name button hides once verification
                            // succeeded.
                            pageManager.showPage(1);
                        }
                    }
                });
            } else if (v == debugButton) {
                pageManager.showPage(Constant.ViewName.CENTER_DEBUG_VIEW);
            } else {
                pageManager.showPage(1);
            }
        }
    }
}
