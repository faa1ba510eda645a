// Stand-in for the ads SDK's adapter preloader: MainActivity creates it and calls a(context, null);
// there are no mediation adapters here, so it only keeps the application context.
package ads.rtb;

import android.content.Context;

public class q40 {
    public static q40 a;
    private Context context;

    public void a(Context context, String appId) {
        this.context = context.getApplicationContext();
    }
}
