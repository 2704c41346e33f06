/*
 * Shows the same name, ID card and optional phone form as RealNameCloseDialog, inflated from the
 * same layout, and runs the same checks, submit and reply handling against AppState.userBean. Only
 * the close button differs: it is hidden when the user's forceRealName flag is set, and when it is
 * shown it just dismisses without logging out. On a successful reply, the age type decides between
 * a logout with EXIT and CallbackHandler.onCallApiStop. The rule row opens RealNameRuleDialog with
 * freshly fetched text.
 */
package com.evretro.official.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evretro.official.callback.ResultCallback;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.dto.RealNameResponse;
import com.evretro.official.dto.RealNameRuleResponse;
import com.evretro.official.exception.ErrorInfo;
import com.evretro.official.logic.CenterLogic;
import com.evretro.official.logic.AccountLogic;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.ResourcesUtil;
import com.evretro.official.util.StringUtils;
import com.evretro.official.util.UiUtil;

import java.util.regex.Pattern;

public class RealNameDialog extends Dialog {
    private final View contentView;
    private Context context;
    //确定和关闭按钮
    private Button confirmButton, closeButton;
    //姓名，身份证号，手机号的输入
    private EditText nameInput, cardInput, phoneInput;

    //几条实名认证规则
    private LinearLayout ruleLayout;

    public RealNameDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        getContext().setTheme(ResourcesUtil.getInstance(context).getStyle("DialogTheme"));
        // The layout, like the style and IDs, is resolved from a name string at run time. The
        // string is the same one RealNameCloseDialog uses.
        contentView = View.inflate(context, ResourcesUtil.getInstance(context).getLayout("xw_center_realname_view_close"), null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        // Only the gravity is replaced and the other current window attributes are kept, which
        // centers the form.
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(attributes);
        // Back, outside taps and cancel are disabled. Only close (when visible), a successful
        // submit or an "already verified" answer removes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        // The listeners below use these views without further checks, so every named ID has to be
        // present in the layout.
        confirmButton = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_confirm_close_btn"));
        closeButton = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_close_btn"));

        nameInput = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_name_close_input"));
        cardInput = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_card_close_input"));
        phoneInput = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_phone_clsoe_input"));
        ruleLayout = findViewById(ResourcesUtil.getInstance(context).getId("ll_rule"));
        // AppState.userBean is read at construction, so it must be set before this dialog is
        // built. When the flag is set, the button is GONE and takes no space. The only ways out
        // are then a successful submit or the already-verified answer.
        closeButton.setVisibility(AppState.userBean.isForceRealName() ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike RealNameCloseDialog, closing here leaves the session running.
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is trimmed. Spaces around the name are kept, and spaces in the
                // card make the pattern below fail.
                String name = nameInput.getText().toString();
                String card = cardInput.getText().toString();
                String phone = phoneInput.getText().toString().trim();
                // Both required fields are checked for emptiness before any format check, so an
                // empty card gets the rule1 message.
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(card)) {
                    UiUtil.xwToast(context, context.getString(ResourcesUtil.getInstance(context).getString("xwsdk_code_centerrealname_card_rule1")));
                    return;
                }
                // The pattern needs 18 characters: 17 digits split 6, 4, 2, 2, 3, then a digit or
                // uppercase X. For example, 17 digits plus 7 passes, and 17 digits plus lowercase
                // x fails. Month and day are not range-checked.
                if (!Pattern.compile("^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|X)$").matcher(card).matches()) {
                    UiUtil.xwToast(context, context.getString(ResourcesUtil.getInstance(context).getString("xwsdk_code_centerrealname_card_rule2")));
                    return;
                }
                // The phone may be left empty. When it is given, it must be 11 digits beginning
                // with 1 and then 3 to 9.
                if (!TextUtils.isEmpty(phone))
                    if (!Pattern.compile("^[1][3-9][0-9]{9}$").matcher(phone).matches()) {
                        UiUtil.xwToast(context, context.getString(ResourcesUtil.getInstance(context).getString("xwsdk_code_centerrealname_phone_rule")));
                        return;
                    }
                // The phone passed here may be empty.
                submitRealName(name, card, phone);

            }
        });
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new request is made on each tap. The empty onError means a failed fetch shows
                // no message.
                CenterLogic.getInstance().getRealNameRule(context, new ResultCallback<RealNameRuleResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(RealNameRuleResponse data) {
                        showRules(data);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }

                    private void showRules(RealNameRuleResponse data) {
                        // The text from the reply is shown by RealNameRuleDialog as HTML.
                        new RealNameRuleDialog(context, data.content).show();
                    }
                });
            }
        });
    }

    /**
     * 更新用户真名认证
     *
     * @param name
     * @param card
     */
    private void submitRealName(String name, String card, String phone) {
        // The callbacks below also read and write AppState.userBean, so it has to stay set until
        // the reply is handled.
        if (AppState.userBean == null) {
            UiUtil.xwToast(context, UiUtil.getString(context, "xwsdk_code_api_xwUser_userBean_err"));
            return;
        }
        CenterLogic.getInstance().submitRealName(context, name, card, phone, new ResultCallback<RealNameResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(RealNameResponse data) {
                onRealNameResult(data);

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // An error whose message equals this localized tip marks the user as verified,
                // saves that and closes the form. The message is still toasted.
                if (errorInfo.getMessage().equals(UiUtil.getString(context, "xwsdk_code_centerpresenter_doRealName_tip2"))) {
                    AppState.userBean.setRealName(true);
                    AccountLogic.getInstance(context).getStorage()
                            .saveUser(AppState.userBean);
                    dismiss();
                }
                // This toast is outside the if, so it shows for every error, including the one
                // that closes the form.
                UiUtil.xwToast(context, errorInfo.getMessage());
            }

            public void onRealNameResult(RealNameResponse data) {
                // Only the exact string 1 yields true; null or any other value gives false. The
                // success toast is still shown next.
                AppState.userBean.setRealName("1".equals(data.isRealName));
                UiUtil.xwToast(context, UiUtil.getString(context, "xwsdk_code_centerpresenter_doRealName_tip1"));
                AppState.userBean.setBirthday(data.birthday);
                AppState.userBean.setAge(data.age);
                AppState.userBean.setAgeType(data.ageType);
                // The save comes after all three age fields are set, so storage holds the full
                // result.
                AccountLogic.getInstance(context).getStorage()
                        .saveUser(AppState.userBean);
                // The response values themselves are passed to the host, before deciding whether
                // to log out.
                CallbackHandler.onCertification(data.birthday, data.age, data.ageType);

                // The age type just written to the bean is what gets tested. For example, 0 leads
                // to onCallApiStop, while 2 leads to logout with EXIT.
                if (AppState.userBean.getAgeType() != 0) {
                    AccountLogic.getInstance(context).logout(Constant.LogoutType.EXIT);
                } else {
                    CallbackHandler.onCallApiStop();
                }
                // Dismiss runs after both branches.
                dismiss();
            }
        });
    }

    /**
     * There is no super call, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
    }
}
