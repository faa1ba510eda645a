// Stand-in for the ads SDK's main-thread handler.
package ads.rtb;

import android.os.Handler;
import android.os.Looper;

public final class me0 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private me0() {
    }
}
