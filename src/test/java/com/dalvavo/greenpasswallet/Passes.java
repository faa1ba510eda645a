package com.dalvavo.greenpasswallet;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.rensatro.data.db.entity.RensaTro;

import com.dalvavo.greenpasswallet.db.database.GPWalletDatabase;
import com.upokecenter.cbor.CBORObject;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.Deflater;

import nl.minvws.encoding.Base45;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: passes stored or encoded as the app expects them, and waiting for its threads. */
final class Passes {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A pass of the given type stored through the app's DAO, off the main thread as the app does. */
    static RensaTro store(int versione, String nome, String cognome) throws Exception {
        RensaTro pass = new RensaTro();
        pass.versione = versione;
        pass.nome = nome;
        pass.cognome = cognome;
        pass.dataNascita = "1980-04-12";
        pass.dataVaccinazione = "2021-06-01";
        pass.certificatoId = "URN:UVCI:01:IT:" + cognome;
        pass.malattiaMirata = "840539006";
        pass.vaccinoProfilassi = "1119349007";
        pass.vaccinoId = "EU/1/20/1528";
        pass.produttoreVaccino = "ORG-100030215";
        pass.dosiRicevute = 2;
        pass.numeroTotaleDosi = 2;
        pass.paeseVaccinazione = "IT";
        pass.emittenteCertificato = "Ministero della Salute";
        pass.codiceQR = "HC1:" + cognome;
        GPWalletDatabase.executor.submit(() -> GPWalletDatabase.getDatabase(context()).getRensaTroDao().insert(pass))
                .get(10, TimeUnit.SECONDS);
        return pass;
    }

    /** Lets the main looper run until the condition holds, while background threads finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** Closes the database singleton, which outlives the test's application otherwise. */
    static void closeDatabase() {
        if (GPWalletDatabase.instance != null) {
            GPWalletDatabase.instance.close();
            GPWalletDatabase.instance = null;
        }
    }

    /** A pass QR text: CWT with the -260/1 certificate, in a COSE_Sign1, zlib, base45, "HC1:". */
    static String hc1(String nome, String cognome) {
        CBORObject vaccination = CBORObject.NewMap().Add("tg", "840539006").Add("vp", "1119349007")
                .Add("mp", "EU/1/20/1528").Add("ma", "ORG-100030215").Add("dn", 1).Add("sd", 2)
                .Add("dt", "2021-06-01").Add("co", "IT").Add("is", "Ministero della Salute")
                .Add("ci", "URN:UVCI:01:IT:ABC#1");
        CBORObject certificate = CBORObject.NewMap().Add("ver", "1.3.0").Add("dob", "1980-04-12")
                .Add("nam", CBORObject.NewMap().Add("fn", cognome).Add("gn", nome))
                .Add("v", CBORObject.NewArray().Add(vaccination));
        CBORObject payload = CBORObject.NewMap().Add(1, "IT").Add(4, 1700000000).Add(6, 1620000000)
                .Add(-260, CBORObject.NewMap().Add(1, certificate));
        return hc1(sign1(payload.EncodeToBytes()));
    }

    /** A COSE_Sign1 message around the given payload. */
    static byte[] sign1(byte[] payload) {
        CBORObject sign1 = CBORObject.NewArray().Add(CBORObject.NewMap().EncodeToBytes()).Add(CBORObject.NewMap())
                .Add(payload).Add(new byte[64]);
        return CBORObject.FromObjectAndTag(sign1, 18).EncodeToBytes();
    }

    /** The given bytes as a pass QR text: zlib, base45, "HC1:". */
    static String hc1(byte[] cose) {
        Deflater deflater = new Deflater();
        deflater.setInput(cose);
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        byte[] compressed = new byte[length];
        System.arraycopy(buffer, 0, compressed, 0, length);
        return "HC1:" + Base45.getEncoder().encodeToString(compressed);
    }
}
