package com.dalvavo.greenpasswallet.db.database;

import android.content.Context;

import app.rensatro.dao.RensaTroDao;
import app.rensatro.dao.RensaTroDao_Impl;

import c.t.j_2;
import c.t.l;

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

  public volatile RensaTroDao _rensaTroDao;

  @Override
  public c.v.a.c_2 e(c.t.c_2 _configuration) {
    // 2 is the schema version these callbacks describe, matching the target of migration1To2.
    final l _openCallback = new l(_configuration, new l.a_2(2) {
      @Override
      public void a(c.v.a.b_2 _db) {
        // Creates the version-2 table directly. Its columns have to stay identical to those in
        // migration1To2 and in the expected map in g. Otherwise a migrated database fails
        // validation.
        _db.f("CREATE TABLE IF NOT EXISTS `RensaTro` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versione` INTEGER NOT NULL, `dataScadenza` INTEGER, `dataEmissione` INTEGER, `dosiRicevute` INTEGER, `numeroTotaleDosi` INTEGER, `dataNascita` TEXT, `dataVaccinazione` TEXT, `emittenteCodiceQR` TEXT, `cognome` TEXT, `nome` TEXT, `produttoreVaccino` TEXT, `vaccinoProfilassi` TEXT, `paeseVaccinazione` TEXT, `certificatoId` TEXT, `vaccinoId` TEXT, `emittenteCertificato` TEXT, `malattiaMirata` TEXT, `codiceQR` TEXT)");
        _db.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row with id 42 holds the schema identity hash. It is the same string as the
        // first hash passed to l below, so a schema change has to update both.
        _db.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd242f98b625c9e184c6208dd4540d85')");
      }

      @Override
      public void b(c.v.a.b_2 _db) {
        // Drops the table so it can be recreated. The loop only checks that each entry of g is
        // non-null.
        _db.f("DROP TABLE IF EXISTS `RensaTro`");
        if (GPWalletDatabase_Impl.this.g != null) {
          int _size = GPWalletDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(GPWalletDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void c(c.v.a.b_2 _db) {
        if (GPWalletDatabase_Impl.this.g != null) {
          int _size = GPWalletDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(GPWalletDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(c.v.a.b_2 _db) {
        // a is set before m and each entry of g receive the opened database.
        GPWalletDatabase_Impl.this.a = _db;
        GPWalletDatabase_Impl.this.m(_db);
        if (GPWalletDatabase_Impl.this.g != null) {
          int _size = GPWalletDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            GPWalletDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(c.v.a.b_2 _db) {
      }

      @Override
      public void f(c.v.a.b_2 _db) {
        c.t.s.b_2.a(_db);
      }

      @Override
      public l.b_2 g(c.v.a.b_2 _db) {
        // The expected RensaTro schema, sized for its 19 columns. Each entry gives the name,
        // type, not-null flag, primary-key position (1 only for id) and no default. It is compared
        // with equals against the schema read from the database, so any difference in type,
        // nullability or key fails.
        final HashMap<String, c.t.s.c_2.a_2> _columnsRensaTro = new HashMap<String, c.t.s.c_2.a_2>(19);
        _columnsRensaTro.put("id", new c.t.s.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRensaTro.put("versione", new c.t.s.c_2.a_2("versione", "INTEGER", true, 0, null, 1));
        _columnsRensaTro.put("dataScadenza", new c.t.s.c_2.a_2("dataScadenza", "INTEGER", false, 0, null, 1));
        _columnsRensaTro.put("dataEmissione", new c.t.s.c_2.a_2("dataEmissione", "INTEGER", false, 0, null, 1));
        _columnsRensaTro.put("dosiRicevute", new c.t.s.c_2.a_2("dosiRicevute", "INTEGER", false, 0, null, 1));
        _columnsRensaTro.put("numeroTotaleDosi", new c.t.s.c_2.a_2("numeroTotaleDosi", "INTEGER", false, 0, null, 1));
        _columnsRensaTro.put("dataNascita", new c.t.s.c_2.a_2("dataNascita", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("dataVaccinazione", new c.t.s.c_2.a_2("dataVaccinazione", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("emittenteCodiceQR", new c.t.s.c_2.a_2("emittenteCodiceQR", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("cognome", new c.t.s.c_2.a_2("cognome", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("nome", new c.t.s.c_2.a_2("nome", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("produttoreVaccino", new c.t.s.c_2.a_2("produttoreVaccino", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("vaccinoProfilassi", new c.t.s.c_2.a_2("vaccinoProfilassi", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("paeseVaccinazione", new c.t.s.c_2.a_2("paeseVaccinazione", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("certificatoId", new c.t.s.c_2.a_2("certificatoId", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("vaccinoId", new c.t.s.c_2.a_2("vaccinoId", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("emittenteCertificato", new c.t.s.c_2.a_2("emittenteCertificato", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("malattiaMirata", new c.t.s.c_2.a_2("malattiaMirata", "TEXT", false, 0, null, 1));
        _columnsRensaTro.put("codiceQR", new c.t.s.c_2.a_2("codiceQR", "TEXT", false, 0, null, 1));
        final HashSet<c.t.s.c_2.b_2> _foreignKeysRensaTro = new HashSet<c.t.s.c_2.b_2>(0);
        final HashSet<c.t.s.c_2.d_2> _indicesRensaTro = new HashSet<c.t.s.c_2.d_2>(0);
        final c.t.s.c_2 _infoRensaTro = new c.t.s.c_2("RensaTro", _columnsRensaTro, _foreignKeysRensaTro, _indicesRensaTro);
        final c.t.s.c_2 _existingRensaTro = c.t.s.c_2.a(_db, "RensaTro");
        // A mismatch is returned as false with both schemas in the message rather than thrown
        // here.
        if (!_infoRensaTro.equals(_existingRensaTro)) {
          return new l.b_2(false, "RensaTro(com.dalvavo.greenpasswallet.db.model.RensaTro).\n"
                  + " Expected:\n" + _infoRensaTro + "\n"
                  + " Found:\n" + _existingRensaTro);
        }
        return new l.b_2(true, null);
      }
    }, "dd242f98b625c9e184c6208dd4540d85", "127a49fe13eb7221c508f1bc4e9ec8bc");
    final Context _context = _configuration.b;
    final String _name = _configuration.c;
    // A null context stops here, before _configuration.a is asked for a helper.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c.v.a.c_2.b_2 _sqliteConfig = new c.v.a.c_2.b_2(_context, _name, _openCallback, false);
    final c.v.a.c_2 _helper = _configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public j_2 d() {
    // There are no shadow tables or views, so RensaTro is the only table passed on.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new j_2(this, _shadowTablesMap, _viewTables, "RensaTro");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RensaTroDao is registered with no type converters.
    _typeConvertersMap.put(RensaTroDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public List<c.t.r.b_2> g(
      final Map<Class<? extends c.t.r.a_2>, c.t.r.a_2> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends c.t.r.a_2>> h() {
    final HashSet<Class<? extends c.t.r.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c.t.r.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public RensaTroDao getRensaTroDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read skip the lock once
    // the DAO exists. The second check under the lock keeps two racing threads from building two
    // DAO instances.
    if (_rensaTroDao != null) {
      return _rensaTroDao;
    } else {
      synchronized(this) {
        if(_rensaTroDao == null) {
          _rensaTroDao = new RensaTroDao_Impl(this);
        }
        return _rensaTroDao;
      }
    }
  }
}
