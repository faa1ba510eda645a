// Stand-in for the ads SDK's settings manager (at.d_4). b() starts initialisation, which completes
// asynchronously: a message posted to the main looper (me0.a) reports completion to the zs callback.
package ads.rtb;

import android.os.RemoteException;

import d.c.b.b.f.b_2;

public class AdsSettingsManager {
    private zs callback;
    private boolean started;

    public void u0(zs callback) throws RemoteException {
        this.callback = callback;
    }

    public void S0(v40 adapterCreator) throws RemoteException {
    }

    /** Starts initialisation; completion reaches the zs callback from the main looper. */
    public void b() throws RemoteException {
        if (started) {
            return;
        }
        started = true;
        me0.a.post(() -> {
            if (callback != null) {
                callback.a(new ys(callback.owner));
            }
        });
    }

    public void X1(String appId, b_2<?> context) throws RemoteException {
    }
}
