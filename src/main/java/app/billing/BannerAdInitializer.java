/*
 * Builds and loads a banner ad once the Mobile Ads SDK reports that initialization is complete.
 * The callback creates a new AdView in MainActivity's adView field and sizes it with getAdSize,
 * from the container width and the screen height. It then requests an ad and attaches the view to
 * activity.adContainer. The container is shared state with MainActivity and must already exist
 * when the callback runs.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalvavo.greenpasswallet.MainActivity;

public class BannerAdInitializer implements OnInitializationCompleteListener {

    private final MainActivity activity;

    public BannerAdInitializer(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Inizializza la banner ad
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // The ad unit and the size are set before loadAd, because loadAd needs both to build a
        // request.
        activity.adView = new AdView(activity.context);
        activity.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // getAdSize casts this context to Activity to reach its window manager, so
        // activity.context has to be an Activity.
        AdSize adSize = getAdSize(activity.context, activity.adContainer);
        activity.adView.setAdSize(adSize);

        // Crea la richiesta per la banner ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        activity.adView.loadAd(adRequest);

        // Each call adds a new AdView to adContainer and does not remove an earlier one.
        activity.adContainer.addView(activity.adView);
    }


    /**
     * Determina la dimensione della banner ad in base alla dimensione dello schermo
     */
    private AdSize getAdSize(Context context, FrameLayout adContainer) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // getWidth is 0 before the container has been laid out, so the full display width in
        // pixels is used in that case.
        int adWidthPixels = (int) adContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are converted to dp and truncated, e.g. 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Altezza dello schermo in dp, -1 se non determinabile
        int screenHeight;
        if (context != null) {
            Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context).getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration != null) {
                        int orientation = configuration.orientation;
                        if (orientation == orientation) {
                            // Screen height in dp from the display metrics, e.g. 2340 px / 2.75 ≈
                            // 851.
                            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                        } else {
                            screenHeight = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                        }
                    } else {
                        screenHeight = -1;
                    }
                } else {
                    screenHeight = -1;
                }
            } else {
                screenHeight = -1;
            }
        } else {
            screenHeight = -1;
        }

        AdSize adSize;
        if (screenHeight == -1) {
            // When the screen height is unknown, no size is computed and AdSize.INVALID is
            // returned.
            adSize = AdSize.INVALID;
        } else {
            // The cap is 15% of the screen height and never above 90 dp; for 851 dp that is
            // min(90, 128) = 90.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            // Height follows width bands: above 655 dp it scales 728x90, above 632 it uses 81,
            // above 526 it scales 468x60, above 432 it uses 68, and otherwise it scales 320x50.
            // The result is capped by maxHeight and then raised to at least 50, so 50 wins even
            // when the cap is lower. E.g. 392 dp gives round(61.25) = 61, and 700 dp gives 87.
            int adHeight = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                    : adWidth > 632 ? 81
                    : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F) : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight),
                    50);
            adSize = new AdSize(adWidth, adHeight);
        }
        adSize.n = true;
        return adSize;
    }
}
