// Stand-in for the ads SDK's initialisation status object.
package ads.rtb;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class ys implements InitializationStatus {
    public final at owner;

    public ys(at owner) {
        this.owner = owner;
    }
}
