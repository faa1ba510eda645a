// Stand-in: replaces the store billing library's AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

import billing.internal.BillingResult;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
