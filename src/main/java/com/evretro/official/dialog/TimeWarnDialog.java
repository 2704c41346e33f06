/*
 * Shows a plain-text message with a single button that only dismisses. The user acknowledges the
 * notice and keeps the session, unlike TimeExitDialog, which is built the same way but logs out.
 */
package com.evretro.official.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evretro.official.util.ResourcesUtil;

public class TimeWarnDialog extends Dialog {
    private final View contentView;
    private Context context;

    private String content;

    public TimeWarnDialog(@NonNull Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        getContext().setTheme(ResourcesUtil.getInstance(context).getStyle("DialogTheme"));
        contentView = View.inflate(context, ResourcesUtil.getInstance(context).getLayout("xw_time_warn_normal"), null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(attributes);
        // It is not cancelable or closed by outside taps, and onBackPressed below is empty, so the
        // button is the only way to dismiss it from the screen.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        TextView exitTextView = findViewById(ResourcesUtil.getInstance(context).getId("tv_exit_game"));
        TextView contentTextView = findViewById(ResourcesUtil.getInstance(context).getId("tv_content"));
        contentTextView.setText(content);
        exitTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no logout here, so the session goes on after the notice.
                        dismiss();
                    }
                });
    }

    @Override
    public void onBackPressed() {
    }
}
