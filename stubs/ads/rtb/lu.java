// Stand-in for the ads SDK's flag loader: a(context) loads the flags into jq.a.d; i3 is the key of
// the flag that lets initialisation run normally (it loads as true).
package ads.rtb;

import android.content.Context;

public final class lu {
    public static final String i3 = "init_enabled";

    private lu() {
    }

    public static void a(Context context) {
        jq.a.d.put(i3, Boolean.TRUE);
    }
}
