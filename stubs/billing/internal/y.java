// Stand-in: replaces the store billing library's purchases query timeout (answers the listener on the main thread).
package billing.internal;

import com.android.billingclient.api.PurchasesResponseListener;

public final class y implements Runnable {
    private final PurchasesResponseListener listener;

    public y(PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(p.m, d.c.b.b.h.g.l.m);
    }
}
