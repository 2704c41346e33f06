/*
 * Shows a message with two actions. Quit logs the user out with EXIT and dismisses; verify opens
 * RealNameCloseDialog in its place. Back, outside taps and cancel are all disabled, so one of
 * these two taps is the only way past it from the screen.
 */
package com.evretro.official.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evretro.official.common.Constant;
import com.evretro.official.logic.AccountLogic;
import com.evretro.official.util.ResourcesUtil;

public class TimeDialog extends Dialog {
    private final View contentView;
    private Context context;

    private String content;

    public TimeDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        getContext().setTheme(ResourcesUtil.getInstance(context).getStyle("DialogTheme"));
        contentView = View.inflate(context, ResourcesUtil.getInstance(context).getLayout("xw_time_dialog"), null);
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
        TextView quitTextView = findViewById(ResourcesUtil.getInstance(context).getId("tv_quit_game"));
        TextView realNameTextView = findViewById(ResourcesUtil.getInstance(context).getId("tv_to_realname"));

        TextView contentTextView = findViewById(ResourcesUtil.getInstance(context).getId("tv_content"));
        // The message is set as plain text, with no HTML parsing.
        contentTextView.setText(content);
        quitTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logout comes before dismiss, the same order the form's close button
                        // uses.
                        AccountLogic.getInstance(context).logout(Constant.LogoutType.EXIT);
                        dismiss();
                    }
                });
        realNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The form is shown before this dialog is dismissed, using the same context. The
                // form's close button also logs out, so from here the session goes on only after
                // verification succeeds with age type 0 or returns the already-verified answer.
                RealNameCloseDialog dialog = new RealNameCloseDialog(context);
                dialog.show();
                dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
    }
}
