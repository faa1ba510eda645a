// Stand-in for the ads SDK's base banner view (a FrameLayout). loadAd shows a plain placeholder
// (a coloured box labelled "Pubblicità", sized from the AdSize in dp) and creates the ad manager
// that the activity pauses and resumes through field `k`.
package d.c.b.b.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import ads.rtb.dr;
import ads.rtb.ws;

public class h_2 extends FrameLayout {
    /** Holds the ad manager (`k.i`) once an ad is loaded. */
    public final ws k = new ws();
    private String adUnitId;
    private AdSize adSize;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Pubblicità");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFF546E7A);
        placeholder.setGravity(Gravity.CENTER);
        removeAllViews();
        addView(placeholder, new LayoutParams(Math.round(adSize.getWidth() * density),
                Math.round(adSize.getHeight() * density)));
        if (k.i == null) {
            k.i = new dr();
        }
    }
}
