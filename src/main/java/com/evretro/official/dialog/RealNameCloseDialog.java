/*
 * Collects a name, an ID card number and an optional phone number, checks their format on the
 * device, and sends them through CenterLogic.submitRealName. A successful reply is copied into the
 * shared AppState.userBean, saved through AccountLogic's storage and reported with
 * CallbackHandler.onCertification. After that, an age type other than 0 logs the user out, while 0
 * calls CallbackHandler.onCallApiStop. Tapping the rule row fetches the rule text and opens
 * RealNameRuleDialog. The close button logs the user out before dismissing, so leaving this form
 * without verifying ends the session.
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

public class RealNameCloseDialog extends Dialog {
    private final View contentView;
    private Context context;
    //确定和关闭按钮
    private Button confirmButton, closeButton;
    //姓名，身份证号，手机号的输入
    private EditText nameInput, cardInput, phoneInput;

    //几条实名认证规则
    private LinearLayout ruleLayout;

    public RealNameCloseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        getContext().setTheme(ResourcesUtil.getInstance(context).getStyle("DialogTheme"));
        // The layout here, and the style and view IDs elsewhere, are looked up by resource name
        // string at run time, so a renamed resource is not caught when compiling.
        contentView = View.inflate(context, ResourcesUtil.getInstance(context).getLayout("xw_center_realname_view_close"), null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        // Only the gravity is changed, and the other window attributes are read back and kept, so
        // the window keeps its existing size and is centered.
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(attributes);
        // Back, outside taps and cancel are disabled. Only close, a successful submit or an
        // "already verified" answer removes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        // Each of these IDs must exist in the inflated layout, because the listeners set below
        // call methods on these views directly.
        confirmButton = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_confirm_close_btn"));
        closeButton = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_close_btn"));

        nameInput = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_name_close_input"));
        cardInput = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_card_close_input"));
        phoneInput = findViewById(ResourcesUtil.getInstance(context).getId("xw_center_realname_phone_clsoe_input"));
        ruleLayout = findViewById(ResourcesUtil.getInstance(context).getId("ll_rule"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before dismiss, so closing the form ends the session instead of
                // leaving the user signed in and unverified.
                AccountLogic.getInstance(context).logout(Constant.LogoutType.EXIT);
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and card are taken as typed and only the phone is trimmed, so a card number
                // with a trailing space fails the pattern check below.
                String name = nameInput.getText().toString();
                String card = cardInput.getText().toString();
                String phone = phoneInput.getText().toString().trim();
                // Missing fields are reported before format, so an empty card gets the first rule
                // message rather than the format message.
                if (StringUtils.isEmpty(name) || StringUtils.isEmpty(card)) {
                    UiUtil.xwToast(context, context.getString(ResourcesUtil.getInstance(context).getString("xwsdk_code_centerrealname_card_rule1")));
                    return;
                }
                // Accepts exactly 18 characters: 17 digits in groups of 6, 4, 2, 2 and 3, then a
                // digit or an uppercase X. For example, 17 digits followed by X passes, while the
                // same string with a lowercase x, or the 17 digits alone, fails. The month and day
                // groups are not range-checked, so 99 passes there.
                if (!Pattern.compile("^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|X)$").matcher(card).matches()) {
                    UiUtil.xwToast(context, context.getString(ResourcesUtil.getInstance(context).getString("xwsdk_code_centerrealname_card_rule2")));
                    return;
                }
                // The phone is optional. When it is given, it must be 11 digits starting with 1 and
                // then 3 to 9.
                if (!TextUtils.isEmpty(phone))
                    if (!Pattern.compile("^[1][3-9][0-9]{9}$").matcher(phone).matches()) {
                        UiUtil.xwToast(context, context.getString(ResourcesUtil.getInstance(context).getString("xwsdk_code_centerrealname_phone_rule")));
                        return;
                    }
                // This is reached only after all checks pass, and the phone may be an empty string
                // here.
                submitRealName(name, card, phone);
            }
        });
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules are fetched again on every tap. onStart and onError do nothing, so a
                // failed fetch leaves the form as it is and shows no message.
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
                        // The fetched text goes to RealNameRuleDialog, which renders it as HTML.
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
        // The check runs before the request is sent. The reply handlers below write to
        // AppState.userBean as well, so it must still be set when the answer arrives.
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
                // A server error whose message equals this localized tip is treated as "already
                // verified": the flag is set and persisted, and the form closes. The message is still
                // shown as a toast.
                if (errorInfo.getMessage().equals(UiUtil.getString(context, "xwsdk_code_centerpresenter_doRealName_tip2"))) {
                    AppState.userBean.setRealName(true);
                    AccountLogic.getInstance(context).getStorage()
                            .saveUser(AppState.userBean);
                    dismiss();
                }
                // The toast runs in both cases, so an already-verified answer still shows its
                // message after the form closes.
                UiUtil.xwToast(context, errorInfo.getMessage());
            }

            public void onRealNameResult(RealNameResponse data) {
                // The user counts as verified only when isRealName is exactly the string 1; any
                // other value, including null, stores false. The success toast below is shown
                // either way.
                AppState.userBean.setRealName("1".equals(data.isRealName));
                UiUtil.xwToast(context, UiUtil.getString(context, "xwsdk_code_centerpresenter_doRealName_tip1"));
                AppState.userBean.setBirthday(data.birthday);
                AppState.userBean.setAge(data.age);
                AppState.userBean.setAgeType(data.ageType);
                // The bean is saved after birthday, age and age type are set, so the stored user
                // matches the bean.
                AccountLogic.getInstance(context).getStorage()
                        .saveUser(AppState.userBean);
                // The host is given the raw response values before the logout-or-continue choice
                // below.
                CallbackHandler.onCertification(data.birthday, data.age, data.ageType);

                // This reads back the age type just stored. A value of 0 keeps the session and
                // calls onCallApiStop, while any other value, for example 1, logs out with EXIT.
                if (AppState.userBean.getAgeType() != 0) {
                    AccountLogic.getInstance(context).logout(Constant.LogoutType.EXIT);
                } else {
                    CallbackHandler.onCallApiStop();
                }
                // Dismiss runs after either branch, so the form closes whether or not the user was
                // logged out.
                dismiss();
            }
        });
    }

    /**
     * The override is empty and does not call super, so Dialog's own back handling never runs.
     */
    @Override
    public void onBackPressed() {
    }
}
