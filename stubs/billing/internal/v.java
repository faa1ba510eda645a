// Stand-in: replaces the store billing library's buy intent request of the old API (no extra params).
package billing.internal;

import com.android.billingclient.api.SkuDetails;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class v implements Callable<Object> {
    private final BillingClientImpl client;
    private final SkuDetails skuDetails;
    private final String type;

    public v(BillingClientImpl client, SkuDetails skuDetails, String type) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.type = type;
    }

    @Override
    public Object call() {
        return client.f.f1(3, client.e.getPackageName(), skuDetails.a(), type, null, new Bundle());
    }
}
