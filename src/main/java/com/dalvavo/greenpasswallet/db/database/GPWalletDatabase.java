package com.dalvavo.greenpasswallet.db.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import app.rensatro.dao.RensaTroDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Set;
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
     * place. The columns that both schemas have are carried over, and every copied row gets versione 1.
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

            // versione is NOT NULL with no default, so the copy has to supply a value. The columns
            // that schema 1 shares with schema 2 are copied; the others start out null.
            Set<String> newColumns = new HashSet<>();
            try (Cursor cursor = database.query("PRAGMA table_info(new_RensaTro)")) {
                while (cursor.moveToNext()) {
                    newColumns.add(cursor.getString(1));
                }
            }
            StringBuilder columns = new StringBuilder();
            try (Cursor cursor = database.query("PRAGMA table_info(RensaTro)")) {
                while (cursor.moveToNext()) {
                    String column = cursor.getString(1);
                    if (newColumns.contains(column) && !column.equals("versione")) {
                        columns.append(column).append(", ");
                    }
                }
            }
            database.execSQL("INSERT INTO new_RensaTro (" + columns + "versione) SELECT " + columns + "1 FROM RensaTro");

            // The old table is dropped before the rename to free the name RensaTro. Renaming
            // first would fail on the name clash.
            database.execSQL("DROP TABLE RensaTro");

            database.execSQL("ALTER TABLE new_RensaTro RENAME TO RensaTro");
        }
    };
}
