// Stand-in: replaces the store billing library's client. It connects to the store stand-in (StoreService),
// runs requests on a background thread under a deadline and answers listeners on the main thread.
package billing.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public final class BillingClientImpl extends BillingClient {
    // ProxyBillingActivity manda l'esito di un acquisto con questa azione
    public static final String ACTION_PURCHASES_UPDATED = "billing.internal.PURCHASES_UPDATED";

    public int a;                    // 0 disconnected, 1 connecting, 2 connected
    public final String b;           // library version
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    public StoreService f;           // the store, while connected
    public boolean h, j, k, m, n, o; // what the connected store supports
    public final boolean p_2;        // pending purchases enabled
    private final PurchasesUpdatedListener purchasesListener;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "BillingClient");
        thread.setDaemon(true);
        return thread;
    });

    public BillingClientImpl(String version, boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.b = version != null ? version : "stand-in";
        this.p_2 = enablePendingPurchases;
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesListener = listener;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                Bundle extras = intent.getExtras();
                BillingResult result = new BillingResult(d.c.b.b.h.g.a_2.a(extras, "BillingClient"), d.c.b.b.h.g.a_2.d(extras, "BillingClient"));
                purchasesListener.onPurchasesUpdated(result, purchases(extras));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_PURCHASES_UPDATED);
        if (Build.VERSION.SDK_INT >= 33) {
            e.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            e.registerReceiver(receiver, filter);
        }
    }

    @Override
    public boolean isReady() {
        return a == 2 && f != null;
    }

    // Connessione allo store; se non risponde entro 30 s, StateResetTask risponde al listener
    public void b(BillingClientStateListener listener) {
        if (isReady()) {
            listener.onBillingSetupFinished(p.k);
            return;
        }
        a = 1;
        BillingController controller = new BillingController(this, listener);
        Callable<Object> connect = () -> {
            // StoreService.bind blocks this background thread until the store is reachable, while
            // a real bind to the store app returns at once and reports the connection later
            // through a ServiceConnection callback.
            StoreService service = StoreService.bind(e);
            c.post(() -> connected(controller, service));
            return null;
        };
        if (f(connect, 30000L, new StateResetTask(controller), c()) == null) {
            a = 0;
            controller.a(e());
        }
    }

    private void connected(BillingController controller, StoreService service) {
        if (a != 1) {
            return; // too late: the connection has timed out
        }
        f = service;
        a = 2;
        // Every support flag here comes from the single version number StoreService reports, while
        // the real library learns what the store supports by asking it about one API version after
        // another once the service connects.
        int api = service.apiVersion();
        h = api >= 3;
        j = api >= 6;
        k = api >= 9;
        o = api >= 9;
        m = api >= 12;
        n = api >= 15;
        controller.a(p.k);
    }

    public Handler c() {
        return c;
    }

    public void d(BillingResult result) {
        purchasesListener.onPurchasesUpdated(result, null);
    }

    // Il risultato che spiega lo stato della connessione
    public BillingResult e() {
        return a == 2 ? p.j : p.l;
    }

    public Future f(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        Future future;
        try {
            future = executor.submit(callable);
        } catch (RejectedExecutionException ex) {
            d.c.b.b.h.g.a_2.f("BillingClient", "Could not start a request: " + ex);
            return null;
        }
        handler.postDelayed(new AsyncTaskWatchdog(future, onTimeout), timeoutMs);
        return future;
    }

    static List<Purchase> purchases(Bundle bundle) {
        List<Purchase> list = new ArrayList<>();
        List<String> jsons = bundle == null ? null : bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (jsons == null) {
            return null;
        }
        for (String json : jsons) {
            try {
                list.add(new Purchase(json));
            } catch (JSONException ex) {
                d.c.b.b.h.g.a_2.f("BillingClient", "Skipping a broken purchase: " + json);
            }
        }
        return list;
    }
}
