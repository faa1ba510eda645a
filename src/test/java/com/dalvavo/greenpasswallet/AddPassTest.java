package com.dalvavo.greenpasswallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.pass.list.RensaTroAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.upokecenter.cbor.CBORObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Adding a pass from the add button: camera scan (J2), image file (J3), PDF (J4). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPassTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void closeDatabase() {
        Passes.closeDatabase();
    }

    /** Taps the add button, picks a source in the dialog and returns what it started. */
    private ShadowActivity.IntentForResult choose(int source) {
        activity.findViewById(R.id.floatingActionButton_green_pass_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, source, source);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void scan(int resultCode, String contents) {
        ShadowActivity.IntentForResult scan = choose(0);
        Intent result = contents == null ? null : new Intent().putExtra("SCAN_RESULT", contents);
        shadowOf(activity).receiveResult(scan.intent, resultCode, result);
    }

    private void pick(int source, File file) {
        shadowOf(activity).receiveResult(choose(source).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private void waitForToast(int text) throws InterruptedException {
        String expected = activity.getString(text);
        Passes.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private RensaTroAdapter storedPasses(int count) throws InterruptedException {
        RensaTroAdapter adapter = (RensaTroAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView_green_pass)).getAdapter();
        Passes.waitFor(() -> adapter.getItemCount() == count);
        return adapter;
    }

    private File png(Bitmap bitmap) throws Exception {
        File file = new File(activity.getCacheDir(), "pass.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void scanningAPassQrStoresIt() throws Exception {
        scan(Activity.RESULT_OK, Passes.hc1("Anna", "Rossi"));

        waitForToast(R.string.successo);
        RensaTroAdapter adapter = storedPasses(1);
        assertEquals("Anna Rossi", adapter.passes.get(0).getName());
        assertEquals("2021-06-01", adapter.passes.get(0).dataVaccinazione);
        assertEquals(2, adapter.passes.get(0).versione);
        ShadowActivity.IntentForResult camera = choose(0);
        assertEquals(PortraitCaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(49374, camera.requestCode);
        assertEquals("QR_CODE", camera.intent.getStringExtra("SCAN_FORMATS"));
    }

    @Test
    public void otherScansAreRefusedAndStoreNothing() throws Exception {
        scan(Activity.RESULT_OK, "https://example.com");
        waitForToast(R.string.qrcode_non_valido);
        ShadowToast.reset();
        scan(Activity.RESULT_CANCELED, null);
        waitForToast(R.string.qrcode_non_valido);
        scan(Activity.RESULT_OK, "HC1:not base45!");
        waitForToast(R.string.errore);
        ShadowToast.reset();
        // CBOR that is no COSE message, bytes that are no CBOR, a COSE message whose payload is no CBOR
        scan(Activity.RESULT_OK, Passes.hc1(CBORObject.NewMap().Add(1, "IT").EncodeToBytes()));
        waitForToast(R.string.errore);
        ShadowToast.reset();
        scan(Activity.RESULT_OK, Passes.hc1(new byte[] {(byte) 0xFF}));
        waitForToast(R.string.errore);
        ShadowToast.reset();
        scan(Activity.RESULT_OK, Passes.hc1(Passes.sign1(new byte[] {(byte) 0xFF})));
        waitForToast(R.string.errore);
        storedPasses(0);
    }

    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, null);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    @Test
    public void anImageWithAPassQrStoresIt() throws Exception {
        String text = Passes.hc1("Marco", "Bianchi");
        pick(1, png(qr(text)));

        waitForToast(R.string.successo);
        assertEquals(text, storedPasses(1).passes.get(0).codiceQR);
    }

    @Test
    public void anImageWithoutAPassQrIsRefused() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        pick(1, png(blank));
        waitForToast(R.string.qrcode_non_valido);
        ShadowToast.reset();
        pick(1, png(qr("abc")));

        waitForToast(R.string.qrcode_non_valido);
        storedPasses(0);
    }

    // PdfRenderer has no implementation under Robolectric: the path runs up to the copy of the
    // picked file, then the page can't be rendered and the QR code is refused
    @Test
    public void aPdfIsCopiedForRendering() throws Exception {
        File pdf = new File(activity.getCacheDir(), "pass.pdf");
        byte[] content = ("%PDF-1.4\n1 0 obj <</Type/Catalog/Pages 2 0 R>> endobj\n"
                + "2 0 obj <</Type/Pages/Kids[3 0 R]/Count 1>> endobj\n"
                + "3 0 obj <</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>> endobj\n"
                + "trailer <</Root 1 0 R>>\n%%EOF\n").getBytes();
        Files.write(pdf.toPath(), content);
        ShadowActivity.IntentForResult picker = choose(2);
        assertEquals("application/pdf", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));

        waitForToast(R.string.qrcode_non_valido);
        assertArrayEquals(content, Files.readAllBytes(new File(activity.getFilesDir(), "temp.pdf").toPath()));
    }
}
