/*
 * Keeps the stored premium flag in step with the user's Google Play in-app purchases. After
 * billing setup succeeds, it queries purchases of type inapp. The anonymous response listener then
 * writes the flag through PremiumStatus using activity.context. A failed setup clears the flag,
 * and the client passed in must be a BillingClientImpl.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import billing.internal.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.dalvavo.greenpasswallet.MainActivity;

import billing.internal.BillingClientImpl;
import billing.internal.k;
import billing.internal.p;
import billing.internal.y;
import d.c.b.b.h.g.l;

import app.rensatro.wallet.util.PremiumStatus;

import java.util.List;

public class PurchaseHistoryListener implements BillingClientStateListener {

    private final MainActivity activity;
    private final BillingClient billingClient;

    public PurchaseHistoryListener(MainActivity activity, BillingClient billingClient) {
        this.activity = activity;
        this.billingClient = billingClient;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Recupera gli acquisti dell'utente
            PurchasesResponseListener purchasesListener = new PurchasesResponseListener() {
                // Only an OK response touches the flag. Any purchase at all in the list sets
                // premium, whatever its product or state, and an empty list clears it. Other
                // response codes leave the stored value unchanged.
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    // Verifica se è stato acquistato il premium.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        if (list.size() > 0)
                            PremiumStatus.setPremium(activity.context, true);
                        else
                            PremiumStatus.setPremium(activity.context, false);

                }
            };

            // The cast requires the injected client to be a BillingClientImpl; any other
            // BillingClient fails with ClassCastException.
            BillingClientImpl client = (BillingClientImpl) billingClient;
            if (!client.isReady()) {
                purchasesListener.onQueryPurchasesResponse(p.l, (List) l.m);
            } else if (TextUtils.isEmpty("inapp")) {
                d.c.b.b.h.g.a_2.f("BillingClient", "Please provide a valid SKU type.");
                purchasesListener.onQueryPurchasesResponse(p.f, (List) l.m);
            } else if (client.f(new k(client, "inapp", purchasesListener), 30000L, new y(purchasesListener), client.c()) == null) {
                // La richiesta non è partita: si risponde subito con lo stato del client
                purchasesListener.onQueryPurchasesResponse(client.e(), (List) l.m);
            }

        } else {
            // A failed connection counts as not premium and overwrites any earlier value.
            PremiumStatus.setPremium(activity.context, false);
        }
    }

    /**
     * Losing the connection leaves the stored premium flag untouched.
     */
    @Override
    public void onBillingServiceDisconnected() {

    }
}
