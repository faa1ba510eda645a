// Stand-in for the ads SDK's mobile-ads singleton, shaped as MainActivity's initialisation block
// uses it: lock `c`, queued listeners `b`, `e` initialising, `f` initialised, settings manager `d_4`,
// status `h`. The listeners are answered by zs when the settings manager reports completion.
package ads.rtb;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class at {
    private static at instance;

    public final Object c = new Object();
    /** Listeners waiting for initialisation to complete. */
    public final ArrayList<OnInitializationCompleteListener> b = new ArrayList<>();
    /** Initialisation has started and not completed yet. */
    public boolean e;
    /** Initialisation has completed. */
    public boolean f;
    public AdsSettingsManager d_4;
    public InitializationStatus h;

    public static synchronized at a() {
        if (instance == null) {
            instance = new at();
        }
        return instance;
    }

    /** The current initialisation status. */
    public InitializationStatus c() {
        synchronized (c) {
            return h != null ? h : new ys(this);
        }
    }

    /** Creates the settings manager (once). */
    public void d(Context context) {
        synchronized (c) {
            if (d_4 == null) {
                d_4 = new AdsSettingsManager();
            }
        }
    }

    /** Version of this stand-in. */
    public String b() {
        return "stand-in-1.1";
    }
}
