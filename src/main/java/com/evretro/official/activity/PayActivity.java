/*
 * Hosts two pay pages in one layout: PayInfoPage first, then PayWebPage once an order is placed.
 * PayRequester stores AppState.payUrlBean and calls showPayWeb. showPage keeps one page visible
 * and refreshes it through updateInfo.
 */
package com.evretro.official.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.evretro.official.activity.pay.PayInfoPage;
import com.evretro.official.activity.pay.PayWebPage;
import com.evretro.official.core.pay.PayRequester;

/**
 * The pay screen for AppState.payInfo: the order's info and pay types, then the web pay page.
 */
public class PayActivity extends BaseActivity {
    public PayRequester payRequester;
    private PayInfoPage infoPage;
    private PayWebPage webPage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("xw_pay");
        payRequester = new PayRequester(this);
        try {
            infoPage = new PayInfoPage(this);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException from the info page ends onCreate with a runtime exception
            // instead of leaving an empty screen.
            throw new IllegalStateException(e);
        }
        webPage = new PayWebPage(this);
        showPage(infoPage);
    }

    /**
     * Shows the web page and loads the pay page of AppState.payUrlBean.
     */
    public void showPayWeb() {
        showPage(webPage);
        webPage.startPay();
    }

    private void showPage(BasePayPage page) {
        // Both pages must exist, since both rootViews are touched whichever page is passed.
        infoPage.rootView.setVisibility(page == infoPage ? View.VISIBLE : View.GONE);
        webPage.rootView.setVisibility(page == webPage ? View.VISIBLE : View.GONE);
        page.updateInfo();
    }
}
