/*
 * Checks how the Room database handles schema versions. A new database opens at user_version 2
 * with an empty RensaTro table. A version 1 file written with plain SQLite is migrated in place,
 * keeping its ids and names and giving the new versione column the value 1.
 */
package com.dalvavo.greenpasswallet.db.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GPWalletDatabaseTest {

    /**
     * Closes and clears the singleton so the next test's getDatabase opens a new file for its own
     * application; both tests open the database through query, so instance is set here.
     */
    @After
    public void closeDatabase() {
        GPWalletDatabase.instance.close();
        GPWalletDatabase.instance = null;
    }

    /**
     * Returns the cursor from the executor thread and fails the test if opening takes more than 10
     * seconds.
     */
    private static Cursor query(Context context, String sql) throws Exception {
        // Room opens (creates, migrates, validates) on first use, off the main thread
        return GPWalletDatabase.executor.submit(() ->
                GPWalletDatabase.getDatabase(context).getOpenHelper().getWritableDatabase().query(sql))
                .get(10, TimeUnit.SECONDS);
    }

    @Test
    public void freshDatabaseIsCreatedAtSchema2() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Cursor cursor = query(context, "PRAGMA user_version");
        cursor.moveToFirst();
        assertEquals(2, cursor.getInt(0));
        assertFalse(query(context, "SELECT * FROM RensaTro").moveToFirst());
    }

    @Test
    public void schema1DatabaseMigratesKeepingItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the file Room opens under gpwallet_database; setVersion(1) below makes Room take
        // it as schema 1 and run its migration.
        File file = context.getDatabasePath("gpwallet_database");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE RensaTro (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, nome TEXT)");
        old.execSQL("INSERT INTO RensaTro (id, nome) VALUES (3, 'Anna'), (7, 'Marco')");
        old.setVersion(1);
        old.close();

        Cursor cursor = query(context, "SELECT id, versione, nome FROM RensaTro ORDER BY id");
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(3, cursor.getInt(0));
        assertEquals(1, cursor.getInt(1));
        assertEquals("Anna", cursor.getString(2));
        cursor.moveToNext();
        assertEquals(7, cursor.getInt(0));
        assertEquals(1, cursor.getInt(1));
        assertEquals("Marco", cursor.getString(2));
    }
}
