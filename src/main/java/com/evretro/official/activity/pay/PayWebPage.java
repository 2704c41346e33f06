/*
 * Runs the web step of payment. It loads the pay URL kept in AppState.payUrlBean into a WebView
 * with a Referer, sends wallet-app links out as Android intents, and takes the final result back
 * from the page through a JavaScript bridge. startPay picks the URL by pay type, loadUrlInView
 * shows the loading tip, PayChromeClient hides it at full progress, and PayWebClient decides which
 * navigations stay in the view. The bridge reports outcomes through CallbackHandler and ends the
 * flow through the shared PayRequester, but only for pages whose scheme and authority match the
 * pay origin.
 */
package com.evretro.official.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.evretro.official.activity.BaseActivity;
import com.evretro.official.activity.BasePayPage;
import com.evretro.official.activity.PayActivity;
import com.evretro.official.core.pay.PayRequester;
import com.evretro.official.common.AppState;
import com.evretro.official.common.Constant;
import com.evretro.official.common.HostConfig;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.EmptyUtil;
import com.evretro.official.util.ReportHelper;
import com.evretro.official.util.UiUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PayWebPage extends BasePayPage {

	private WebView webView;
	private TextView tipView;
	private Button closeButton;
	private PayWebCloseListener closeListener = new PayWebCloseListener();
	private PayRequester payRequester;
	/**
	 * Set by startPay from payUrlBean and sent as the Referer on every load; it is null until
	 * startPay has run.
	 */
	private String refererUrl;
	/**
	 * Guards showTip so the tip is made visible once per loading run, until resetLoading clears
	 * it.
	 */
	private Boolean loading = false;
	public boolean alipayFailed = false;
	/**
	 * Channel recorded by PayWebClient from the last wallet link it saw; it stays empty if none
	 * was seen, and it is sent in the success report.
	 */
	private String payChannel = "";

	public PayWebPage(PayActivity activity) {
		this.activity = activity;
		payRequester = activity.payRequester;
		initViews();
		bindListeners();
	}

	protected void initViews() {
		rootView = activity.findViewById(resId("xw_pay_web_node"));
		webView = activity.findViewById(resId("xw_pay_web_view_content"));
		closeButton = activity.findViewById(resId("xw_pay_web_view_close"));
		tipView = activity.findViewById(resId("xw_pay_web_view_tip"));
		tipView.setVisibility(View.GONE);
		configWebView();
	}

	protected void bindListeners() {
		closeButton.setOnClickListener(closeListener);
	}

	private void configWebView() {
		webView.setWebChromeClient(new PayChromeClient());
		webView.setWebViewClient(new PayWebClient());
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setAllowContentAccess(true);
		}
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Exposes PayJsBridge's @JavascriptInterface methods to page scripts under the name
		// xw_pay.
		webView.addJavascriptInterface(new PayJsBridge(activity, webView), "xw_pay");

	}

	// 重置状态,让下次可以重新执行
	public void resetLoading() {
		loading = false;
	}

	public void startPay() {
		// Both beans are needed: the URL comes from payUrlBean and the pay type from payInfo.
		if (EmptyUtil.isEmpty(AppState.payUrlBean) || EmptyUtil.isEmpty(AppState.payInfo)) {
			UiUtil.xwToast(activity, UiUtil.getString(activity, "xwsdk_code_api_xwPay_payurlbean_err"));
			return;
		}
		refererUrl = AppState.payUrlBean.getRefererUrl();
		// WeChat pay URLs load as given, and Alipay ones load as a path on the current host; any
		// other pay type loads nothing.
		if (Constant.Const.PAY_TYPE_WX.equals(AppState.payInfo.getPayType())) {
			loadUrlInView(webView, AppState.payUrlBean.getPayUrl());
		} else if (Constant.Const.PAY_TYPE_ALI.equals(AppState.payInfo.getPayType())) {
			loadUrlInView(webView, (HostConfig.getCurrentHost() + AppState.payUrlBean.getPayUrl()));
		}

	}

	private void showTip() {
		alipayFailed = false;
		// Only the first call in a run shows the tip; later loads in the same run keep loading
		// true and leave the tip as it is.
		if (!loading) {
			tipView.setVisibility(View.VISIBLE);
		}
		loading = true;
	}

	/**
	 * Does the same as loadUrlInView, on this page's own WebView.
	 */
	public void loadUrl(String url) {
		showTip();
		// On these two releases the Referer comes from loading a redirect script with refererUrl
		// as the base URL, not from a header map.
		if (("4.4.3".equals(Build.VERSION.RELEASE)) || ("4.4.4".equals(Build.VERSION.RELEASE))) {
			webView.loadDataWithBaseURL(refererUrl, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
		} else {
			Map<String, String> extraHeaders = new HashMap<>();
			extraHeaders.put("Referer", refererUrl);
			webView.loadUrl(url, extraHeaders);
		}
	}

	public void loadUrlInView(WebView view, String url) {
		showTip();
		if (("4.4.3".equals(Build.VERSION.RELEASE)) || ("4.4.4".equals(Build.VERSION.RELEASE))) {
			view.loadDataWithBaseURL(refererUrl, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
		} else {
			Map<String, String> extraHeaders = new HashMap<>();
			extraHeaders.put("Referer", refererUrl);
			view.loadUrl(url, extraHeaders);
		}
	}

	private class PayWebCloseListener implements View.OnClickListener, View.OnFocusChangeListener {

		@Override
		public void onClick(View v) {
			// Unlike the summary page's close, this sends no cancel callback and only ends the
			// flow.
			if (v.getId() == closeButton.getId()) {
				payRequester.finishPay();
			}
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

		}

	}

	@Override
	protected void updateInfo() {

	}

	private class PayJsBridge {
		private WebView web;
		private Activity act;
		private PayWebUiHandler mHandler;

		public PayJsBridge(Activity activity, WebView webView) {
			this.web = webView;
			act = activity;
			// Bridge calls arrive off the main thread, so this handler posts their work to the
			// main looper; it holds the activity only weakly.
			mHandler = new PayWebUiHandler(Looper.getMainLooper(), PayWebPage.this.activity);
		}

		@JavascriptInterface
		public void updatePayStatus(final int status) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// A status from a page outside the pay origin is ignored.
					if (!fromPayPage()) {
						return;
					}
					switch (status) {
						case Constant.Const.PAY_STATUS_FAIL:
							CallbackHandler.onPayFailure(0, resString("xwsdk_code_payweb_tip3"));
							break;
						case Constant.Const.PAY_STATUS_SUCC:
							// go callback ,  paysuccess
							reportPay();
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mHandler.getActivity() != null) {
										payRequester.finishPay();
									}
								}
							}, 800);
							CallbackHandler.onPaySuccess();
							break;
						// Any other status ends the flow with no callback.
						default:
							if (activity != null) payRequester.finishPay();
							break;
					}
				}
			});

		}

		// Only a page from the pay page's own origin may report the status, not one that it led to.
		private boolean fromPayPage() {
			// String.valueOf keeps a null current URL from reaching Uri.parse.
			Uri page = Uri.parse(String.valueOf(web.getUrl()));
			Uri pay = Uri.parse(Constant.Const.PAY_TYPE_WX.equals(AppState.payInfo.getPayType()) ? AppState.payUrlBean.getPayUrl() : HostConfig.getCurrentHost());
			return TextUtils.equals(page.getScheme(), pay.getScheme()) && TextUtils.equals(page.getAuthority(), pay.getAuthority());
		}

		public void reportPay() {
			// The amount is divided by 100, the same hundredths scale the summary page uses; the
			// count is 1 and the currency is CNY.
			ReportHelper.reportPay(AppState.appContext, Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE,
					AppState.payInfo.getGoodsName(), AppState.payInfo.getGoodsName(), AppState.payInfo.getGoodsId(), 1,
					payChannel, "CNY", true, AppState.payInfo.getAmount() / 100, AppState.payInfo.getOrderId());
		}
	}

	// UiHandler
	private static class PayWebUiHandler extends Handler {
		WeakReference<BaseActivity> activityRef;

		public PayWebUiHandler(Looper looper, BaseActivity activity) {
			super(looper);
			activityRef = new WeakReference<>(activity);
		}

		/**
		 * Returns null once the activity has been collected, which the delayed finish checks for.
		 */
		public BaseActivity getActivity() {
			return activityRef.get();
		}
	}

	private class PayChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Hides the tip at full progress but leaves loading set, so later loads do not show it
			// again until resetLoading runs.
			if (newProgress == 100) {
				tipView.setVisibility(View.GONE);
			}
		}

	}

	private class PayWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView handle the load itself.
			if (url == null) {
				return false;
			}
			try {
				Log.d("test_log", "payurl: " + url);
				if (url.startsWith("weixin://")) {
					payChannel = "weixin";
				} else if (url.startsWith("alipays://")) {
					payChannel = "zhifubao";
				}
				// These schemes belong to other apps, so they go out as a VIEW intent and the
				// WebView does not load them.
				if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
					return true;
				} else if (url.startsWith("qqnews://")){
					payRequester.finishPay();
					UiUtil.xwToast(activity, resString("xwsdk_code_payweb_tip1"));
				}

			} catch (Exception e) {
				// If starting the intent throws, a WeChat link ends the flow with a toast and an
				// Alipay link only sets alipayFailed. In both cases returning false hands the URL
				// back to the WebView.
				if (url.startsWith("weixin://")) {
					UiUtil.xwToast(activity, resString("xwsdk_code_payweb_tip2"));
					payRequester.finishPay();
				}
				if (url.startsWith("alipays://")) {
					alipayFailed = true;
				}
				return false;
			}
			// Other links are reloaded through loadUrlInView so they carry the Referer and the
			// loading tip.
			loadUrlInView(view, url);
			return true;
		}

	}
}
