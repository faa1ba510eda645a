// Stand-in: replaces the store billing library's log and Bundle helpers.
package d.c.b.b.h.g;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class a_2 {

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.v(tag, msg);
    }

    // Il codice di risposta nel Bundle; ERROR se manca o non è un intero
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "The store sent no answer.");
            return BillingResponseCode.ERROR;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code instanceof Integer) {
            return (Integer) code;
        }
        f(tag, "Response code missing or not an int: " + code);
        return BillingResponseCode.ERROR;
    }

    public static String d(Bundle bundle, String tag) {
        if (bundle == null || bundle.getString("DEBUG_MESSAGE") == null) {
            return "";
        }
        return bundle.getString("DEBUG_MESSAGE");
    }
}
