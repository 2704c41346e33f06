/*
 * Shows a plain-text message with quit and verify actions. Quit only dismisses and leaves the
 * session as it is. Verify opens either CenterActivity at CENTER_REALNAME_CLOSE or
 * RealNameCloseDialog, chosen by the forceRealName flag given at construction, and then dismisses
 * this dialog.
 */
package com.evretro.official.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evretro.official.activity.CenterActivity;
import com.evretro.official.common.Constant;
import com.evretro.official.util.ResourcesUtil;

public class ToRealNameDialog extends Dialog {
    private final View contentView;
    private Context context;

    private String content;
    /**
     * The flag is fixed by the caller when the dialog is built and is not re-read from
     * AppState.userBean.
     */
    private boolean forceRealName;

    public ToRealNameDialog(Context context, String content, boolean forceRealName) {
        super(context);
        this.context = context;
        this.content = content;
        this.forceRealName = forceRealName;
        getContext().setTheme(ResourcesUtil.getInstance(context).getStyle("DialogTheme"));
        contentView = View.inflate(context, ResourcesUtil.getInstance(context).getLayout("xw_warn_torealname_dialog"), null);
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
        contentTextView.setText(content);
        quitTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike quit in TimeDialog, this does not log out.
                        dismiss();
                    }
                });
        realNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the flag is true, the activity screen starts. When it is false, the dialog
                // form opens, and that form's close button logs out. Either way, this dialog is
                // dismissed after the branch.
                if (forceRealName) {
                    CenterActivity.start(context, Constant.ViewName.CENTER_REALNAME_CLOSE);
                } else {
                    RealNameCloseDialog dialog = new RealNameCloseDialog(context);
                    dialog.show();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
