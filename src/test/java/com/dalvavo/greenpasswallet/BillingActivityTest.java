/*
 * Drives BillingActivity against StoreService, whose state each test sets before opening the
 * activity. open waits for the price text, then moves the clock past the 3 s tap guard. tapPay
 * clicks pay and returns the next started activity, or null when the tap was ignored. The tests
 * cover the price shown, a paid buy that is acknowledged and sets premium, a second tap within 3
 * s, an unreachable store, a missing SKU and a failed query.
 */
package com.dalvavo.greenpasswallet;

import android.content.Intent;
import android.os.Looper;

import app.rensatro.wallet.util.PremiumStatus;
import billing.internal.StoreService;
import billing.internal.p;

import com.android.billingclient.api.ProxyBillingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying premium (J9) from BillingActivity, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    /**
     * Run both before and after each test, so every test starts from a fresh store whatever an
     * earlier one in the same sandbox left, and leaves none behind.
     */
    @Before
    @After
    public void resetStore() {
        StoreService.reset();
    }

    private static BillingActivity open() throws InterruptedException {
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // The price arrives from the store query later, so amountText is polled until it has any
        // text.
        Passes.waitFor(() -> activity.amountText.length() > 0);
        // the app ignores taps in its first 3 s of uptime (lastClickTime starts at 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    private static Intent tapPay(BillingActivity activity) {
        activity.payButton.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only newer
        // starts; null means the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsThePriceAndEnablesPay() throws Exception {
        BillingActivity activity = open();
        assertEquals(StoreService.PREMIUM_PRICE, activity.amountText.getText().toString());
        assertTrue(activity.payButton.isEnabled());
    }

    @Test
    public void payingAcknowledgesSetsPremiumAndRestartsTheList() throws Exception {
        // Without this purchase the buy ends unpaid, as in the next test, and premium stays off.
        StoreService.addPurchase(StoreService.PREMIUM_SKU);
        BillingActivity activity = open();
        Intent buy = tapPay(activity);
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        // Running ProxyBillingActivity on the intent the tap started carries the buy through;
        // StoreService is then polled until the SKU is acknowledged, before premium is checked.
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup();
        Passes.waitFor(() -> StoreService.acknowledged(StoreService.PREMIUM_SKU));
        assertTrue(PremiumStatus.isPremium(activity));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondTapWithin3sIsIgnoredAndAnUnpaidBuyGivesNoPremium() throws Exception {
        BillingActivity activity = open();
        // open has already moved 3 s past start, so this tap passes. The next tap comes at the
        // same clock time and is ignored; 3 s more lets a third one through.
        Intent buy = tapPay(activity);
        assertNull(tapPay(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ProxyBillingActivity.class.getName(), tapPay(activity).getComponent().getClassName());

        Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PremiumStatus.isPremium(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void billingDownShowsItsMessageInRedAndDisablesPay() {
        StoreService.setReachable(false);
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // Setup is expected to give up at 30 s. At 29 s the text is still empty; one second later
        // it shows the debug message of p.m in red, with pay disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals("", activity.amountText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(p.m.getDebugMessage(), activity.amountText.getText().toString());
        assertEquals(activity.getColor(R.color.red), activity.amountText.getCurrentTextColor());
        assertFalse(activity.payButton.isEnabled());
    }

    @Test
    public void noSkuOnSaleSaysNoInternet() throws Exception {
        StoreService.removeSku(StoreService.PREMIUM_SKU);
        BillingActivity activity = open();
        assertEquals(activity.getString(R.string.nessuna_connessione_internet).toUpperCase(), activity.amountText.getText().toString());
        assertFalse(activity.payButton.isEnabled());
    }

    @Test
    public void aFailedSkuQuerySaysError() throws Exception {
        // Unlike the unreachable store above, this store is reached, so open's wait for text ends;
        // the failed SKU query shows as the upper-cased error string.
        StoreService.setOnline(false);
        BillingActivity activity = open();
        assertEquals(activity.getString(R.string.errore).toUpperCase(), activity.amountText.getText().toString());
        assertFalse(activity.payButton.isEnabled());
    }
}
