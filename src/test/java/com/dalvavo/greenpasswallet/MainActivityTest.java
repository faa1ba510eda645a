/*
 * Drives MainActivity under Robolectric against a real Room database filled by Passes.store and a
 * billing store whose purchases and reachability the tests set. Passes and premium state arrive
 * from background threads, so the tests wait through listOf or Passes.waitFor. Rows are then
 * checked by their views, and navigation by the intents the shadow activity recorded, which it
 * hands out one at a time in start order.
 */
package com.dalvavo.greenpasswallet;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.rensatro.wallet.util.PremiumStatus;
import billing.internal.StoreService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pass list (J1), deleting a pass (J7), the options menu (J8) and premium at start (J10). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs after each test: the database singleton and the StoreService state are static and would
     * otherwise carry into the next test.
     */
    @After
    public void closeDatabase() {
        Passes.closeDatabase();
        StoreService.reset();
    }

    /**
     * Waits until the adapter reports rows items and the list has laid out as many children, since
     * getChildAt needs laid-out rows; with 0 it waits for an empty list.
     */
    private static RecyclerView listOf(MainActivity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView_green_pass);
        Passes.waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsPassesAndMarksAllButTheFirstWithoutPremium() throws Exception {
        // Insert order fixes row order: in the fresh database Anna's pass is row 0 with id 1.
        Passes.store(2, "Anna", "Rossi");
        Passes.store(2, "Marco", "Bianchi");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = listOf(activity, 2);

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Anna Rossi", text(first, R.id.textView_nominativo));
        // The stored 2021-06-01 is expected as 01/06/2021.
        assertEquals("01/06/2021", text(first, R.id.textView_data_vaccinazione));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.imageView_is_premium).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.imageView_is_premium).getVisibility());

        second.performClick();
        // getNextStartedActivity removes the intent it returns, so the next click is checked
        // against its own intent only.
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RensaTroActivity2.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("EXTRA_GREEN_PASS_ID", -1));
    }

    @Test
    public void withPremiumNoPassIsMarkedAndRemoveAdsIsHidden() throws Exception {
        PremiumStatus.setPremium(Passes.context(), true);
        Passes.store(2, "Anna", "Rossi");
        Passes.store(2, "Marco", "Bianchi");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = listOf(activity, 2);

        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.imageView_is_premium).getVisibility());
        // onCreateOptionsMenu is called directly on a RoboMenu, so item visibility is read as the
        // activity sets it.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_main_item_rimuovi_pubblicita).isVisible());
    }

    /**
     * Deleting a versione 1 pass must remove its row and the five files named after its id,
     * 1_0.png to 1_4.png.
     */
    @Test
    public void deletingAnImagePassRemovesItsFilesAndRow() throws Exception {
        Passes.store(1, "Anna", "Rossi");
        File filesDir = Passes.context().getFilesDir();
        for (int i = 0; i < 5; i++) {
            assertTrue(new File(filesDir, "1_" + i + ".png").createNewFile());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = listOf(activity, 1);

        // The long press comes before the context item, which is delivered straight to
        // onContextItemSelected; the positive button of the confirming dialog starts the removal.
        list.getChildAt(0).performLongClick();
        activity.onContextItemSelected(new RoboMenuItem(R.id.action_delete_green_pass));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // An empty list also means the deletion finished before the files are checked.
        listOf(activity, 0);
        for (int i = 0; i < 5; i++) {
            assertFalse(new File(filesDir, "1_" + i + ".png").exists());
        }
    }

    @Test
    public void optionsMenuStartsItsIntents() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.menu_main_item_rimuovi_pubblicita);
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Nessuna app di posta: non parte nulla
        shadowOf(activity).clickMenuItem(R.id.menu_main_item_contatti);
        // No activity resolves a mailto intent yet, so the contacts item starts nothing;
        // registering a handler below lets the second click start the mail intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent mail = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        shadowOf(activity).clickMenuItem(R.id.menu_main_item_contatti);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:", sent.getDataString());
        assertEquals("support@wallet.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        shadowOf(activity).clickMenuItem(R.id.menu_main_item_privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://www.app.example/privacy-policy-green-pass-wallet.html", privacy.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_main_item_condividi_app);
        // Sharing goes through a chooser that wraps the ACTION_SEND intent as its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.condividi_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * A premium purchase already in the store makes startup set PremiumStatus to true once billing
     * setup and the purchase query complete.
     */
    @Test
    public void premiumIsRestoredFromTheStoresPurchases() throws Exception {
        StoreService.addPurchase(StoreService.PREMIUM_SKU);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Passes.waitFor(() -> PremiumStatus.isPremium(activity));
    }

    @Test
    public void premiumIsOffWithoutPurchasesOrWhenBillingSetupFails() throws Exception {
        // Premium starts on so the test can see startup clear it, first with no purchases and then
        // with the store unreachable.
        PremiumStatus.setPremium(Passes.context(), true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Passes.waitFor(() -> !PremiumStatus.isPremium(Passes.context()));

        PremiumStatus.setPremium(Passes.context(), true);
        StoreService.setReachable(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the main looper's clock by 30 seconds so work the activity posted with a delay
        // can run before the wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Passes.waitFor(() -> !PremiumStatus.isPremium(Passes.context()));
    }
}
