// Stand-in: replaces the store billing library's SkuDetailsResponseListener.
package com.android.billingclient.api;

import java.util.List;

import billing.internal.BillingResult;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list);
}
