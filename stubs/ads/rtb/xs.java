// Stand-in for the ads SDK's fallback answer (used when initialisation is switched off): answers one
// listener with the current status, if it is still waiting.
package ads.rtb;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class xs implements Runnable {
    private final at owner;
    private final OnInitializationCompleteListener listener;

    public xs(at owner, OnInitializationCompleteListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean waiting;
        synchronized (owner.c) {
            waiting = owner.b.remove(listener);
        }
        if (waiting) {
            listener.onInitializationComplete(owner.c());
        }
    }
}
