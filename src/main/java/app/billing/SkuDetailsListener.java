/*
 * Shows on BillingActivity the price of the purchasable item from a product-details response, and
 * enables or disables the pay button. Only whether the list is null or empty decides the outcome;
 * the result code is never read.
 */
package app.billing;

import androidx.annotation.Nullable;

import billing.internal.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dalvavo.greenpasswallet.BillingActivity;
import com.dalvavo.greenpasswallet.R;

import java.util.List;

/**
 * Listener di Google Play Billing che ottiene le informazioni sull'articolo vendibile
 */
public class SkuDetailsListener implements SkuDetailsResponseListener {

    private final BillingActivity activity;

    public SkuDetailsListener(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(@Nullable BillingResult result, @Nullable List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null) {
            // The list is stored even when empty, so the activity keeps the last non-null
            // response.
            activity.skuDetailsList = skuDetailsList;
            // Ci sono dei prodotti acquistabili. Ne prendo solo uno (il premium).
            if (skuDetailsList.size() > 0) {
                // Only the first entry is shown: its text under the "price" key becomes the
                // amount, and payment is enabled.
                SkuDetails premiumSkuDetails = activity.skuDetailsList.get(0);
                activity.amountText.setText(premiumSkuDetails.b.optString("price"));
                activity.payButton.setEnabled(true);
            } else {
                // An empty list is shown as the upper-cased no-internet message, with payment
                // disabled.
                String errorMessage = activity.getResources().getString(R.string.nessuna_connessione_internet);
                activity.amountText.setText(errorMessage.toUpperCase());
                activity.payButton.setEnabled(false);
            }


        } else {
            // Non c'è connessione a Google Play Billing
            String errorMessage = activity.getResources().getString(R.string.errore);
            // A null list, which BillingConnectionListener passes on its early replies, shows the
            // generic error in upper case.
            activity.amountText.setText(errorMessage.toUpperCase());
            activity.payButton.setEnabled(false);
        }
    }
}
