// Stand-in for the ads SDK's initialisation-complete callback: marks `at` initialised and answers
// every queued listener once.
package ads.rtb;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class zs {
    final at owner;

    public zs(at owner) {
        this.owner = owner;
    }

    /** Called by the settings manager when initialisation has completed. */
    public void a(InitializationStatus status) {
        List<OnInitializationCompleteListener> queued;
        synchronized (owner.c) {
            owner.h = status;
            owner.e = false;
            owner.f = true;
            queued = new ArrayList<>(owner.b);
            owner.b.clear();
        }
        for (OnInitializationCompleteListener listener : queued) {
            listener.onInitializationComplete(status);
        }
    }
}
