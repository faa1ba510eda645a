// Stand-in: replaces the store billing library's SKU details timeout (answers the listener on the main thread).
package billing.internal;

import com.android.billingclient.api.SkuDetailsResponseListener;

public final class z implements Runnable {
    private final SkuDetailsResponseListener listener;

    public z(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(p.m, null);
    }
}
