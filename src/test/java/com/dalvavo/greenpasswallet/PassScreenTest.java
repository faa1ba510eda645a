/*
 * Opens the two pass screens for the pass with id 1, which Passes.store writes first into a fresh
 * database, and checks what they show. Native graphics mode gives real bitmap pixels, which the QR
 * check decodes and the image screen draws. Each screen fills its views after setup, so the tests
 * wait through Passes.waitFor before asserting. The @After step drops the database singleton for
 * the next test.
 */
package com.dalvavo.greenpasswallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.rensatro.data.db.entity.RensaTro;
import app.rensatro.wallet.util.PremiumStatus;
import app.rensatro.wallet.util.QrDecoder;

import com.dalvavo.greenpasswallet.db.database.GPWalletDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens of a stored pass: QR pass (J5) and legacy image pass (J6). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PassScreenTest {

    @After
    public void closeDatabase() {
        Passes.closeDatabase();
    }

    /**
     * Builds and sets up the given screen with EXTRA_GREEN_PASS_ID 1; the raw Class cast lets one
     * helper serve both screen types.
     */
    private static <T> T open(Class<T> screen) {
        Intent intent = new Intent(Passes.context(), screen).putExtra("EXTRA_GREEN_PASS_ID", 1);
        return (T) Robolectric.buildActivity((Class) screen, intent).setup().get();
    }

    private static String text(RensaTroActivity2 activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        return text.toString();
    }

    @Test
    public void qrPassShowsItsCodeAndLabelledFields() throws Exception {
        Passes.store(2, "Anna", "Rossi");
        RensaTroActivity2 activity = open(RensaTroActivity2.class);
        // The test waits for rensaTro to be set before reading the views it fills.
        Passes.waitFor(() -> activity.rensaTro != null);

        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView_qrcode)).getDrawable()).getBitmap();
        // The QR image must decode back to the stored codiceQR, which is HC1: followed by the
        // surname.
        assertEquals("HC1:Rossi", QrDecoder.decode(qr));
        assertEquals("Anna Rossi", text(activity, R.id.textView_nominativo));
        // Dates are stored as year-month-day and expected as day/month/year, so 1980-04-12 becomes
        // 12/04/1980; dosiRicevute 2 of numeroTotaleDosi 2 shows as 2/2.
        assertEquals("12/04/1980", text(activity, R.id.textView_data_nascita));
        assertEquals("COVID-19", text(activity, R.id.textView_malattia_mirata));
        assertEquals("SARS-CoV-2 mRNA vaccine", text(activity, R.id.textView_vaccino_profilassi));
        assertEquals("Comirnaty", text(activity, R.id.textView_vaccino_id));
        assertEquals("Biontech Manufacturing GmbH", text(activity, R.id.textView_produttore_vaccino));
        assertEquals("2/2", text(activity, R.id.textView_numero_dose_e_totale));
        assertEquals("01/06/2021", text(activity, R.id.textView_data_vaccinazione));
        assertEquals("IT", text(activity, R.id.textView_paese_vaccinazione));

        activity.findViewById(R.id.imageView_banner).performClick();
        // The banner click must first log its analytics event and then open a store listing by a
        // market URI.
        assertEquals("kakebo_ad_click", FirebaseAnalytics.getInstance(activity).b.getEvents().get(0).name);
        assertEquals("market://details?id=com.example.budgetapp", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void unknownCodesLeaveTheirLabelsEmptyAndPremiumHidesTheBanner() throws Exception {
        PremiumStatus.setPremium(Passes.context(), true);
        RensaTro pass = Passes.store(2, "Anna", "Rossi");
        // Setting id 1 makes the DAO's delete match the row just inserted in the fresh database;
        // the edited pass is then inserted again, with codes that have no label.
        pass.id = 1;
        pass.malattiaMirata = "XX";
        pass.vaccinoProfilassi = "XX";
        // This differs from the stored id only by case, so the expected empty label shows that the
        // lookup matches exact text.
        pass.vaccinoId = "eu/1/20/1528";
        pass.produttoreVaccino = "XX";
        GPWalletDatabase.executor.submit(() -> {
            GPWalletDatabase.getDatabase(Passes.context()).getRensaTroDao().delete(pass);
            GPWalletDatabase.getDatabase(Passes.context()).getRensaTroDao().insert(pass);
        }).get(10, TimeUnit.SECONDS);
        RensaTroActivity2 activity = open(RensaTroActivity2.class);
        Passes.waitFor(() -> activity.rensaTro != null);

        assertEquals("", text(activity, R.id.textView_malattia_mirata));
        assertEquals("", text(activity, R.id.textView_vaccino_profilassi));
        assertEquals("", text(activity, R.id.textView_vaccino_id));
        assertEquals("", text(activity, R.id.textView_produttore_vaccino));
        // With premium on, the banner frame is GONE rather than merely invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.frameLayout_banner).getVisibility());
    }

    @Test
    public void imagePassShowsItsFourImages() throws Exception {
        Passes.store(1, "Anna", "Rossi");
        Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Writes images 1_1.png to 1_4.png for pass id 1, one per ImageView, each a 40 by 20 PNG.
        for (int i = 1; i <= 4; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(Passes.context().getFilesDir(), "1_" + i + ".png"))) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        RensaTroActivity1 activity = open(RensaTroActivity1.class);
        int[] views = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
        for (int id : views) {
            ImageView view = activity.findViewById(id);
            // Each view gets its own wait until a drawable appears.
            Passes.waitFor(() -> view.getDrawable() != null);
            assertNotNull(view.getDrawable());
        }
    }
}
