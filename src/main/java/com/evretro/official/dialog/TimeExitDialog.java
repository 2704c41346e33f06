/*
 * Shows a plain-text message whose only action logs the user out with EXIT and then dismisses.
 * Cancel, outside taps and the back key are all turned off, so that button is the only way to
 * close it from the screen, and it always logs out first.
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

import com.evretro.official.common.Constant;
import com.evretro.official.logic.AccountLogic;
import com.evretro.official.util.ResourcesUtil;

public class TimeExitDialog extends Dialog {
    private final View contentView;
    private Context context;

    private String content;

    public TimeExitDialog(@NonNull Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        getContext().setTheme(ResourcesUtil.getInstance(context).getStyle("DialogTheme"));
        contentView = View.inflate(context, ResourcesUtil.getInstance(context).getLayout("xw_time_exit"), null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(attributes);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        TextView exitTextView = findViewById(ResourcesUtil.getInstance(context).getId("tv_exit_game"));
        TextView contentTextView = findViewById(ResourcesUtil.getInstance(context).getId("tv_content"));
        // The message is set as plain text; unlike RealNameRuleDialog, no HTML is parsed.
        contentTextView.setText(content);
        exitTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout runs before dismiss, so the session has ended by the time the
                        // dialog goes away.
                        AccountLogic.getInstance(context).logout(Constant.LogoutType.EXIT);
                        dismiss();
                    }
                });
    }

    /**
     * The empty override without super means the back key neither closes nor cancels this dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
