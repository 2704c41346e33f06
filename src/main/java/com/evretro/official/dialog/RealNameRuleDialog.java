/*
 * Shows rule text, given as HTML, in a centered modal 350 dp wide that only its exit text view can
 * close. The caller passes the text at construction, and it is rendered once in initViews.
 */
package com.evretro.official.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evretro.official.util.ResourcesUtil;

public class RealNameRuleDialog extends Dialog {
    private final View contentView;
    private Context context;
    private String content;

    public RealNameRuleDialog(@NonNull Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        getContext().setTheme(ResourcesUtil.getInstance(context).getStyle("DialogTheme"));
        contentView = View.inflate(context, ResourcesUtil.getInstance(context).getLayout("xw_rulename_rule_dialog"), null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The 350 dp width is turned into pixels for this screen; at density 3.0 that is 1050 px.
        attributes.width = dpToPx(context, 350);
        dialogWindow.setAttributes(attributes);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        TextView exitTextView = findViewById(ResourcesUtil.getInstance(context).getId("tv_exit_game"));
        TextView contentTextView = findViewById(ResourcesUtil.getInstance(context).getId("tv_realname_rule"));
        // Html.fromHtml turns markup tags in the text into styled spans instead of showing them
        // literally.
        contentTextView.setText(Html.fromHtml(content));
        exitTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    /**
     * The back key is swallowed, so with cancel and outside taps off the exit text is the only way
     * to close this dialog from the screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density, and the cast drops the fraction:
        // 350 dp at density 2.75 gives 962.5, stored as 962.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
