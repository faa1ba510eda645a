// Stand-in: replaces the store app the billing client talks to. It answers unpaid: no purchase exists
// unless a test records one with addPurchase.
package billing.internal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StoreService {
    public static final String PREMIUM_SKU = "green_pass_wallet_premium";
    public static final String PREMIUM_PRICE = "1,99 €";
    static final int API_VERSION = 17;

    private static final Object lock = new Object();
    private static final Map<String, JSONObject> catalogue = new LinkedHashMap<>();
    private static final List<JSONObject> purchases = new ArrayList<>();
    private static final List<PendingIntent> buyIntents = new ArrayList<>();
    private static final List<String> buySkus = new ArrayList<>();
    private static boolean reachable;
    private static boolean online;
    private static int lastId;

    static {
        reset();
    }

    private final Context context;

    private StoreService(Context context) {
        this.context = context;
    }

    // Collega il client allo store; finché lo store non è raggiungibile aspetta (fino a un interrupt)
    static StoreService bind(Context context) throws InterruptedException {
        synchronized (lock) {
            while (!reachable) {
                lock.wait();
            }
        }
        return new StoreService(context);
    }

    /**
     * This is always 17, so every client that connects gets all of h, j, k, m, n and o set, since
     * 17 passes each threshold from 3 to 15; the real store answers each API version it is asked
     * about on its own.
     */
    int apiVersion() {
        return API_VERSION;
    }

    Bundle skuDetails(String type, List<String> skus) {
        synchronized (lock) {
            if (!online) {
                return offline();
            }
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skus) {
                JSONObject item = catalogue.get(sku);
                if (item != null && item.optString("type").equals(type)) {
                    details.add(item.toString());
                }
            }
            Bundle bundle = answer(BillingResponseCode.OK, "");
            bundle.putStringArrayList("DETAILS_LIST", details);
            return bundle;
        }
    }

    Bundle purchases(String type) {
        synchronized (lock) {
            if (!online) {
                return offline();
            }
            ArrayList<String> owned = new ArrayList<>();
            for (JSONObject purchase : purchases) {
                if (purchase.optString("type").equals(type)) {
                    owned.add(purchase.toString());
                }
            }
            Bundle bundle = answer(BillingResponseCode.OK, "");
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
            return bundle;
        }
    }

    Bundle acknowledge(String token) throws JSONException {
        synchronized (lock) {
            if (!online) {
                return offline();
            }
            for (JSONObject purchase : purchases) {
                if (purchase.optString("purchaseToken").equals(token)) {
                    purchase.put("acknowledged", true);
                    return answer(BillingResponseCode.OK, "");
                }
            }
            return answer(BillingResponseCode.DEVELOPER_ERROR, "No purchase has this token.");
        }
    }

    // Prepara un acquisto: BUY_INTENT è il segno con cui ProxyBillingActivity ne chiede poi l'esito
    public Bundle f1(int apiVersion, String pkg, String sku, String type, String unused, Bundle extras) {
        synchronized (lock) {
            if (!online) {
                return offline();
            }
            if (apiVersion > API_VERSION) {
                return answer(BillingResponseCode.FEATURE_NOT_SUPPORTED, "The store does not know API version " + apiVersion + ".");
            }
            JSONObject item = catalogue.get(sku);
            if (item == null) {
                return answer(BillingResponseCode.ITEM_UNAVAILABLE, "The store does not sell " + sku + ".");
            }
            if (!item.optString("type").equals(type)) {
                return answer(BillingResponseCode.DEVELOPER_ERROR, sku + " is not of type " + type + ".");
            }
            Intent intent = new Intent("billing.internal.BUY").setPackage(pkg).putExtra("sku", sku);
            // The buy intent starts an activity in the app's own package, where a real store's buy
            // intent opens the store's own payment screen.
            PendingIntent buyIntent = PendingIntent.getActivity(context, ++lastId, intent, PendingIntent.FLAG_IMMUTABLE);
            buyIntents.add(buyIntent);
            buySkus.add(sku);
            Bundle bundle = answer(BillingResponseCode.OK, "");
            bundle.putParcelable("BUY_INTENT", buyIntent);
            return bundle;
        }
    }

    // L'esito dell'acquisto aperto da buyIntent: pagato solo se esiste un acquisto di quello SKU
    public static Bundle outcome(PendingIntent buyIntent) {
        synchronized (lock) {
            int index = buyIntent == null ? -1 : buyIntents.indexOf(buyIntent);
            if (index < 0) {
                return answer(BillingResponseCode.DEVELOPER_ERROR, "The store opened no such buy.");
            }
            buyIntents.remove(index);
            String sku = buySkus.remove(index);
            ArrayList<String> bought = new ArrayList<>();
            for (JSONObject purchase : purchases) {
                if (purchase.optString("productId").equals(sku)) {
                    bought.add(purchase.toString());
                }
            }
            if (bought.isEmpty()) {
                return answer(BillingResponseCode.USER_CANCELED, "The buyer left without paying.");
            }
            Bundle bundle = answer(BillingResponseCode.OK, "");
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", bought);
            return bundle;
        }
    }

    private static Bundle answer(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    private static Bundle offline() {
        return answer(BillingResponseCode.SERVICE_UNAVAILABLE, "The store has no network.");
    }

    // --- Only tests call what follows ---

    /** Records a paid purchase of sku, not yet acknowledged. */
    public static void addPurchase(String sku) throws JSONException {
        synchronized (lock) {
            JSONObject item = catalogue.get(sku);
            if (item == null) {
                throw new IllegalArgumentException("Not in the catalogue: " + sku);
            }
            lastId++;
            JSONObject purchase = new JSONObject();
            // The purchase JSON carries no packageName field, which a purchase made by the real
            // store includes.
            purchase.put("orderId", "order-" + lastId);
            purchase.put("productId", sku);
            purchase.put("type", item.optString("type"));
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", "token-" + lastId);
            purchase.put("acknowledged", false);
            purchases.add(purchase);
        }
    }

    /** Whether the purchase of sku has been acknowledged. */
    public static boolean acknowledged(String sku) {
        synchronized (lock) {
            for (JSONObject purchase : purchases) {
                if (purchase.optString("productId").equals(sku) && purchase.optBoolean("acknowledged")) {
                    return true;
                }
            }
            return false;
        }
    }

    /** false: a connection to the store never answers (it times out). */
    public static void setReachable(boolean value) {
        synchronized (lock) {
            reachable = value;
            lock.notifyAll();
        }
    }

    /** false: the store is reached but every request answers SERVICE_UNAVAILABLE. */
    public static void setOnline(boolean value) {
        synchronized (lock) {
            online = value;
        }
    }

    /** The store stops selling sku. */
    public static void removeSku(String sku) {
        synchronized (lock) {
            catalogue.remove(sku);
        }
    }

    /** Back to the start: the premium SKU on sale, no purchases, reachable and online. */
    public static void reset() {
        synchronized (lock) {
            catalogue.clear();
            purchases.clear();
            buyIntents.clear();
            buySkus.clear();
            try {
                // This catalogue entry carries only productId, type, price, title and
                // skuDetailsToken, whereas SKU details from the real store also carry fields such
                // as the description and the price in micros with its currency code.
                JSONObject premium = new JSONObject();
                premium.put("productId", PREMIUM_SKU);
                premium.put("type", "inapp");
                premium.put("price", PREMIUM_PRICE);
                premium.put("title", "Premium");
                premium.put("skuDetailsToken", "details-" + PREMIUM_SKU);
                catalogue.put(PREMIUM_SKU, premium);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            online = true;
            setReachable(true);
        }
    }
}
