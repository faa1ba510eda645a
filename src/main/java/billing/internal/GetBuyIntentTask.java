/*
 * Callable that holds the arguments for one call and, when invoked, returns what client.f.f1 gives
 * for the API version, the package name from client.e, skuDetails.a(), the type, a null and the
 * extras. A RemoteException thrown there passes straight to the caller of call.
 */
package billing.internal;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class GetBuyIntentTask implements Callable {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final SkuDetails skuDetails;
    public final String type;
    public final BillingContext context;
    public final Bundle extras;

    @Override
    public final Object call() throws RemoteException {
        return client.f.f1(this.apiVersion, client.e.getPackageName(), this.skuDetails.a(), this.type, null, this.extras);
    }

    public GetBuyIntentTask(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String type, BillingContext context, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.type = type;
        this.context = context;
        this.extras = extras;
    }
}
