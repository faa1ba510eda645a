/*
 * Shows one stored certificate record. onCreate reads the record id from the saved state or the
 * launching intent, then observes that row through the view model's DAO. On each change it draws
 * the stored QR payload as a bitmap and fills the text views, turning coded fields into readable
 * labels through fixed lookup tables. onSaveInstanceState writes the id back under the same key,
 * so a recreated activity observes the same row again. Non-premium users also see a banner that
 * opens a store listing, falling back to a web URL when no app handles the market scheme.
 */
package com.dalvavo.greenpasswallet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import app.rensatro.data.db.entity.RensaTro;
import app.rensatro.wallet.util.DisplayDate;
import app.rensatro.wallet.util.PremiumStatus;
import app.rensatro.wallet.viewmodel.RensaTroViewModel;

public class RensaTroActivity2 extends AppCompatActivity {
    public RensaTroViewModel viewModel;
    /**
     * Row id being shown. onCreate sets it from saved state or extras, and onSaveInstanceState
     * saves it, so it must be set before the DAO query is built.
     */
    public int rensaTroId;
    /**
     * Latest value delivered by the observer; null until the first callback arrives.
     */
    public RensaTro rensaTro;
    /**
     * Set to this activity in onCreate; the observer casts it back to Activity to read display
     * metrics.
     */
    public Context context;

    // Toolbar up button: behave like the back button
    @Override
    public boolean onSupportNavigateUp() {
        // Delegates to the back behaviour; returning true reports that the up navigation was
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_pass_2);

        context = this;

        // A recreated activity takes the id from its saved bundle first, because
        // onSaveInstanceState stored it under the same key; only a fresh launch reads the intent.
        if (savedInstanceState != null) {
            rensaTroId = savedInstanceState.getInt(
                    "EXTRA_GREEN_PASS_ID");
        } else {
            Bundle extras = getIntent().getExtras();
            // Without extras there is no id to show, so the activity closes, and the return stops
            // onCreate before any view or query setup.
            if (extras == null) {
                finish();
                return;
            } else {
                // getInt returns 0 when the key is absent, so an intent that has extras but no id
                // queries row 0.
                rensaTroId = extras.getInt("EXTRA_GREEN_PASS_ID");
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar_green_pass);
        setSupportActionBar(toolbar);
        // Show the up button in the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The views are final so the anonymous observer below can capture them.
        final TextView textViewNominativo = findViewById(R.id.textView_nominativo);
        final TextView textViewDataNascita = findViewById(R.id.textView_data_nascita);
        final TextView textViewCertificato = findViewById(R.id.textView_certificato_id);
        final TextView textViewMalattiaMirata = findViewById(R.id.textView_malattia_mirata);
        final TextView textViewVaccinoProfilassi = findViewById(R.id.textView_vaccino_profilassi);
        final TextView textViewVaccinoId = findViewById(R.id.textView_vaccino_id);
        final TextView textViewVaccinoProduttore = findViewById(R.id.textView_produttore_vaccino);
        final TextView textViewNumeroDoseTotale = findViewById(R.id.textView_numero_dose_e_totale);
        final TextView textViewDataVaccinazione = findViewById(R.id.textView_data_vaccinazione);
        final TextView textViewPaeseVaccinazione = findViewById(R.id.textView_paese_vaccinazione);
        final TextView textViewEmittenteCertificato = findViewById(R.id.textView_emittente_certificato);


        final ImageView imageViewQrCode = findViewById(R.id.imageView_qrcode);

        viewModel = new RensaTroViewModel(getApplication());
        // The observer is bound to this activity's lifecycle, so callbacks arrive only while it is
        // active and end when it is destroyed; every change to the row reruns all of the rendering
        // below.
        viewModel.repository.rensaTroDao.getById(rensaTroId).observe(this, new Observer() {
            @Override
            public void onChanged(Object newRensaTro) {
                // The raw Observer passes an Object, so the value is cast to the entity type.
                rensaTro = (RensaTro) newRensaTro;

                // Stays null if encoding fails, and setImageBitmap(null) then clears the image
                // rather than leaving an older code on screen.
                Bitmap bitmap = null;
                MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
                try {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    // The code's side is 80 percent of the screen width, with the integer division
                    // done first. For 1080 px, 1080 / 100 = 10, times 80 = 800; for 1079 px the
                    // result is also 800.
                    int bitmapSize = screenWidth / 100 * 80;

                    // A square matrix of bitmapSize on each side is requested; the width and
                    // height used below are read back from the matrix rather than taken from
                    // bitmapSize.
                    BitMatrix bitMatrix = multiFormatWriter.encode(rensaTro.codiceQR, BarcodeFormat.QR_CODE, bitmapSize, bitmapSize, null);
                    // Render the QR matrix as black and white pixels
                    int width = bitMatrix.getWidth();
                    int height = bitMatrix.getHeight();
                    // Row-major buffer with index row * width + col, matching the stride passed to
                    // setPixels.
                    int[] pixels = new int[width * height];
                    for (int row = 0; row < height; row++) {
                        int offset = row * width;
                        for (int col = 0; col < width; col++) {
                            // get takes (x, y), so the column comes first; set bits become opaque
                            // black and clear bits opaque white.
                            pixels[offset + col] = bitMatrix.get(col, row) ? 0xFF000000 : 0xFFFFFFFF;
                        }
                    }
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // The stride equals width, so each buffer row maps to exactly one bitmap row
                    // with no padding.
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                } catch (WriterException e) {
                    // On failure the stack trace is only printed; the text fields below are still
                    // filled.
                    e.printStackTrace();
                }
                imageViewQrCode.setImageBitmap(bitmap);

                textViewCertificato.setText(rensaTro.certificatoId);
                textViewDataNascita.setText(DisplayDate.format(rensaTro.dataNascita));
                textViewNominativo.setText(rensaTro.getName());

                String malattiaMirataDisplay = null;
                // equals is called on the constant, so a null field compares false instead of
                // throwing. Any other value leaves the label null, which setText shows as empty
                // text.
                if ("840539006".equals(rensaTro.malattiaMirata)) {
                    malattiaMirataDisplay = "COVID-19";
                }
                textViewMalattiaMirata.setText(malattiaMirataDisplay);

                String profilassiVaccinoDisplay  = null;
                // Each table maps a stored code to a display label. A code not listed leaves the
                // label null, so the view is shown empty rather than with the raw code.
                switch (rensaTro.vaccinoProfilassi) {
                    case "J07BX03":
                        profilassiVaccinoDisplay = "covid-19 vaccines";
                        break;
                    case "1119349007":
                        profilassiVaccinoDisplay = "SARS-CoV-2 mRNA vaccine";
                        break;
                    case "1119305005":
                        profilassiVaccinoDisplay = "SARS-CoV-2 antigen vaccine";
                        break;
                }
                textViewVaccinoProfilassi.setText(profilassiVaccinoDisplay);

                String vaccinoNomeDisplay  = null;
                // Keys are matched exactly and case-sensitively, so stored ids must use the same
                // spelling as the case labels to get a name.
                switch (rensaTro.vaccinoId) {
                    case "EU/1/20/1528":
                        vaccinoNomeDisplay = "Comirnaty";
                        break;
                    case "EU/1/20/1507":
                        vaccinoNomeDisplay = "Spikevax (previously COVID-19 Vaccine Moderna)";
                        break;
                    case "EU/1/21/1529":
                        vaccinoNomeDisplay = "Vaxzevria";
                        break;
                    case "EU/1/20/1525":
                        vaccinoNomeDisplay = "COVID-19 Vaccine Janssen";
                        break;
                    case "Covid-19-recombinant":
                        vaccinoNomeDisplay = "Covid-19- recombinant";
                        break;
                    case "Covaxin":
                        vaccinoNomeDisplay = "Covaxin (also known as BBV152 A, B, C)";
                        break;
                    case "Covishield":
                        vaccinoNomeDisplay = "Covishield (ChAdOx1_n CoV-19)";
                        break;
                    case "CoronaVac":
                        vaccinoNomeDisplay = "CoronaVac";
                        break;
                    case "BBIBP-CorV":
                        vaccinoNomeDisplay = "BBIBP-CorV";
                        break;
                    case "Sputnik-V":
                        vaccinoNomeDisplay = "Sputnik V";
                        break;
                    case "Sputnik-Light":
                        vaccinoNomeDisplay = "Sputnik Light";
                        break;
                    case "R-COVI":
                        vaccinoNomeDisplay = "R-COVI";
                        break;
                    case "Hayat-Vax":
                        vaccinoNomeDisplay = "Hayat-Vax";
                        break;
                    case "Convidecia":
                        vaccinoNomeDisplay = "Convidecia";
                        break;
                    case "EpiVacCorona":
                        vaccinoNomeDisplay = "EpiVacCorona";
                        break;
                    case "CVnCoV":
                        vaccinoNomeDisplay = "CVnCoV";
                        break;
                    case "Abdala":
                        vaccinoNomeDisplay = "Abdala";
                        break;
                    case "MVC-COV1901":
                        vaccinoNomeDisplay = "MVC COVID-19 vaccine";
                        break;
                    case "CoviVac":
                        vaccinoNomeDisplay = "CoviVac";
                        break;
                    case "WIBP-CorV":
                        vaccinoNomeDisplay = "WIBP-CorV";
                        break;
                    case "InactivatedSARS-CoV-2-Vero-Cell":
                        vaccinoNomeDisplay = "Inactivated SARS-CoV-2 (Vero-Cell)";
                        break;
                    case "NVX-CoV2373":
                        vaccinoNomeDisplay = "NVX-CoV2373";
                        break;
                }
                textViewVaccinoId.setText(vaccinoNomeDisplay);

                String vaccinoProduttoreDisplay  = null;

                // Several different codes map to the same label here, so the shown label alone
                // does not identify the stored code.
                switch (rensaTro.produttoreVaccino) {
                    case "ORG-100030215":
                        vaccinoProduttoreDisplay = "Biontech Manufacturing GmbH";
                        break;
                    case "ORG-100001417":
                        vaccinoProduttoreDisplay = "Janssen-Cilag International";
                        break;
                    case "ORG-100031184":
                        vaccinoProduttoreDisplay = "Moderna Biotech Spain S.L.";
                        break;
                    case "ORG-100006270":
                        vaccinoProduttoreDisplay = "Curevac AG";
                        break;
                    case "ORG-100013793":
                        vaccinoProduttoreDisplay = "CanSino Biologics";
                        break;
                    case "ORG-100001699":
                        vaccinoProduttoreDisplay = "AstraZeneca AB";
                        break;
                    case "ORG-100010771":
                        vaccinoProduttoreDisplay = "Sinopharm Weiqida Europe Pharmaceutical s.r.o. - Prague location";
                        break;
                    case "Chumakov-Federal-Scientific-Center":
                        vaccinoProduttoreDisplay = "Chumakov Federal Scientific Center for Research and Development of Immune-andBiological Products";
                        break;
                    case "Vector-Institute":
                        vaccinoProduttoreDisplay = "Vector Institute";
                        break;
                    case "ORG-100001981":
                        vaccinoProduttoreDisplay = "Serum Institute Of India Private Limited";
                        break;
                    case "Bharat-Biotech":
                        vaccinoProduttoreDisplay = "Bharat Biotech";
                        break;
                    case "Sinopharm - Wuhan Institute of Biological Products":
                        vaccinoProduttoreDisplay = "Sinovac Biotech";
                        break;
                    case "ORG-100020693":
                        vaccinoProduttoreDisplay = "China Sinopharm International Corp. - Beijing location";
                        break;
                    case "Sinopharm-WIBP":
                        vaccinoProduttoreDisplay = "Sinovac Biotech";
                        break;
                    case "Gamaleya-Research-Institute":
                        vaccinoProduttoreDisplay = "Gamaleya Research Institute";
                        break;
                    case "ORG-100007893":
                        vaccinoProduttoreDisplay = "R-Pharm CJSC";
                        break;
                    case "ORG-100032020":
                        vaccinoProduttoreDisplay = "Novavax CZ AS";
                        break;
                    case "ORG-100033914":
                        vaccinoProduttoreDisplay = "Medigen Vaccine Biologics Corporation";
                        break;
                    case "ORG-100024420":
                        vaccinoProduttoreDisplay = "Sinopharm Zhijun (Shenzhen) Pharmaceutical Co. Ltd. - Shenzhen location";
                        break;
                    case "ORG-100023050":
                        vaccinoProduttoreDisplay = "Gulf Pharmaceutical Industries";
                        break;
                    case "Sinovac-Biotech":
                        vaccinoProduttoreDisplay = "Sinovac Biotech";
                        break;
                    case "Fiocruz":
                        vaccinoProduttoreDisplay = "Fiocruz";
                        break;
                    case "CIGB":
                        vaccinoProduttoreDisplay = "Center for Genetic Engineering and Biotechnology (CIGB)";
                        break;
                }
                textViewVaccinoProduttore.setText(vaccinoProduttoreDisplay);
                // Joins the two stored counts with a slash; for example, 2 and 3 give "2/3".
                String totaliDose = rensaTro.dosiRicevute + "/" + rensaTro.numeroTotaleDosi;
                textViewNumeroDoseTotale.setText(totaliDose);
                textViewDataVaccinazione.setText(DisplayDate.format(rensaTro.dataVaccinazione));
                textViewPaeseVaccinazione.setText(rensaTro.paeseVaccinazione);
                textViewEmittenteCertificato.setText(rensaTro.emittenteCertificato);
            }
        });

        // Premium status is read once, at creation; a change while the activity is open takes
        // effect only when it is created again.
        boolean isPremium = PremiumStatus.isPremium(context);
        FrameLayout frameLayoutBanner = findViewById(R.id.frameLayout_banner);
        if (isPremium) {
            // GONE also removes the banner from layout, so it takes up no space.
            frameLayoutBanner.setVisibility(View.GONE);
        } else {
            frameLayoutBanner.setVisibility(View.VISIBLE);

            ImageView imageViewBanner = findViewById(R.id.imageView_banner);
            imageViewBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putInt("value", 0);
                    analytics.b.b(null, "kakebo_ad_click", bundle, false, true, null);
                    // The market URI is tried first. If no installed app can handle it,
                    // startActivity throws ActivityNotFoundException, and the same listing then
                    // opens as an https page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.budgetapp")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.budgetapp")));
                    }
                }
            });
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads, keeping the id across recreation such as a
        // rotation.
        outState.putInt("EXTRA_GREEN_PASS_ID", rensaTroId);
    }


}
