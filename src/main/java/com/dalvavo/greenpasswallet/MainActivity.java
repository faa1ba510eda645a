/*
 * Main screen that lists stored passes and imports new ones from a camera scan, an image or a PDF.
 * Passes come from a DAO query observed in onCreate, which feeds the RecyclerView adapter; without
 * premium, every pass but the first is flagged premium. The add button opens PassSourceDialog,
 * whose listener methods startQrScan and decodeQrFromUri are implemented here. Both import paths
 * end in importRensaTro, which turns an HC1 or HC2 string into a RensaTro and inserts it on the
 * database executor. Deleting goes through the long-press context menu and a confirmation dialog.
 * onCreate also sets up banner ads when premium is off and always creates a billing client.
 */
package com.dalvavo.greenpasswallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BannerAdInitializer;
import app.billing.PurchaseHistoryListener;
import app.pass.list.RensaTroAdapter;
import app.rensatro.data.db.entity.RensaTro;
import app.rensatro.wallet.dialog.PassSourceDialog;
import app.rensatro.wallet.repository.DeleteRensaTroTask;
import app.rensatro.wallet.repository.InsertRensaTroTask;
import app.rensatro.wallet.util.PremiumStatus;
import app.rensatro.wallet.util.QrDecoder;
import app.rensatro.wallet.viewmodel.RensaTroViewModel;

import COSE.CoseException;
import COSE.Message;

import com.android.billingclient.api.Purchase;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.upokecenter.cbor.CBORException;
import com.upokecenter.cbor.CBORObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.dalvavo.greenpasswallet.db.database.GPWalletDatabase;

import billing.internal.BillingClientImpl;
import billing.internal.BillingResult;
import billing.internal.PurchasesUpdatedListener;
import d.c.b.b.a.h_2;
import d.c.b.b.a.v.b.g1;
import ads.rtb.at;
import ads.rtb.dr;
import ads.rtb.jq;
import ads.rtb.lu;
import ads.rtb.me0;
import ads.rtb.q40;
import ads.rtb.v40;
import ads.rtb.ws;
import ads.rtb.xs;
import ads.rtb.ys;
import ads.rtb.zs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Collection;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nl.minvws.encoding.Base45;

public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener, PassSourceDialog.Listener {

    public RecyclerView recyclerView;
    public RensaTroAdapter passAdapter;
    /**
     * Latest list delivered by the DAO observer; it stays null until the first emission, which is
     * why onContextItemSelected wraps its lookup in a catch.
     */
    public List<RensaTro> greenPasses;
    public FloatingActionButton newPassButton;
    public RensaTroViewModel rensaTroViewModel;
    public Context context;
    /**
     * Premium state read once in onCreate; the pass flags, the banner setup and the menu item all
     * follow this value, and nothing in this class updates it afterwards.
     */
    public boolean adsRemoved;
    /**
     * Banner view whose pause and resume are forwarded in onPause and onResume; while it is null
     * both hooks go straight to super.
     */
    public h_2 adView;
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Kept as a field so the anonymous Runnables and listeners below can reach the activity
        // for toasts, dialogs, resources and file paths.
        context = this;
        passAdapter = new RensaTroAdapter(this);
        recyclerView = findViewById(R.id.recyclerView_green_pass);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(passAdapter);
        // Long-pressing a row opens the context menu handled in onContextItemSelected, which takes
        // the row index from the adapter's selectedPosition.
        registerForContextMenu(recyclerView);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        // Controllo premium
        adsRemoved = PremiumStatus.isPremium(context);

        // The query is observed with this activity as lifecycle owner, so the callback runs on the
        // main thread after each change to the stored passes and stops when the activity is
        // destroyed.
        rensaTroViewModel = new RensaTroViewModel(getApplication());
        rensaTroViewModel.repository.rensaTroDao.getAll().observe(this, green_passes -> {
            greenPasses = (List<RensaTro>) green_passes;

            // Only the in-memory objects handed to the adapter are flagged; for example, with
            // three stored passes, indices 1 and 2 get premium = true and index 0 stays as loaded.
            if (!adsRemoved) {
                // Senza premium segna tutti i green pass tranne il primo
                int i = 0;
                for (RensaTro rensaTro: greenPasses) {
                    if (i > 0) {
                        rensaTro.premium = true;
                    }
                    i++;
                }
            }

            // Aggiorna la lista dell'adapter
            passAdapter.passes = greenPasses;
            // The whole list is rebound on every emission, so inserts and deletes submitted to the
            // executor show up here without further calls.
            passAdapter.notifyDataSetChanged();
        });

        // Bottone aggiunga
        newPassButton = findViewById(R.id.floatingActionButton_green_pass_new);
        newPassButton.setOnClickListener(view -> {
            PassSourceDialog dialog = new PassSourceDialog();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Mostra il dialog di scelta della risorsa
            dialog.show(fragmentManager, "SceltaRisorsaDialog");
        });

        // Ads
        adContainer = findViewById(R.id.frameLayout_ad);
        // Banner setup runs only without premium. The block below locks on mobileAds.c. If flag e
        // is already set, the initializer is queued in b. If f is set, it is completed at once
        // with mobileAds.c(). Otherwise this call sets e, queues the initializer and runs the
        // setup calls itself.
        if (!adsRemoved) {
            // Banner
            BannerAdInitializer bannerAdViewInitializer = new BannerAdInitializer(this);

            at mobileAds = at.a();
            synchronized (mobileAds.c) {
                if (mobileAds.e) {
                    at.a().b.add(bannerAdViewInitializer);
                } else if (mobileAds.f) {
                    bannerAdViewInitializer.onInitializationComplete(mobileAds.c());
                } else {
                    mobileAds.e = true;
                    at.a().b.add(bannerAdViewInitializer);
                    // A RemoteException from any setup call is logged and swallowed, so onCreate
                    // goes on and the billing client below is still created.
                    try {
                        if (q40.a == null) {
                            q40.a = new q40();
                        }
                        q40.a.a(this, null);
                        mobileAds.d(this);
                        mobileAds.d_4.u0(new zs(mobileAds));
                        mobileAds.d_4.S0(new v40());
                        mobileAds.d_4.b();
                        mobileAds.d_4.X1(null, new d.c.b.b.f.b_2<>(null));
                        lu.a(this);
                        // When the lu.i3 check is false and mobileAds.b() does not end in "0", a
                        // Runnable completing the queued initializer is passed to me0.a.post
                        // instead of waiting.
                        if (!jq.a.d.a(lu.i3).booleanValue() && !mobileAds.b().endsWith("0")) {
                            g1.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            mobileAds.h = new ys(mobileAds);
                            me0.a.post(new xs(mobileAds, bannerAdViewInitializer));
                        }
                    } catch (RemoteException e) {
                        g1.j("MobileAdsSettingManager initialization failed", e);
                    }
                }
            }
        }

        // Inizializza BillingClient e avvia la connessione
        BillingClientImpl billingClient = new BillingClientImpl(null, true, this, this);
        // A PurchaseHistoryListener built from this activity and the client is handed back to that
        // same client through b().
        PurchaseHistoryListener purchaseHistoryListener = new PurchaseHistoryListener(this, billingClient);
        billingClient.b(purchaseHistoryListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main_activity, menu);

        // The remove-ads entry is hidden for premium users; because adsRemoved is fixed in
        // onCreate, the menu shows the state at creation.
        if(adsRemoved) {
            MenuItem rimuovi = menu.findItem(R.id.menu_main_item_rimuovi_pubblicita);
            rimuovi.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch starts another activity; whichever branch runs, the value returned is always
        // the superclass's.
        if (item.getItemId() == R.id.menu_main_item_rimuovi_pubblicita) {

            Intent intent = new Intent(MainActivity.this, BillingActivity.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.menu_main_item_contatti) {
            String[] messaggioADestinatario = {"support@wallet.example"};
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, messaggioADestinatario);
            // The mail intent is started only if some app can handle mailto:, so a device with no
            // mail client does nothing instead of failing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } else if (item.getItemId() == R.id.menu_main_item_privacy) {
            String url = "http://www.app.example/privacy-policy-green-pass-wallet.html";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_main_item_condividi_app) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.condividi_app_text));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.setType("text/plain");

            // A chooser with a null title makes the user pick the sharing app each time rather
            // than using a stored default.
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns an HC1 or HC2 string into a RensaTro and stores it. The steps are Base45 decode, zlib
     * inflate, COSE message, CBOR payload, then JSON field reads. Any failure leaves rensaTro null
     * and ends in the error toast. The method may run on a worker thread, so both toasts go
     * through runOnUiThread.
     */
    public final void importRensaTro(String text) {
        // Drops the three-character prefix and its separator, for example "HC1:ABC" becomes "ABC";
        // the full string is still stored in codiceQR below.
        String textToDecode = text.substring(4);
        RensaTro rensaTro = null;

        // Decodifica
        decode:
        {
            byte[] compressed;
            try {
                // A Base45 error of any type leaves the labelled block, which jumps to the null
                // check after it.
                compressed = Base45.getDecoder().decode(textToDecode);
            } catch (Exception e) {
                break decode;
            }
            Inflater decompresser = new Inflater();
            decompresser.setInput(compressed);
            // The output buffer starts at the compressed size and grows as needed, and each
            // inflate call drains at most 1024 bytes into buf.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(compressed.length);
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int count;
                try {
                    count = decompresser.inflate(buf);
                } catch (DataFormatException e) {
                    e.printStackTrace();
                    decompresser.end();
                    break decode;
                }
                // Getting no output while the inflater wants more input or a dictionary means the
                // stream ended early; without this exit the loop would spin forever on truncated
                // data.
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    decompresser.end();
                    break decode;
                }
                bos.write(buf, 0, count);
            }
            // end() releases the inflater's native memory, and each early exit above calls it as
            // well.
            decompresser.end();
            byte[] decompressed = bos.toByteArray();

            Message coseMessage = null;
            try {
                // The inflated bytes must form a COSE message, whose content bytes hold the CBOR
                // claims map.
                coseMessage = Message.DecodeFromBytes(decompressed);
            } catch (CoseException | CBORException e) {
                e.printStackTrace();
                break decode;
            }

            CBORObject cborPayload = null;
            try {
                cborPayload = CBORObject.DecodeFromBytes(coseMessage.GetContent());
            } catch (CBORException e) {
                e.printStackTrace();
                break decode;
            }

            JSONObject json = null;
            try {
                // Converting the CBOR map to JSON turns its integer keys into strings. Keys 4 and
                // 6 are read as ints into dataScadenza and dataEmissione, key 1 as a string, and
                // key -260 holds the nested certificate.
                json = new JSONObject(cborPayload.ToJSONString());

                int exp = json.getInt("4");
                int iat = json.getInt("6");
                String tessera_sanitaria = json.getString("1");
                // Inside -260, key 1 holds the certificate; each nested object is parsed again
                // from its string form.
                JSONObject vac = new JSONObject(json.getString("-260"));

                JSONObject cert = new JSONObject(vac.getString("1"));
                cert.getString("ver");
                String dob = cert.getString("dob");
                JSONObject nam = new JSONObject(cert.getString("nam"));
                String fn = nam.getString("fn");
                String gn = nam.getString("gn");
                JSONArray vArray = cert.getJSONArray("v");
                // Only the first entry of v is used. An empty or missing v, or any missing field
                // below, throws JSONException, and the pass is not stored.
                JSONObject v = new JSONObject(String.valueOf(vArray.get(0)));

                int dn = v.getInt("dn");
                String ma = v.getString("ma");
                String vp = v.getString("vp");
                String dt = v.getString("dt");
                String co = v.getString("co");
                String ci = v.getString("ci");
                String mp = v.getString("mp");
                String is = v.getString("is");
                int sd = v.getInt("sd");
                String tg = v.getString("tg");

                // The object is built only after every read has succeeded, so a partly read
                // certificate never reaches the database.
                rensaTro = new RensaTro();
                rensaTro.certificatoId = ci;
                rensaTro.cognome = fn;
                rensaTro.nome = gn;
                rensaTro.dataEmissione = iat;
                rensaTro.dataNascita = dob;
                rensaTro.dataScadenza = exp;
                rensaTro.dataVaccinazione = dt;
                rensaTro.dosiRicevute = dn;
                rensaTro.emittenteCertificato = is;
                rensaTro.emittenteCodiceQR = tessera_sanitaria;
                rensaTro.malattiaMirata = tg;
                rensaTro.numeroTotaleDosi = sd;
                rensaTro.paeseVaccinazione = co;
                rensaTro.produttoreVaccino = ma;
                rensaTro.vaccinoId = mp;
                rensaTro.vaccinoProfilassi = vp;
                rensaTro.codiceQR = text;
                // Version 2 marks passes imported from a QR string; onContextItemSelected deletes
                // image files only for version 1.
                rensaTro.versione = 2;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final RensaTro finalRensaTro = rensaTro;
        // runOnUiThread posts the Runnable when called from the worker thread in decodeQrFromUri,
        // and runs it at once when called on the main thread from onActivityResult.
        if (rensaTro != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // The insert runs on the database executor, and the observer in onCreate then
                    // refreshes the list; the success toast appears as soon as the task is
                    // submitted, not after the insert finishes.
                    GPWalletDatabase.executor.execute(new InsertRensaTroTask(rensaTroViewModel.repository, finalRensaTro));
                    Toast.makeText(context, getResources().getString(R.string.successo), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, getResources().getString(R.string.errore), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void startQrScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        // Restricting formats to QR_CODE keeps the scanner from returning other barcode types.
        Collection<String> formatsToScan = Arrays.asList("QR_CODE");
        String promptMessage = getResources().getString(R.string.scan_qrcode);
        if (promptMessage != null) {
            integrator.addExtra("PROMPT_MESSAGE", promptMessage);
        }
        // Camera 0 and a locked orientation are stored as extras and copied onto the intent by the
        // loop below.
        integrator.addExtra("SCAN_CAMERA_ID", 0);
        integrator.setCaptureActivity(PortraitCaptureActivity.class);
        integrator.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.TRUE);

        // Avvia la scansione
        if (integrator.getCaptureActivity() == null) {
            integrator.setCaptureActivity(CaptureActivity.class);
        }
        Intent intent = new Intent(this, integrator.getCaptureActivity());
        intent.setAction("com.google.zxing.client.android.SCAN");
        if (formatsToScan != null) {
            // Formats are joined with commas, so a list of QR_CODE and AZTEC would give
            // "QR_CODE,AZTEC"; the single entry here gives just "QR_CODE".
            StringBuilder formats = new StringBuilder();
            for (String format : formatsToScan) {
                if (formats.length() > 0) {
                    formats.append(',');
                }
                formats.append(format);
            }
            intent.putExtra("SCAN_FORMATS", formats.toString());
        }
        // If a scanner is already in the task, CLEAR_TOP closes the activities above it instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        for (Map.Entry<String, ?> entry : integrator.getMoreExtras().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Extras are copied by runtime type so the scanner can read them with the matching
            // getter; any other type falls back to its toString() text.
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else {
                intent.putExtra(key, value.toString());
            }
        }
        startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
    }

    @Override
    public void decodeQrFromUri(Uri uri, int source) {
        new Thread(new Runnable() {
            public void run() {
                String messageDecoded = null;

                // 1 = immagine, altrimenti pdf
                if (source != 1) {
                    // The PDF is copied into the files directory as temp.pdf, overwriting any
                    // earlier copy, because PdfRenderer needs a seekable file descriptor, which a
                    // content stream cannot give.
                    String path = context.getFilesDir() + "/temp.pdf";
                    String outDir = context.getFilesDir().getPath();
                    File outFile = new File(outDir, "/temp.pdf");
                    try (InputStream in = context.getContentResolver().openInputStream(uri);
                         FileOutputStream out = new FileOutputStream(outFile, false)) {

                        // Transfer bytes from in to out
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    } catch (IOException e) {
                        Log.e("tag", "Failed to copy asset file: ", e);
                        // Il pdf di un import precedente non va letto al posto di questo
                        outFile.delete();
                    }

                    // If the copy failed, the file was deleted, so opening it below throws and
                    // bitmap stays null.
                    File pdfFile = new File(path);
                    Bitmap bitmap = null;

                    // Render file pdf
                    try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                         PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
                         PdfRenderer.Page rendererPage = pdfRenderer.openPage(0)) {
                        // Renders at 2.5 times the page size in points, with the result truncated:
                        // a 595 by 842 page gives 1487 by 2105 pixels, the only size the crop
                        // below accepts.
                        int rendererPageWidth  = (int) (rendererPage.getWidth() * 2.5);
                        int rendererPageHeight = (int) (rendererPage.getHeight() * 2.5);
                        bitmap = Bitmap.createBitmap(
                                rendererPageWidth,
                                rendererPageHeight,
                                Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(bitmap);
                        // The bitmap is filled with white first, so areas the page leaves
                        // unpainted are white rather than transparent and the decoder sees dark
                        // modules on a light background.
                        canvas.drawColor(Color.WHITE);

                        // Only page 0 is rendered, so a code on a later page is never found.
                        rendererPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        bitmap = null;
                    }

                    // Cropping coordinate
                    int left = 175;
                    // The crop rectangle is in pixels of the 2.5x render.
                    int top = 1135;
                    int width = 412;
                    int height = 412;

                    // Ritaglia il inquadratura
                    if (bitmap != null && bitmap.getWidth() == 1487 && bitmap.getHeight() == 2105) {
                        // The crop covers x from 175 to 587 and y from 1135 to 1547, inside the
                        // 1487 by 2105 render. Any other rendered size skips decoding, which
                        // leaves messageDecoded null and leads to the invalid-code toast.
                        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, left, top, width, height, null, false);

                        if (croppedBitmap != null) {
                            // Decodifica qr code
                            messageDecoded = QrDecoder.decode(croppedBitmap);
                        }
                    }
                } else {
                    Bitmap bitmap = null;
                    // Images are decoded whole; decodeStream returns null for data it cannot read,
                    // and that also ends in the invalid-code toast.
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            // Decodifica qr code
                            messageDecoded = QrDecoder.decode(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Decodifica fallita, o il qr code non è un green pass
                if (messageDecoded == null || !(messageDecoded.startsWith("HC1") || messageDecoded.startsWith("HC2"))) {
                    // A result counts only if it starts with HC1 or HC2; no result or any other
                    // text gives the invalid-code toast on the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, getResources().getString(R.string.qrcode_non_valido), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Altrimenti importa il green pass
                    importRensaTro(messageDecoded);
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scanResult = null;
        // Risultato della scansione del qr code
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            scanResult = IntentIntegrator.parseActivityResult(resultCode, intent);
        }
        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                Toast.makeText(context, getResources().getString(R.string.qrcode_non_valido), Toast.LENGTH_SHORT).show();
            } else {
                // Strings shorter than three characters are compared whole so that substring
                // cannot throw, for example "HC" stays "HC" and fails both checks.
                String start = scanResult.getContents().length() < 3 ? scanResult.getContents() : scanResult.getContents().substring(0, 3);
                if (start.equals("HC1") || start.equals("HC2")) {
                   importRensaTro(scanResult.getContents());
                } else {
                    Toast.makeText(context, getResources().getString(R.string.qrcode_non_valido), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        RensaTro rensaTro;
        try {
            int position = passAdapter.selectedPosition;
            rensaTro = greenPasses.get(position);
        } catch (Exception e) {
            return super.onContextItemSelected(item);
        }

        if (item.getItemId() == R.id.action_delete_green_pass) {
            if (rensaTro != null) {
                final RensaTro finalRensaTro = rensaTro;
                DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancella file adesivo
                        if (finalRensaTro.versione == 1) {
                            for (int i = 0; i < 5; i++) {
                                String filename = String.format(context.getFilesDir() + "/%1$d_%2$d.png", finalRensaTro.id, i);
                                File file = new File(filename);
                                file.delete();
                            }
                        }

                        // Elimina green pass dal db
                        GPWalletDatabase.executor.execute(new DeleteRensaTroTask(rensaTroViewModel.repository, finalRensaTro));
                    }
                };
                // Dialog di conferma
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getResources().getString(R.string.elimina_green_pass_message));
                builder.setPositiveButton(context.getText(android.R.string.yes), yes);
                // No gets a null listener, so it only closes the dialog.
                builder.setNegativeButton(context.getText(android.R.string.no), null);
                builder.create().show();
            }
        }
        return super.onContextItemSelected(item);
    }

    // Acquisti
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    @Override
    public void onPause() {
        // The pause is forwarded by calling k() on adView.k.i before super; a RemoteException is
        // only logged, so the lifecycle call still completes.
        if (adView != null) {
            ws adManager = adView.k;
            try {
                dr adManagerInterface = adManager.i;
                if (adManagerInterface != null) {
                    adManagerInterface.k();
                }
            } catch (RemoteException e) {
                g1.l("#007 Could not call remote method.", e);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Follows the same chain as onPause but calls o(), again before the superclass call.
        if (adView != null) {
            ws adManager = adView.k;
            try {
                dr adManagerInterface = adManager.i;
                if (adManagerInterface != null) {
                    adManagerInterface.o();
                }
            } catch (RemoteException e) {
                g1.l("#007 Could not call remote method.", e);
            }
        }
        super.onResume();
    }
}
