/*
 * Presents one premium product and runs its purchase. onCreate builds the billing client with this
 * activity as the last argument, starts the client connection with a BillingConnectionListener,
 * and wires up the pay button. A click checks the matching SkuDetails and builds a BillingContext
 * and an extras Bundle. It then waits up to 5000 ms for a buy-intent Bundle and starts
 * ProxyBillingActivity with the returned PendingIntent. onPurchasesUpdated handles an
 * unacknowledged purchase: it requests acknowledgement, stores the premium flag and reopens
 * MainActivity. The click handler only searches skuDetailsList, which nothing in this class fills,
 * so while that list is empty a click only updates lastClickTime.
 */
package com.dalvavo.greenpasswallet;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import billing.internal.GetBuyIntentTask;
import com.android.billingclient.api.BillingClient;
import billing.internal.BillingClientImpl;
import billing.internal.BillingContext;
import billing.internal.BillingResult;
import billing.internal.PurchasesUpdatedListener;
import billing.internal.p;
import billing.internal.t;
import billing.internal.u;
import billing.internal.v;

import app.billing.BillingConnectionListener;
import app.rensatro.wallet.util.PremiumStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Product ids this screen sells. onCreate adds the single premium id.
     */
    public List<String> skuIds = new ArrayList();
    /**
     * Product details searched by the pay-button handler. While the list is empty, no entry
     * matches and nothing is launched.
     */
    public List<SkuDetails> skuDetailsList = new ArrayList();
    /**
     * elapsedRealtime of the last accepted pay click, used to drop repeat clicks within 3000 ms.
     * Starting at 0 lets the first click through once the device has been up longer than 3
     * seconds.
     */
    public long lastClickTime = 0;
    /**
     * Set to this in onCreate. Used for the premium flag and for the MainActivity intent.
     */
    public Context context;
    /**
     * Created in onCreate. Every readiness check and request in both the purchase flow and the
     * acknowledgement goes through this one instance.
     */
    public BillingClientImpl billingClient;
    public TextView amountText;
    public Button payButton;
    public static final int DEFAULT_VALUE = 0;


    /**
     * The toolbar up arrow behaves like back and closes this screen. Returning true marks the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Only an OK response with at least one purchase is handled, and only the first purchase in
     * the list is examined. Any other response leaves the screen unchanged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !(purchases == null || purchases.size() <= 0) ) {
            Purchase purchase = purchases.get(0);
            // ack starts at 2 and becomes 1 for any purchaseState other than 4; a missing state
            // reads as 1. State 4 takes the else branch, which only finishes this activity.
            int ack = 2;
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                ack = 1;
            }
            if (ack == 1) {
                // A missing acknowledged flag reads as true. Such a purchase counts as already
                // acknowledged, so nothing happens: no acknowledgement, no premium flag and no
                // navigation.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    JSONObject purchaseJson = purchase.c;
                    // Reads "token" first and falls back to "purchaseToken". JSONObject.optString
                    // returns an empty string, not null, for a missing key, so an absent token
                    // reaches the TextUtils.isEmpty branch below.
                    String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgeParams = new AcknowledgePurchaseParams();
                    acknowledgeParams.a = purchaseToken;
                    // The chain tests readiness, an empty token and the client's k flag, and
                    // otherwise calls client.f with a u built from the client, the params and this
                    // listener. Whichever branch runs, the premium grant below still follows, and
                    // it does not wait for onAcknowledgePurchaseResponse.
                    BillingClientImpl client = this.billingClient;
                    if (!client.isReady()) {
                        BillingResult result = p.l;
                    } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                        d.c.b.b.h.g.a_2.f("BillingClient", "Please provide a valid purchase token.");
                        BillingResult result = p.i;
                    } else if (!client.k) {
                        BillingResult result = p.b;
                    } else if (client.f(new u(client, acknowledgeParams, this), 30000L, new t(this), client.c()) == null) {
                        client.e();
                    }
                    // finishAffinity closes this activity and the activities below it in the task
                    // that share its affinity. Back therefore does not return to the purchase
                    // screen from the new MainActivity.
                    PremiumStatus.setPremium(context,true);
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    this.finishAffinity();
                }
            } else {
                this.finish();
            }
        }
    }

    /**
     * Acknowledgement outcomes are ignored here, because onPurchasesUpdated has already stored the
     * premium flag.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

    /**
     * context and the views are assigned before the client is built with context. The click
     * listener reads billingClient and skuDetailsList only at press time, not when it is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_billing);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String title = getResources().getString(R.string.passa_a_premium);
        setTitle(title);
        payButton = findViewById(R.id.button_activity_billing_paga);
        amountText = findViewById(R.id.textView_activity_billing_importo);

        // The only product id. The click handler compares the same literal with each entry's a().
        this.skuIds.add("green_pass_wallet_premium");

        // The last argument is this activity, which implements PurchasesUpdatedListener, so it can
        // be given purchase updates.
        billingClient =  new BillingClientImpl(null, true, context, this);

        // Starts the connection. A click that arrives before the client reports ready ends at
        // client3.d(p.l) without any purchase attempt.
        billingClient.b(new BillingConnectionListener(this));

        // Set the paybutton clicklistener
        payButton.setOnClickListener(v -> {
            // ignore clicks within 3 seconds of the previous one
            if (SystemClock.elapsedRealtime() - lastClickTime < 3000){
                Log.d("TAG","Purchase click cancelled");
                return;
            }
            // The time is recorded before the search, so even a click that finds no matching
            // product blocks clicks for the next 3 seconds.
            lastClickTime = SystemClock.elapsedRealtime();

                // Uses the first entry whose a() equals the premium id. The break at the end stops
                // the loop, so duplicate entries never launch twice.
                for (SkuDetails skuDetails : skuDetailsList) {
                    if ("green_pass_wallet_premium".equals(skuDetails.a())) {
                        // build the flow params and launch the billing flow

                        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                        skuDetailsList.add(skuDetails);
                        if (skuDetailsList.isEmpty()) {
                            throw new IllegalArgumentException("SkuDetails must be provided.");
                        }
                        // Throws IllegalArgumentException at the first null entry. i advances only
                        // past non-null entries.
                        int i = 0;
                        int size = skuDetailsList.size();
                        while (i < size) {
                            int i2 = i + 1;
                            if (skuDetailsList.get(i) != null) {
                                i = i2;
                            } else {
                                throw new IllegalArgumentException("SKU cannot be null.");
                            }
                        }
                        // With several entries, each must share the first entry's b() and c(),
                        // unless either side's type is "play_pass_subs". For example, types
                        // "inapp" and "subs" throw.
                        if (skuDetailsList.size() > 1) {
                            SkuDetails skuDetails2 = skuDetailsList.get(0);
                            String skuType = skuDetails2.b();
                            int size2 = skuDetailsList.size();
                            int i3 = 0;
                            while (i3 < size2) {
                                SkuDetails skuDetails3 = skuDetailsList.get(i3);

                                if (!skuType.equals("play_pass_subs") && !skuDetails3.b().equals("play_pass_subs")
                                        && !skuType.equals(skuDetails3.b())) {
                                    String name = "SKUs should have the same type.";
                                    throw new IllegalArgumentException(name);
                                }
                                i3++;

                            }
                            String skuPackageName = skuDetails2.c();
                            int size3 = skuDetailsList.size();
                            int i4 = 0;
                            while (i4 < size3) {
                                SkuDetails skuDetails4 = skuDetailsList.get(i4);

                                if (!skuType.equals("play_pass_subs") && !skuDetails4.b().equals("play_pass_subs")
                                        && !skuPackageName.equals(skuDetails4.c())) {
                                    String name = "All SKUs must have the same package name.";
                                    throw new IllegalArgumentException(name);
                                }
                                i4++;
                            }
                        }
                        BillingContext billingParams = new BillingContext();
                        // a is true when the first entry's c() is non-empty. Because a counts
                        // toward hasExtraParams below, such a product also needs client3.j.
                        billingParams.a = !skuDetailsList.get(0).c().isEmpty();
                        // All other options stay unset (null strings, e 0, g false). Among the
                        // optional extras, only the package name, the per-item lists and
                        // PROXY_PACKAGE can add anything below.
                        billingParams.b = null;
                        billingParams.d = null;
                        billingParams.c = null;
                        billingParams.e = 0;
                        billingParams.f = skuDetailsList;
                        billingParams.g = false;


                        String skusString;
                        BillingClientImpl client3 = billingClient;
                        // An unready client reports p.l through client3.d and the handler returns
                        // before any intent is built.
                        if (!client3.isReady()) {
                            client3.d(p.l);
                            return;
                        }
                        String s3 = "Constructing buy intent for ";

                        // Working copy of f. Its first entry supplies the type, the package name
                        // and the details passed to the task.
                        ArrayList<SkuDetails> skuDetailsList1 = new ArrayList<>();
                        skuDetailsList1.addAll(billingParams.f);
                        SkuDetails skuDetails2 = skuDetailsList1.get(0);
                        skusString = "";

                        String skuType = skuDetails2.b();
                        // A "subs" product needs the client's h flag, otherwise p.n is reported
                        // and the flow stops.
                        if (skuType.equals("subs")) {
                            if (!client3.h) {
                                d.c.b.b.h.g.a_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                client3.d(p.n);
                                return;
                            }
                        }
                        // Any non-default option, a included, requires client3.j. For example, a
                        // product with a non-empty c() on a client whose j is false stops here
                        // with p.g.
                        boolean hasExtraParams = billingParams.g || billingParams.b != null || billingParams.d != null
                                || billingParams.e != 0 || billingParams.a;
                        if (hasExtraParams && !client3.j) {
                            d.c.b.b.h.g.a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                            client3.d(p.g);
                            return;
                        }
                        // A single item always passes. Several items need client3.o, otherwise the
                        // else branch reports p.o.
                        if (skuDetailsList1.size() <= 1 || client3.o) {
                            // Joins the entries' String.valueOf forms as "x, y, z" for the log
                            // line and for the timeout and exception messages.
                            for (int i15 = 0; i15 < skuDetailsList1.size(); i15++) {
                                String current = String.valueOf(skusString);
                                String next = String.valueOf(skuDetailsList1.get(i15));
                                skusString = current + next;
                                if (i15 < skuDetailsList1.size() - 1) {
                                    skusString = String.valueOf(skusString).concat(", ");
                                }
                            }
                            int length = String.valueOf(skusString).length();
                            // 41 plus the two lengths only presizes the builder. The resulting
                            // text is the same for any capacity.
                            StringBuilder sb = new StringBuilder(length + 41 + skuType.length());
                            sb.append(s3);
                            sb.append(skusString);
                            sb.append(", item type: ");
                            sb.append(skuType);
                            String buyIntentMessage = sb.toString();
                            String tag = "BillingClient";
                            Future future = null;
                            d.c.b.b.h.g.a_2.e(tag, buyIntentMessage);

                            boolean g3 = false;
                            // When j is set, the request carries a Bundle of extras. Otherwise the
                            // else branch sends only the first details and the type.
                            if (client3.j) {
                                String libraryVersion = client3.b;
                                Bundle bundle = new Bundle();
                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                // Each extra is added only when set. With the options assigned
                                // above, playBillingLibraryVersion is the only entry this group
                                // adds.
                                if (billingParams.e != 0) {
                                    bundle.putInt("prorationMode", billingParams.e);
                                }
                                if (!TextUtils.isEmpty(billingParams.b)) {
                                    bundle.putString("accountId", billingParams.b);
                                }
                                if (!TextUtils.isEmpty(billingParams.d)) {
                                    bundle.putString("obfuscatedProfileId", billingParams.d);
                                }
                                if (billingParams.g) {
                                    bundle.putBoolean("vr", true);
                                }
                                if (!TextUtils.isEmpty((String) null)) {
                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(billingParams.c)) {
                                    bundle.putString("oldSkuPurchaseToken", billingParams.c);
                                }
                                if (!TextUtils.isEmpty((String) null)) {
                                    bundle.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty((CharSequence) null)) {
                                    bundle.putString("paymentsPurchaseParams", null);
                                }
                                // !(true ^ p_2) equals p_2, so enablePendingPurchases is added
                                // only when both k and p_2 are true. g4 also chooses API version 9
                                // below.
                                boolean g4 = client3.k;
                                if (g4 & !(true ^ client3.p_2)) {
                                    bundle.putBoolean("enablePendingPurchases", true);
                                }
                                ArrayList<String> skuDetailsTokens = new ArrayList();
                                ArrayList<String> offerIdTokens = new ArrayList();
                                ArrayList<String> offerIds = new ArrayList();
                                ArrayList<Integer> offerTypes = new ArrayList();
                                ArrayList<String> serializedDocids = new ArrayList();
                                int size4 = skuDetailsList1.size();
                                int i17 = 0;
                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                boolean hasOfferType = false;
                                boolean hasSerializedDocid = false;
                                // One pass fills parallel lists, so index i in each list refers to
                                // the same item. The has* flags record whether any item had a
                                // non-empty or non-zero value, so that lists holding only defaults
                                // stay out of the bundle.
                                while (i17 < size4) {
                                    SkuDetails skuDetails5 = skuDetailsList1.get(i17);
                                    if (!skuDetails5.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(skuDetails5.b.optString("skuDetailsToken"));
                                    }
                                    String offerIdToken = skuDetails5.a;

                                    // Field a is parsed as JSON to read offer_id_token. If it is
                                    // not valid JSON, the token becomes the empty string, which
                                    // leaves hasOfferIdToken unchanged.
                                    try {
                                        offerIdToken = new JSONObject(offerIdToken).optString("offer_id_token");
                                    } catch (JSONException unused) {
                                        offerIdToken = "";
                                    }

                                    String offerId = skuDetails5.b.optString("offer_id");
                                    int offerType = skuDetails5.b.optInt("offer_type");
                                    String serializedDocid = skuDetails5.b.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    hasOfferType |= offerType != 0;
                                    hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                    serializedDocids.add(serializedDocid);
                                    i17++;
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                // Any non-empty offer id token requires client3.m. Otherwise p.h
                                // is reported and no intent is requested.
                                if (hasOfferIdToken) {
                                    if (!client3.m) {
                                        client3.d(p.h);
                                        return;
                                    }

                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasSerializedDocid) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                }
                                // g3 records whether skuPackageName was added. Together with
                                // client3.n it selects API version 15.
                                g3 = false;
                                if (!TextUtils.isEmpty(skuDetails2.c())) {
                                    bundle.putString("skuPackageName", skuDetails2.c());
                                    g3 = true;
                                }
                                if (!TextUtils.isEmpty((String) null)) {
                                    bundle.putString("accountName", null);
                                }
                                // Items after the first go into additionalSkus and
                                // additionalSkuTypes at matching indexes. With the one-item list
                                // built above, this block is skipped.
                                if (skuDetailsList1.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList1.size()-1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList1.size()-1);
                                    for (int i30 = 1; i30 < skuDetailsList1.size(); i30++) {
                                        additionalSkus.add(skuDetailsList1.get(i30).a());
                                        additionalSkuTypes.add(skuDetailsList1.get(i30).b());
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                                // PROXY_PACKAGE is read from the intent that opened this activity.
                                // Its versionName is added, or "package not found" if the package
                                // manager does not know it.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackageName = getIntent().getStringExtra("PROXY_PACKAGE");
                                    bundle.putString("proxyPackage", proxyPackageName);
                                    try {
                                        bundle.putString("proxyPackageVersion", client3.e.getPackageManager().getPackageInfo(proxyPackageName, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException unused2) {
                                        bundle.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // Versions are checked in priority order: 15 when n is set and a
                                // package name was sent, else 9 when k is set, else 7 when g is
                                // set, else 6. For example, n false with k true gives 9.
                                int apiVersion = 6;
                                if (client3.n && g3) {
                                    apiVersion = 15;
                                } else if (g4) {
                                    apiVersion = 9;
                                } else if (billingParams.g) {
                                    apiVersion = 7;
                                }
                                // The task receives the chosen version, the first details, the
                                // type, the params and the bundle. It is passed to client3.f with
                                // 5000 and client3.c, and the returned Future is waited on below.
                                GetBuyIntentTask buyIntentJsonBillingTask = new GetBuyIntentTask(client3,
                                        apiVersion,
                                        skuDetails2,
                                        skuType,
                                        billingParams,
                                        bundle
                                );
                                future = client3.f(
                                        buyIntentJsonBillingTask,
                                        5000,
                                        (Runnable) null,
                                        client3.c
                                );


                            } else {
                                // Without j, a v built from the client, the first details and the
                                // type goes through client3.f in the same way.
                                future = client3.f(
                                        new v(client3,
                                                skuDetails2,
                                                skuType),
                                        5000,
                                        (Runnable) null,
                                        client3.c);
                            }
                            // The click handler waits here up to 5000 ms. Timeout or cancellation
                            // reports p.m. Any other exception reports p.l, including the
                            // NullPointerException raised when future is null.
                            try {
                                Bundle buyIntentBundle = (Bundle) future.get(5000, TimeUnit.MILLISECONDS);

                                int intFromBundle = d.c.b.b.h.g.a_2.a(buyIntentBundle, "BillingClient");
                                String stringFromBundle = d.c.b.b.h.g.a_2.d(buyIntentBundle, "BillingClient");
                                // A non-zero intFromBundle, together with stringFromBundle,
                                // becomes the BillingResult passed to client3.d. Zero goes on to
                                // start the purchase screen.
                                if (intFromBundle != 0) {
                                    StringBuilder errorBuilder = new StringBuilder(52);
                                    errorBuilder.append("Unable to buy item, Error response code: ");
                                    errorBuilder.append(intFromBundle);
                                    String errorMessage = errorBuilder.toString();
                                    d.c.b.b.h.g.a_2.f("BillingClient", errorMessage);

                                    BillingResult result = new BillingResult();
                                    result.a = intFromBundle;
                                    result.b = stringFromBundle;
                                    client3.d(result);
                                    return;
                                } else {
                                    // Forwards the BUY_INTENT PendingIntent from the returned
                                    // bundle to ProxyBillingActivity and starts it.
                                    Intent intent = new Intent(BillingActivity.this, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                    BillingActivity.this.startActivity(intent);
                                }
                            } catch (TimeoutException | CancellationException exception) {
                                String prefix = "Time out while launching billing flow: ; for sku: ";
                                String sku1 = skusString;
                                String suffix = "; try to reconnect";
                                int length2 = String.valueOf(sku1).length();
                                StringBuilder timeoutBuilder = new StringBuilder(length2 + 68);
                                timeoutBuilder.append(prefix);
                                timeoutBuilder.append(sku1);
                                timeoutBuilder.append(suffix);
                                String timeoutMessage = timeoutBuilder.toString();
                                d.c.b.b.h.g.a_2.f("BillingClient", timeoutMessage);
                                client3.d(p.m);
                                return;
                            } catch (Exception exception) {
                                String prefix = "Exception while launching billing flow: ; for sku: ";
                                String sku2 = skusString;
                                String suffix = "; try to reconnect";
                                int length3 = String.valueOf(sku2).length();
                                StringBuilder exceptionBuilder = new StringBuilder(length3 + 69);
                                exceptionBuilder.append(prefix);
                                exceptionBuilder.append(sku2);
                                exceptionBuilder.append(suffix);
                                String exceptionMessage = exceptionBuilder.toString();
                                d.c.b.b.h.g.a_2.f("BillingClient", exceptionMessage);
                                client3.d(p.l);
                                return;
                            }
                        }
                        else {
                            // Reached only with more than one item and client3.o unset, which the
                            // one-item list above never produces.
                            d.c.b.b.h.g.a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                            client3.d(p.o);
                        }
                        // Stops after the first matching product, whatever the outcome of the
                        // flow.
                        break;
                    }
                }

        });
    }
}
