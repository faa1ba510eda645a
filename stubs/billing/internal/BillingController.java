// Stand-in: replaces the store billing library's connection: hands the connection's result to the state listener.
package billing.internal;

import com.android.billingclient.api.BillingClientStateListener;

public final class BillingController {
    public final BillingClientImpl c;
    private final BillingClientStateListener listener;
    private boolean answered;

    public BillingController(BillingClientImpl client, BillingClientStateListener listener) {
        this.c = client;
        this.listener = listener;
    }

    // Sul thread principale: il listener riceve una sola risposta
    public void a(BillingResult result) {
        c.c.post(() -> {
            if (!answered) {
                answered = true;
                listener.onBillingSetupFinished(result);
            }
        });
    }
}
