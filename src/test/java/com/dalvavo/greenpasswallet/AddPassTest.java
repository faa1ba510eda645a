/*
 * Drives MainActivity's add flow end to end. Each test taps the add button, picks camera, image or
 * PDF in the dialog, and feeds a result back to the activity that choice started. It then waits
 * for the toast and for the list's adapter to reach an expected count. For PDFs, two shadows
 * replace PdfRenderer and its Page: the renderer takes the page size from the file's MediaBox and
 * the page paints a bitmap the test chose. A test thereby decides both the page size and where the
 * QR code sits.
 */
package com.dalvavo.greenpasswallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        // Idling lets the click's dialog be shown before ShadowDialog reads it. Clicking position
        // source runs PassSourceDialog's branch (0 camera, 1 image, 2 PDF), and shadowOf then
        // hands back the intent that branch launched.
        activity.findViewById(R.id.floatingActionButton_green_pass_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, source, source);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void scan(int resultCode, String contents) {
        ShadowActivity.IntentForResult scan = choose(0);
        // A cancelled scan is delivered with no data Intent at all; the test expects the same
        // refusal toast as for a text that is not a pass.
        Intent result = contents == null ? null : new Intent().putExtra("SCAN_RESULT", contents);
        shadowOf(activity).receiveResult(scan.intent, resultCode, result);
    }

    private void pick(int source, File file) {
        // The file Uri comes back as the GetContent result. The activity's result registry routes
        // it to the callback PassSourceDialog.pickFile registered, which calls decodeQrFromUri
        // although the dialog is already closed.
        shadowOf(activity).receiveResult(choose(source).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private void waitForToast(int text) throws InterruptedException {
        String expected = activity.getString(text);
        // Only the latest toast is compared, so tests reset ShadowToast between steps that expect
        // the same text; otherwise the earlier toast would end the wait at once.
        Passes.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private RensaTroAdapter storedPasses(int count) throws InterruptedException {
        RensaTroAdapter adapter = (RensaTroAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView_green_pass)).getAdapter();
        // Polled rather than read once, since passes are stored by tasks run off the main thread.
        Passes.waitFor(() -> adapter.getItemCount() == count);
        return adapter;
    }

    private File png(Bitmap bitmap) throws Exception {
        // Every file goes to the same cache path, so each call replaces the last.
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
        // getName is nome then cognome, giving Anna Rossi, and the vaccination date stays in the
        // stored yyyy-MM-dd form.
        assertEquals("Anna Rossi", adapter.passes.get(0).getName());
        assertEquals("2021-06-01", adapter.passes.get(0).dataVaccinazione);
        assertEquals(2, adapter.passes.get(0).versione);
        // A second camera choice, made after the first scan is done, checks the scan intent
        // itself: the portrait capture activity, the expected request code, and QR_CODE as the
        // only format.
        ShadowActivity.IntentForResult camera = choose(0);
        assertEquals(PortraitCaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(49374, camera.requestCode);
        assertEquals("QR_CODE", camera.intent.getStringExtra("SCAN_FORMATS"));
    }

    @Test
    public void otherScansAreRefusedAndStoreNothing() throws Exception {
        // Text without the HC1: prefix gives qrcode_non_valido, and so does a cancelled scan. An
        // HC1: text that fails to decode, here through bad base45, gives errore.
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
        // The BitMatrix is copied cell by cell into opaque black and white pixels of the same 400
        // x 400 size, which is the form QrDecoder reads back through getPixels.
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
        // A white image holds no code for the decoder to find. A readable QR code whose text, abc,
        // is not a pass is refused with the same toast.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        pick(1, png(blank));
        waitForToast(R.string.qrcode_non_valido);
        ShadowToast.reset();
        pick(1, png(qr("abc")));

        waitForToast(R.string.qrcode_non_valido);
        storedPasses(0);
    }

    /** A one-page PDF of the given size in points. */
    private File pdf(int width, int height) throws Exception {
        File pdf = new File(activity.getCacheDir(), "pass.pdf");
        // Only the MediaBox matters here: the PageRenderer shadow finds it with a regex, so
        // pdf(595, 842) yields an A4 page of 595 x 842 points.
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj <</Type/Catalog/Pages 2 0 R>> endobj\n"
                + "2 0 obj <</Type/Pages/Kids[3 0 R]/Count 1>> endobj\n"
                + "3 0 obj <</Type/Page/Parent 2 0 R/MediaBox[0 0 " + width + " " + height + "]>> endobj\n"
                + "trailer <</Root 1 0 R>>\n%%EOF\n").getBytes());
        return pdf;
    }

    /** What the PDF page shows: white, with the QR code of the text at the given place. */
    private static void pageShows(String text, int left, int top) throws Exception {
        // The page image has the rendered size, 1487 x 2105, so left and top are page pixels. It
        // is static and serves every page rendered later in the test.
        RenderedPage.image = Bitmap.createBitmap(1487, 2105, Bitmap.Config.ARGB_8888);
        RenderedPage.image.eraseColor(0xFFFFFFFF);
        new Canvas(RenderedPage.image).drawBitmap(qr(text), null, new Rect(left, top, left + 412, top + 412), null);
    }

    // The A4 page (595 x 842 pt) is rendered at 2.5 times its size, 1487 x 2105, and the QR code is
    // read where the pass has it; the file descriptor is closed after rendering
    @Test
    @Config(shadows = {PageRenderer.class, RenderedPage.class})
    public void aPdfWithAPassQrInItsPlaceStoresIt() throws Exception {
        String text = Passes.hc1("Marta", "Conti");
        // With a 412 pixel side, 175 and 1135 put the code at x 175..587 and y 1135..1547, where
        // the pass has it.
        pageShows(text, 175, 1135);
        ShadowActivity.IntentForResult picker = choose(2);
        assertEquals("application/pdf", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf(595, 842))));

        waitForToast(R.string.successo);
        assertEquals(text, storedPasses(1).passes.get(0).codiceQR);
    }

    @Test
    @Config(shadows = {PageRenderer.class, RenderedPage.class})
    public void aPdfOfAnotherSizeOrWithTheQrElsewhereIsRefused() throws Exception {
        String text = Passes.hc1("Marta", "Conti");
        pageShows(text, 175, 1135);
        // The same image with a 612 x 792 MediaBox: the page is not A4, so it is refused although
        // the code sits where an A4 pass has it.
        pick(2, pdf(612, 792));
        waitForToast(R.string.qrcode_non_valido);
        ShadowToast.reset();
        // 700 and 200 put the code at x 700..1112 and y 200..612, away from the pass's place, so
        // the A4 file is refused too.
        pageShows(text, 700, 200);
        pick(2, pdf(595, 842));

        waitForToast(R.string.qrcode_non_valido);
        storedPasses(0);
    }

    /** The run's PdfRenderer, as Robolectric has none: one page, of the size the file's MediaBox gives. */
    @Implements(PdfRenderer.class)
    public static class PageRenderer {
        /**
         * The PdfRenderer being shadowed; openPage passes it to Page's real constructor, whose
         * shadow then extracts this object to learn the page size.
         */
        @RealObject
        private PdfRenderer renderer;
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // Reads the whole file as text through the app's descriptor. A file without a MediaBox
            // [0 0 w h] makes construction throw IOException, as the real constructor does for a
            // file it cannot read.
            String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes());
            Matcher box = Pattern.compile("/MediaBox\\[0 0 (\\d+) (\\d+)]").matcher(pdf);
            if (!box.find()) {
                throw new IOException("not a PDF");
            }
            width = Integer.parseInt(box.group(1));
            height = Integer.parseInt(box.group(2));
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Called reflectively so that Robolectric runs RenderedPage's __constructor__, which
            // links the page to this renderer.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }
    }

    /** The run's page: the test's image stretched over the bitmap it is rendered into. */
    @Implements(PdfRenderer.Page.class)
    public static class RenderedPage {
        /**
         * Static, so pageShows can set it before the app opens the page; a later pageShows call
         * replaces it.
         */
        static Bitmap image;
        private PageRenderer document;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            document = Shadow.extract(renderer);
        }

        @Implementation
        protected int getWidth() {
            return document.width;
        }

        @Implementation
        protected int getHeight() {
            return document.height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // destClip, transform and renderMode are ignored, and the image is stretched over the
            // whole destination. It therefore lands pixel for pixel only in a 1487 x 2105 bitmap,
            // the A4 size at 2.5 times.
            new Canvas(destination).drawBitmap(image, null, new Rect(0, 0, destination.getWidth(), destination.getHeight()), null);
        }

        @Implementation
        protected void close() {
        }
    }
}
