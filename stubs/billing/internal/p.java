// Stand-in: replaces the store billing library's table of ready-made results.
package billing.internal;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class p {
    public static final BillingResult b = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "The store is too old to acknowledge purchases.");
    public static final BillingResult f = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "The SKU type is missing.");
    public static final BillingResult g = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "The store takes no extra params for a buy.");
    public static final BillingResult h = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "The store takes no offer tokens.");
    public static final BillingResult i = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "The purchase token is missing.");
    public static final BillingResult j = new BillingResult(BillingResponseCode.ERROR, "The request could not be started.");
    public static final BillingResult k = new BillingResult(BillingResponseCode.OK, "");
    public static final BillingResult l = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected to the store.");
    public static final BillingResult m = new BillingResult(BillingResponseCode.SERVICE_TIMEOUT, "The store did not answer in time.");
    public static final BillingResult n = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "The store sells no subscriptions.");
    public static final BillingResult o = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "The store sells one SKU at a time.");
}
