// Stand-in: replaces the store billing library's PurchasesResponseListener.
package com.android.billingclient.api;

import java.util.List;

import billing.internal.BillingResult;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list);
}
