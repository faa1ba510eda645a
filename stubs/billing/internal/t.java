// Stand-in: replaces the store billing library's acknowledge timeout (answers the listener on the main thread).
package billing.internal;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

public final class t implements Runnable {
    private final AcknowledgePurchaseResponseListener listener;

    public t(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(p.m);
    }
}
