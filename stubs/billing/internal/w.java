// Stand-in: replaces the store billing library's SKU details query (runs on the client's background thread).
package billing.internal;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class w implements Callable<Object> {
    private final BillingClientImpl client;
    private final String type;
    private final List<q> products;
    private final SkuDetailsResponseListener listener;

    public w(BillingClientImpl client, String type, List<q> products, SkuDetailsResponseListener listener) {
        this.client = client;
        this.type = type;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public Object call() throws JSONException {
        StoreService service = client.f;
        if (service == null) {
            answer(client.e(), null);
            return null;
        }
        List<String> skus = new ArrayList<>();
        for (q product : products) {
            skus.add(product.a);
        }
        // Every SKU goes in one store request here; the billing library splits the list into
        // batches of 20 and joins the answers.
        Bundle bundle = service.skuDetails(type, skus);
        int code = d.c.b.b.h.g.a_2.a(bundle, "BillingClient");
        if (code != BillingResponseCode.OK) {
            answer(new BillingResult(code, d.c.b.b.h.g.a_2.d(bundle, "BillingClient")), null);
            return null;
        }
        List<SkuDetails> list = new ArrayList<>();
        for (String json : bundle.getStringArrayList("DETAILS_LIST")) {
            list.add(new SkuDetails(json));
        }
        answer(p.k, list);
        return null;
    }

    private void answer(BillingResult result, List<SkuDetails> list) {
        if (!Thread.currentThread().isInterrupted()) { // cancelled: the timeout answers
            client.c.post(() -> listener.onSkuDetailsResponse(result, list));
        }
    }
}
