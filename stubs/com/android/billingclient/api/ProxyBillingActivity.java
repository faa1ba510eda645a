// Stand-in: replaces the store billing library's ProxyBillingActivity. It takes the BUY_INTENT of a buy, asks
// the store stand-in for its outcome and reports it, with the purchases, to the app's billing clients.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import billing.internal.BillingClientImpl;
import billing.internal.StoreService;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        Intent report = new Intent(BillingClientImpl.ACTION_PURCHASES_UPDATED).setPackage(getPackageName());
        report.putExtras(StoreService.outcome(buyIntent));
        sendBroadcast(report);
        finish();
    }
}
