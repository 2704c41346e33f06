/*
 * Shows the order-summary step of payment. It binds the summary views and buttons from the
 * activity's layout, fills them from the shared AppState payment and user data, and passes the
 * user's choice of pay channel to the activity's PayRequester. The constructor must call initViews
 * before bindListeners, because the listeners go on the buttons that initViews looks up. initViews
 * also stores the host app's label in AppState.appName, which updateInfo later shows as the game
 * name.
 */
package com.evretro.official.activity.pay;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evretro.official.activity.BasePayPage;
import com.evretro.official.activity.PayActivity;
import com.evretro.official.core.pay.PayRequester;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.EmptyUtil;

public class PayInfoPage extends BasePayPage {

	private Button closeButton, alipayButton, wxPayButton;
	private TextView gameNameText, uidText, costText;
	/**
	 * One listener serves all three buttons and tells them apart by view id in onClick.
	 */
	private PayInfoClickListener clickListener = new PayInfoClickListener();
	private PayRequester payRequester;
	public PayInfoPage(PayActivity activity) throws PackageManager.NameNotFoundException {
		this.activity = activity;
		this.payRequester = activity.payRequester;
		initViews();
		bindListeners();
	}

	protected void initViews() throws PackageManager.NameNotFoundException {
		rootView = activity.findViewById(resId("xw_pay_info_node"));
		closeButton = activity.findViewById(resId("xw_pay_close_btn"));
		gameNameText = activity.findViewById(resId("xw_pay_gamename_text"));
		uidText = activity.findViewById(resId("xw_pay_uid_text"));
		costText = activity.findViewById(resId("xw_pay_cost_text"));
		alipayButton = activity.findViewById(resId("xw_pay_alipay_btn"));
		wxPayButton = activity.findViewById(resId("xw_pay_wxpay_btn"));
		// Reads the label of the app's own package. A NameNotFoundException passes out through the
		// constructor, so the page is never built.
		AppState.appName = activity.getPackageManager().getPackageInfo(activity.getApplication().getPackageName(), 0).applicationInfo.loadLabel(activity.getPackageManager()).toString();
	}

	protected void bindListeners() {
		closeButton.setOnClickListener(clickListener);
		alipayButton.setOnClickListener(clickListener);
		wxPayButton.setOnClickListener(clickListener);
	}

	@Override
	protected void updateInfo() {
		// With no payment data there is nothing to show, so the flow is ended and the caller gets
		// a failure with code 0.
		if (EmptyUtil.isEmpty(AppState.payInfo)) {
			payRequester.finishPay();
			CallbackHandler.onPayFailure(0, resString("xwsdk_code_payweb_tip3"));
		} else {
			gameNameText.setText(AppState.appName);
			// The amount is in hundredths: floor keeps it whole, and dividing by 100 gives a
			// double, so 1999 shows as 19.99 after the cost label.
			costText.setText(resString("xwsdk_code_payinfo_cost") + String.valueOf(Math.floor(AppState.payInfo.getAmount()) / 100));
			uidText.setText(resString("xwsdk_code_payinfo_id") + AppState.userBean.getUserId());
		}
	}

	private class PayInfoClickListener implements View.OnClickListener, View.OnFocusChangeListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == closeButton.getId()) {
				// report the cancel and leave the payment
				CallbackHandler.onPayCancle();
				// The cancel callback fires before finishPay, so the caller hears of the cancel
				// before the flow ends.
				payRequester.finishPay();
			} else if (v.getId() == alipayButton.getId()) {
				// go alipay
				payRequester.requestPay(Constant.Const.PAY_TYPE_ALI);
			} else if (v.getId() == wxPayButton.getId()) {
				// go wxpay
				payRequester.requestPay(Constant.Const.PAY_TYPE_WX);
			}
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

		}

	}
}
