/*
 * Concrete Room database for the single RensaTro table. createOpenHelper builds a RoomOpenHelper
 * whose delegate creates, drops, opens and validates the version-2 schema, and hands it as the
 * callback to the helper made by the configuration's factory. createInvalidationTracker watches
 * RensaTro, clearAllTables empties it, and getRensaTroDao creates one shared DAO on first use. No
 * auto-migrations or specs are declared, so upgrades come from migration1To2, which getDatabase
 * registers.
 */
package com.dalvavo.greenpasswallet.db.database;

import android.content.Context;

import app.rensatro.dao.RensaTroDao;
import app.rensatro.dao.RensaTroDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class GPWalletDatabase_Impl extends GPWalletDatabase {
  public static final int DB_VERSION = 0;

  /**
   * Cached DAO; volatile so the unlocked first check in getRensaTroDao never sees a partly built
   * instance from another thread.
   */
  public volatile RensaTroDao _rensaTroDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // Version 2 is compared with the version stored in the file: a new file goes through
    // createAllTables, an older one through the registered migrations and then onValidateSchema.
    // The two strings after the delegate are the identity hash and a legacy hash; a stored hash
    // matching neither makes opening fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates the version-2 table directly. Its columns have to stay identical to those in
        // migration1To2 and in the expected map of onValidateSchema. Otherwise a migrated database fails
        // validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RensaTro` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versione` INTEGER NOT NULL, `dataScadenza` INTEGER, `dataEmissione` INTEGER, `dosiRicevute` INTEGER, `numeroTotaleDosi` INTEGER, `dataNascita` TEXT, `dataVaccinazione` TEXT, `emittenteCodiceQR` TEXT, `cognome` TEXT, `nome` TEXT, `produttoreVaccino` TEXT, `vaccinoProfilassi` TEXT, `paeseVaccinazione` TEXT, `certificatoId` TEXT, `vaccinoId` TEXT, `emittenteCertificato` TEXT, `malattiaMirata` TEXT, `codiceQR` TEXT)");
        // id is an integer primary key, so rerunning the insert below replaces the id-42 row
        // rather than adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row with id 42 holds the schema identity hash. It is the same string as the
        // first hash passed to RoomOpenHelper below, so a schema change has to update both.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd242f98b625c9e184c6208dd4540d85')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table so it can be recreated. The loop only checks that each callback is
        // non-null.
        _db.execSQL("DROP TABLE IF EXISTS `RensaTro`");
        if (GPWalletDatabase_Impl.this.mCallbacks != null) {
          int _size = GPWalletDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(GPWalletDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // As in dropAllTables, each callback is only checked for null; a null entry throws
        // NullPointerException and stops the loop.
        if (GPWalletDatabase_Impl.this.mCallbacks != null) {
          int _size = GPWalletDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(GPWalletDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker and each callback receives the opened database.
        GPWalletDatabase_Impl.this.mDatabase = _db;
        GPWalletDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (GPWalletDatabase_Impl.this.mCallbacks != null) {
          int _size = GPWalletDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            GPWalletDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing has to happen before migrations; migration1To2 does its whole rebuild inside
      // migrate.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Runs after the migrations; drops any FTS sync triggers left in the file so none outlive
        // the migrated schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected RensaTro schema, sized for its 19 columns. Each entry gives the name,
        // type, not-null flag, primary-key position (1 only for id) and no default. It is compared
        // with equals against the schema read from the database, so any difference in type,
        // nullability or key fails.
        final HashMap<String, TableInfo.Column> _columnsRensaTro = new HashMap<String, TableInfo.Column>(19);
        _columnsRensaTro.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // versione is the only not-null column besides id, matching NOT NULL in both
        // createAllTables and migration1To2; loosening it in either place makes that path fail
        // validation.
        _columnsRensaTro.put("versione", new TableInfo.Column("versione", "INTEGER", true, 0, null, 1));
        // Type strings are compared too, so dataScadenza being INTEGER here but TEXT in a CREATE
        // statement would fail validation.
        _columnsRensaTro.put("dataScadenza", new TableInfo.Column("dataScadenza", "INTEGER", false, 0, null, 1));
        _columnsRensaTro.put("dataEmissione", new TableInfo.Column("dataEmissione", "INTEGER", false, 0, null, 1));
        _columnsRensaTro.put("dosiRicevute", new TableInfo.Column("dosiRicevute", "INTEGER", false, 0, null, 1));
        _columnsRensaTro.put("numeroTotaleDosi", new TableInfo.Column("numeroTotaleDosi", "INTEGER", false, 0, null, 1));
        _columnsRensaTro.put("dataNascita", new TableInfo.Column("dataNascita", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("dataVaccinazione", new TableInfo.Column("dataVaccinazione", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("emittenteCodiceQR", new TableInfo.Column("emittenteCodiceQR", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("cognome", new TableInfo.Column("cognome", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("produttoreVaccino", new TableInfo.Column("produttoreVaccino", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("vaccinoProfilassi", new TableInfo.Column("vaccinoProfilassi", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("paeseVaccinazione", new TableInfo.Column("paeseVaccinazione", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("certificatoId", new TableInfo.Column("certificatoId", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("vaccinoId", new TableInfo.Column("vaccinoId", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("emittenteCertificato", new TableInfo.Column("emittenteCertificato", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("malattiaMirata", new TableInfo.Column("malattiaMirata", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("codiceQR", new TableInfo.Column("codiceQR", "TEXT", false, 0, null, 1));
        // Both sets are empty, so an index or foreign key present on the live table makes the two
        // TableInfo objects unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRensaTro = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRensaTro = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRensaTro = new TableInfo("RensaTro", _columnsRensaTro, _foreignKeysRensaTro, _indicesRensaTro);
        // Reads the columns, foreign keys and indices the opened file really has; a missing
        // RensaTro table yields no columns and so fails the comparison.
        final TableInfo _existingRensaTro = TableInfo.read(_db, "RensaTro");
        if (!_infoRensaTro.equals(_existingRensaTro)) {
          // RoomOpenHelper turns a false result into an IllegalStateException carrying this text,
          // so the error shows the expected and found schemas side by side.
          return new RoomOpenHelper.ValidationResult(false, "RensaTro(com.dalvavo.greenpasswallet.db.model.RensaTro).\n"
                  + " Expected:\n" + _infoRensaTro + "\n"
                  + " Found:\n" + _existingRensaTro);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dd242f98b625c9e184c6208dd4540d85", "127a49fe13eb7221c508f1bc4e9ec8bc");
    final Context _context = _configuration.context;
    // The name may be null, as for an in-memory database, and is passed on unchanged.
    final String _name = _configuration.name;
    // A null context stops here, before sqliteOpenHelperFactory is asked for a helper.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Attaching _openCallback routes the helper's create, upgrade and open events into the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so RensaTro is the only table passed on.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RensaTro");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because the
    // delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    // Opens the database first if needed, which may run createAllTables or migration1To2 before
    // anything is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls it
      // back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RensaTro`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file; the cursor is closed at
      // once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when this call is nested in an outer
      // transaction the file is simply not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RensaTroDao is registered with no type converters.
    _typeConvertersMap.put(RensaTroDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty, fixed-size list: there are no auto-migrations.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public RensaTroDao getRensaTroDao() {
    if (_rensaTroDao != null) {
      return _rensaTroDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null build only one
        // RensaTroDao_Impl.
        if(_rensaTroDao == null) {
          _rensaTroDao = new RensaTroDao_Impl(this);
        }
        return _rensaTroDao;
      }
    }
  }
}
