// Stand-in: replaces the store billing library's acknowledge request (runs on the client's background thread).
package billing.internal;

import android.os.Bundle;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

import org.json.JSONException;

import java.util.concurrent.Callable;

public final class u implements Callable<Object> {
    private final BillingClientImpl client;
    private final AcknowledgePurchaseParams params;
    private final AcknowledgePurchaseResponseListener listener;

    public u(BillingClientImpl client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() throws JSONException {
        StoreService service = client.f;
        BillingResult result = client.e();
        if (service != null) {
            // Only the purchase token reaches the store here; the billing library also sends an
            // extra-params bundle with its own version.
            Bundle bundle = service.acknowledge(params.a);
            result = new BillingResult(d.c.b.b.h.g.a_2.a(bundle, "BillingClient"), d.c.b.b.h.g.a_2.d(bundle, "BillingClient"));
        }
        if (!Thread.currentThread().isInterrupted()) { // cancelled: the timeout answers
            BillingResult answer = result;
            client.c.post(() -> listener.onAcknowledgePurchaseResponse(answer));
        }
        return null;
    }
}
