package com.dalvavo.greenpasswallet.db.database;

import android.annotation.SuppressLint;
import android.content.Context;

import app.rensatro.dao.RensaTroDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GPWalletDatabase extends RoomDatabase {

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    public abstract RensaTroDao getRensaTroDao();

    @SuppressLint("StaticFieldLeak")
    public static volatile GPWalletDatabase instance;

    public static GPWalletDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (GPWalletDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), GPWalletDatabase.class, "gpwallet_database")
                            .addMigrations(migration1To2)
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Moves schema 1 to 2 by rebuilding the table, since SQLite cannot change existing columns in
     * place. Only id is carried over, and every copied row gets versione 1.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE new_RensaTro (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "versione INTEGER NOT NULL, " +
                    "dataScadenza INTEGER, " +
                    "dataEmissione INTEGER, " +
                    "dosiRicevute INTEGER, " +
                    "numeroTotaleDosi INTEGER, " +
                    "dataNascita TEXT, " +
                    "dataVaccinazione TEXT, " +
                    "emittenteCodiceQR TEXT, " +
                    "cognome TEXT, " +
                    "nome TEXT, " +
                    "produttoreVaccino TEXT, " +
                    "vaccinoProfilassi TEXT, " +
                    "paeseVaccinazione TEXT, " +
                    "certificatoId TEXT, " +
                    "vaccinoId TEXT, " +
                    "emittenteCertificato TEXT, " +
                    "malattiaMirata TEXT, " +
                    "codiceQR TEXT)");

            // versione is NOT NULL with no default, so the copy has to supply a value. All other
            // columns start out null.
            database.execSQL("INSERT INTO new_RensaTro (id, versione) SELECT id, 1 FROM RensaTro");

            // The old table is dropped before the rename to free the name RensaTro. Renaming
            // first would fail on the name clash.
            database.execSQL("DROP TABLE RensaTro");

            database.execSQL("ALTER TABLE new_RensaTro RENAME TO RensaTro");
        }
    };
}
