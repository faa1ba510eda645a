// Stand-in: replaces the store billing library's BillingClientStateListener.
package com.android.billingclient.api;

import billing.internal.BillingResult;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
