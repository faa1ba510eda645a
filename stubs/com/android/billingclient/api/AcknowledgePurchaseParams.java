// Stand-in: replaces the store billing library's AcknowledgePurchaseParams.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    // token dell'acquisto da confermare
    public String a;
}
