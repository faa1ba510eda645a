// Stand-in for the ads SDK's log helper: f info, j error, l warning, all to android.util.Log.
package d.c.b.b.a.v.b;

import android.util.Log;

public final class g1 {
    private static final String TAG = "Ads";

    private g1() {
    }

    public static void f(String message) {
        Log.i(TAG, message);
    }

    public static void j(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void l(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
