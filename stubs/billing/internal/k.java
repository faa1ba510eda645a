// Stand-in: replaces the store billing library's purchases query (runs on the client's background thread).
package billing.internal;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;
import java.util.concurrent.Callable;

public final class k implements Callable<Object> {
    private final BillingClientImpl client;
    private final String type;
    private final PurchasesResponseListener listener;

    public k(BillingClientImpl client, String type, PurchasesResponseListener listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Object call() {
        StoreService service = client.f;
        if (service == null) {
            answer(client.e(), d.c.b.b.h.g.l.m);
            return null;
        }
        // One store call here; the billing library repeats the query while the store returns a
        // continuation token, so long purchase lists may come back incomplete.
        Bundle bundle = service.purchases(type);
        int code = d.c.b.b.h.g.a_2.a(bundle, "BillingClient");
        if (code != BillingResponseCode.OK) {
            answer(new BillingResult(code, d.c.b.b.h.g.a_2.d(bundle, "BillingClient")), d.c.b.b.h.g.l.m);
            return null;
        }
        answer(p.k, BillingClientImpl.purchases(bundle));
        return null;
    }

    private void answer(BillingResult result, List<Purchase> list) {
        if (!Thread.currentThread().isInterrupted()) { // cancelled: the timeout answers
            client.c.post(() -> listener.onQueryPurchasesResponse(result, list));
        }
    }
}
