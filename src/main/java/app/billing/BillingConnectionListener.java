/*
 * Reacts to the Google Play Billing connection for BillingActivity. When setup succeeds and the
 * client is ready, it turns activity.skuIds into an in-app product query, and a SkuDetailsListener
 * for the same activity receives the answer. When setup fails or the service disconnects, it
 * writes an error into amountText in red and disables payButton.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import billing.internal.BillingResult;
import com.dalvavo.greenpasswallet.BillingActivity;
import com.dalvavo.greenpasswallet.R;

import billing.internal.BillingClientImpl;
import billing.internal.p;
import billing.internal.q;
import billing.internal.w;
import billing.internal.z;

import java.util.ArrayList;

/**
 * Listener di connessione a Google Play Billing
 */
public class BillingConnectionListener implements BillingClientStateListener {

    private final BillingActivity activity;

    public BillingConnectionListener(BillingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            // Abbiamo una connessione a Google Play Billing

            // interroghiamo Google Play Billing per avere le informazioni sull'articolo acquistabile
            if (activity.billingClient.isReady()) {
                // The IDs are copied into a new list, so the query iterates a snapshot rather than
                // the activity's live list.
                ArrayList<String> skuIds = new ArrayList<String>(activity.skuIds);
                SkuDetailsListener listener = new SkuDetailsListener(activity);
                BillingClientImpl client = activity.billingClient;

                // Interroghiamo google play billing
                if (!client.isReady()) {
                    // The listener is answered at once with a null list, which SkuDetailsListener
                    // shows as the generic error with payment disabled.
                    listener.onSkuDetailsResponse(p.l, null);
                } else if (TextUtils.isEmpty("inapp")) {
                    d.c.b.b.h.g.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    listener.onSkuDetailsResponse(p.f, null);
                } else {
                    ArrayList<q> products = new ArrayList<>();
                    // A null or empty SKU throws out of the setup callback, and then no query is
                    // sent for any of the SKUs.
                    for (String skuId : skuIds) {
                        if (TextUtils.isEmpty(skuId)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        products.add(new q(skuId));
                    }
                    // Se la richiesta non parte, si risponde subito con lo stato del client
                    if (client.f(new w(client, "inapp", products, listener), 30000L, new z(listener), client.c()) == null) {
                        // The list is null here too, so the screen ends in the same error state as
                        // the early reply above.
                        listener.onSkuDetailsResponse(client.e(), null);
                    }
                }
            }
        } else {
            // Non c'è connessione a Google Play Billing
            String errorMessage = billingResult.getDebugMessage();
            // The billing result's debug message replaces the price text.
            activity.amountText.setText(errorMessage);
            activity.amountText.setTextColor(activity.getResources().getColor(R.color.red));
            // payButton stays disabled until a SkuDetailsListener response with at least one
            // product enables it again.
            activity.payButton.setEnabled(false);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Abbiamo perso la connessione a Google Play Billing

        String errorMessage = String.valueOf(activity.getResources().getText(R.string.connessione_billing_persa));
        // This is the same UI state as a failed setup, but with a fixed resource string instead of
        // the debug message.
        activity.amountText.setText(errorMessage);
        activity.amountText.setTextColor(activity.getResources().getColor(R.color.red));
        activity.payButton.setEnabled(false);

    }
}
