package app.rensatro.wallet.util;

import android.content.Context;

/**
 * Whether premium has been bought, kept in the app's preferences; off until a purchase sets it.
 */
public class PremiumStatus {
    private static final String PREFS = "premium";
    private static final String KEY_PREMIUM = "premium";

    public static boolean isPremium(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PREMIUM, false);
    }

    public static void setPremium(Context context, boolean premium) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PREMIUM, premium).apply();
    }
}
