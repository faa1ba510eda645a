/*
 * Maps RensaTro objects to rows of the RensaTro table and back for the RensaTroDao interface. The
 * constructor builds two statement adapters on the shared RoomDatabase: one binds all nineteen
 * fields into an INSERT, and the other binds only the id into a DELETE. insert and delete each
 * wrap their adapter call in a transaction on the calling thread. getAll and getById take a pooled
 * query and hand a Callable to the invalidation tracker, and that Callable walks a cursor and
 * copies each column into a new RensaTro. The INSERT column list and the bind indices must stay in
 * the same order, while reads look columns up by name.
 */
package app.rensatro.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.rensatro.data.db.entity.RensaTro;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Room implementation of RensaTroDao. Each write runs in its own transaction, and each read is a
 * LiveData that re-queries whenever the RensaTro table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RensaTroDao_Impl implements RensaTroDao {
  // Used by both adapters, every transaction and the invalidation tracker that drives the LiveData
  // reads, so all statements here run against this one instance.
  private final RoomDatabase database;

  // Built once in the constructor; the adapter compiles the INSERT from createQuery and reuses
  // that statement, calling bind before each execution.
  private final EntityInsertionAdapter<RensaTro> insertionAdapter;

  // Deletes by primary key only, because its bind reads nothing but id.
  private final EntityDeletionOrUpdateAdapter<RensaTro> deletionAdapter;

  private final AtomicBoolean stmtClosed = new AtomicBoolean(false);

  // The adapters need the database when they are built, so they are created here; no query runs
  // until insert or delete is called or a LiveData observer triggers a read.
  public RensaTroDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RensaTro>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new object whose id is still 0 lets SQLite
        // choose the key when id is an integer primary key, while an id of 12 is stored as 12. OR
        // ABORT makes a duplicate id fail the statement with a constraint exception instead of
        // replacing the existing row. The nineteen placeholders match the column list by position.
        return "INSERT OR ABORT INTO `RensaTro` (`id`,`versione`,`dataScadenza`,`dataEmissione`,`dosiRicevute`,`numeroTotaleDosi`,`dataNascita`,`dataVaccinazione`,`emittenteCodiceQR`,`cognome`,`nome`,`produttoreVaccino`,`vaccinoProfilassi`,`paeseVaccinazione`,`certificatoId`,`vaccinoId`,`emittenteCertificato`,`malattiaMirata`,`codiceQR`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RensaTro value) {
        // Index 1 is id, the placeholder wrapped in nullif; id and versione are bound without a
        // null check because they are plain ints on read as well.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.versione);
        // A null Integer field binds NULL instead of being unboxed, which would throw
        // NullPointerException; a value such as 3 is widened to long for bindLong.
        if (value.dataScadenza == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.dataScadenza);
        }
        if (value.dataEmissione == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.dataEmissione);
        }
        if (value.dosiRicevute == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.dosiRicevute);
        }
        if (value.numeroTotaleDosi == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.numeroTotaleDosi);
        }
        // From index 7 on, every field is a String bound as text, with NULL for a null field;
        // index 19 (codiceQR) must stay in step with the last column named in createQuery.
        if (value.dataNascita == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.dataNascita);
        }
        if (value.dataVaccinazione == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.dataVaccinazione);
        }
        if (value.emittenteCodiceQR == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.emittenteCodiceQR);
        }
        if (value.cognome == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.cognome);
        }
        if (value.nome == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.nome);
        }
        if (value.produttoreVaccino == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.produttoreVaccino);
        }
        if (value.vaccinoProfilassi == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.vaccinoProfilassi);
        }
        if (value.paeseVaccinazione == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.paeseVaccinazione);
        }
        if (value.certificatoId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.certificatoId);
        }
        if (value.vaccinoId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.vaccinoId);
        }
        if (value.emittenteCertificato == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.emittenteCertificato);
        }
        if (value.malattiaMirata == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.malattiaMirata);
        }
        if (value.codiceQR == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.codiceQR);
        }
      }
    };
    // The adapter reuses this statement for each handle call and binds only the object's id; every
    // other field of the object is ignored.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RensaTro>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RensaTro` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RensaTro value) {
        // An object whose id matches no row deletes nothing and raises no error, because delete
        // discards the affected-row count from handle.
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insert(final RensaTro rensaTro) {
    // Room's guard against calling this blocking method from the context of a suspending
    // transaction; it throws rather than running the write.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // If the INSERT fails, for example on a duplicate id under OR ABORT, the exception skips
      // setTransactionSuccessful and the finally block rolls the transaction back. Nothing is
      // returned here, so the key SQLite chooses for an id of 0 is not reported to the caller.
      insertionAdapter.insert(rensaTro);
      this.database.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful has run, and otherwise rolls
      // back; it sits in finally so the transaction is never left open after an exception.
      this.database.endTransaction();
    }
  }

  @Override
  public void delete(final RensaTro rensaTro) {
    // Same guard as in insert.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Runs DELETE ... WHERE id = ? with this object's id; a failure skips
      // setTransactionSuccessful, so the finally block rolls back just as in insert.
      deletionAdapter.handle(rensaTro);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public LiveData<List<RensaTro>> getAll() {
    final String _sql = "SELECT * from RensaTro";
    // Zero bind arguments. The statement comes from Room's pool and is kept for the life of the
    // LiveData, because the Callable reruns it after every table change; it goes back to the pool
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the RensaTro table. False means the query is not wrapped in a transaction,
    // and the callable runs again after each change to that table.
    return database.getInvalidationTracker().createLiveData(new String[]{"RensaTro"}, false, new Callable<List<RensaTro>>() {
      @Override
      public List<RensaTro> call() throws Exception {
        // False means the cursor is not copied into memory first, and null passes no cancellation
        // signal; this runs on the LiveData's background executor, not on the caller's thread.
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are resolved by name once per run, and a missing column throws
          // IllegalArgumentException, so a field renamed without a matching table change fails
          // here instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersione = CursorUtil.getColumnIndexOrThrow(_cursor, "versione");
          final int _cursorIndexOfDataScadenza = CursorUtil.getColumnIndexOrThrow(_cursor, "dataScadenza");
          final int _cursorIndexOfDataEmissione = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEmissione");
          final int _cursorIndexOfDosiRicevute = CursorUtil.getColumnIndexOrThrow(_cursor, "dosiRicevute");
          final int _cursorIndexOfNumeroTotaleDosi = CursorUtil.getColumnIndexOrThrow(_cursor, "numeroTotaleDosi");
          final int _cursorIndexOfDataNascita = CursorUtil.getColumnIndexOrThrow(_cursor, "dataNascita");
          final int _cursorIndexOfDataVaccinazione = CursorUtil.getColumnIndexOrThrow(_cursor, "dataVaccinazione");
          final int _cursorIndexOfEmittenteCodiceQR = CursorUtil.getColumnIndexOrThrow(_cursor, "emittenteCodiceQR");
          final int _cursorIndexOfCognome = CursorUtil.getColumnIndexOrThrow(_cursor, "cognome");
          final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfProduttoreVaccino = CursorUtil.getColumnIndexOrThrow(_cursor, "produttoreVaccino");
          final int _cursorIndexOfVaccinoProfilassi = CursorUtil.getColumnIndexOrThrow(_cursor, "vaccinoProfilassi");
          final int _cursorIndexOfPaeseVaccinazione = CursorUtil.getColumnIndexOrThrow(_cursor, "paeseVaccinazione");
          final int _cursorIndexOfCertificatoId = CursorUtil.getColumnIndexOrThrow(_cursor, "certificatoId");
          final int _cursorIndexOfVaccinoId = CursorUtil.getColumnIndexOrThrow(_cursor, "vaccinoId");
          final int _cursorIndexOfEmittenteCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "emittenteCertificato");
          final int _cursorIndexOfMalattiaMirata = CursorUtil.getColumnIndexOrThrow(_cursor, "malattiaMirata");
          final int _cursorIndexOfCodiceQR = CursorUtil.getColumnIndexOrThrow(_cursor, "codiceQR");
          // Sized to the row count up front; an empty table yields an empty list, never null.
          final List<RensaTro> _result = new ArrayList<RensaTro>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RensaTro _item;
            _item = new RensaTro();
            // id and versione are copied straight into int fields, while the remaining Integer
            // fields go through isNull first so that a stored NULL stays null instead of becoming
            // 0.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.versione = _cursor.getInt(_cursorIndexOfVersione);
            if (_cursor.isNull(_cursorIndexOfDataScadenza)) {
              _item.dataScadenza = null;
            } else {
              // Example: a row whose dataScadenza is NULL leaves the field null, while a stored 20
              // gives an Integer of 20.
              _item.dataScadenza = _cursor.getInt(_cursorIndexOfDataScadenza);
            }
            if (_cursor.isNull(_cursorIndexOfDataEmissione)) {
              _item.dataEmissione = null;
            } else {
              _item.dataEmissione = _cursor.getInt(_cursorIndexOfDataEmissione);
            }
            if (_cursor.isNull(_cursorIndexOfDosiRicevute)) {
              _item.dosiRicevute = null;
            } else {
              _item.dosiRicevute = _cursor.getInt(_cursorIndexOfDosiRicevute);
            }
            if (_cursor.isNull(_cursorIndexOfNumeroTotaleDosi)) {
              _item.numeroTotaleDosi = null;
            } else {
              _item.numeroTotaleDosi = _cursor.getInt(_cursorIndexOfNumeroTotaleDosi);
            }
            if (_cursor.isNull(_cursorIndexOfDataNascita)) {
              _item.dataNascita = null;
            } else {
              // Text columns follow the same pattern with getString, so a NULL column gives a null
              // field and an empty string stays an empty string.
              _item.dataNascita = _cursor.getString(_cursorIndexOfDataNascita);
            }
            if (_cursor.isNull(_cursorIndexOfDataVaccinazione)) {
              _item.dataVaccinazione = null;
            } else {
              _item.dataVaccinazione = _cursor.getString(_cursorIndexOfDataVaccinazione);
            }
            if (_cursor.isNull(_cursorIndexOfEmittenteCodiceQR)) {
              _item.emittenteCodiceQR = null;
            } else {
              _item.emittenteCodiceQR = _cursor.getString(_cursorIndexOfEmittenteCodiceQR);
            }
            if (_cursor.isNull(_cursorIndexOfCognome)) {
              _item.cognome = null;
            } else {
              _item.cognome = _cursor.getString(_cursorIndexOfCognome);
            }
            if (_cursor.isNull(_cursorIndexOfNome)) {
              _item.nome = null;
            } else {
              _item.nome = _cursor.getString(_cursorIndexOfNome);
            }
            if (_cursor.isNull(_cursorIndexOfProduttoreVaccino)) {
              _item.produttoreVaccino = null;
            } else {
              _item.produttoreVaccino = _cursor.getString(_cursorIndexOfProduttoreVaccino);
            }
            if (_cursor.isNull(_cursorIndexOfVaccinoProfilassi)) {
              _item.vaccinoProfilassi = null;
            } else {
              _item.vaccinoProfilassi = _cursor.getString(_cursorIndexOfVaccinoProfilassi);
            }
            if (_cursor.isNull(_cursorIndexOfPaeseVaccinazione)) {
              _item.paeseVaccinazione = null;
            } else {
              _item.paeseVaccinazione = _cursor.getString(_cursorIndexOfPaeseVaccinazione);
            }
            if (_cursor.isNull(_cursorIndexOfCertificatoId)) {
              _item.certificatoId = null;
            } else {
              _item.certificatoId = _cursor.getString(_cursorIndexOfCertificatoId);
            }
            if (_cursor.isNull(_cursorIndexOfVaccinoId)) {
              _item.vaccinoId = null;
            } else {
              _item.vaccinoId = _cursor.getString(_cursorIndexOfVaccinoId);
            }
            if (_cursor.isNull(_cursorIndexOfEmittenteCertificato)) {
              _item.emittenteCertificato = null;
            } else {
              _item.emittenteCertificato = _cursor.getString(_cursorIndexOfEmittenteCertificato);
            }
            if (_cursor.isNull(_cursorIndexOfMalattiaMirata)) {
              _item.malattiaMirata = null;
            } else {
              _item.malattiaMirata = _cursor.getString(_cursorIndexOfMalattiaMirata);
            }
            if (_cursor.isNull(_cursorIndexOfCodiceQR)) {
              _item.codiceQR = null;
            } else {
              _item.codiceQR = _cursor.getString(_cursorIndexOfCodiceQR);
            }
            // Each row becomes a new RensaTro, so every rerun emits new objects even when the data
            // is unchanged, and observers that compare by reference see a change on every
            // emission.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so that a throw from getColumnIndexOrThrow or a getter does not leak
          // the cursor; the statement itself stays open for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once the Callable is garbage-collected, that is, after the
        // LiveData holding it is no longer reachable; releasing it any earlier would break later
        // reruns.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<RensaTro> getById(int id) {
    final String _sql = "SELECT * from RensaTro WHERE id = ? LIMIT 1";
    // One bind argument, bound once here, so the id is fixed for the life of the returned LiveData
    // and watching another row needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Re-runs after any change to the RensaTro table, not only changes to this row, and emits the
    // row again even if it is unchanged.
    return database.getInvalidationTracker().createLiveData(new String[]{"RensaTro"}, false, new Callable<RensaTro>() {
      @Override
      public RensaTro call() throws Exception {
        // Runs on each emission with the id bound above, using the same false and null arguments
        // as getAll.
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersione = CursorUtil.getColumnIndexOrThrow(_cursor, "versione");
          final int _cursorIndexOfDataScadenza = CursorUtil.getColumnIndexOrThrow(_cursor, "dataScadenza");
          final int _cursorIndexOfDataEmissione = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEmissione");
          final int _cursorIndexOfDosiRicevute = CursorUtil.getColumnIndexOrThrow(_cursor, "dosiRicevute");
          final int _cursorIndexOfNumeroTotaleDosi = CursorUtil.getColumnIndexOrThrow(_cursor, "numeroTotaleDosi");
          final int _cursorIndexOfDataNascita = CursorUtil.getColumnIndexOrThrow(_cursor, "dataNascita");
          final int _cursorIndexOfDataVaccinazione = CursorUtil.getColumnIndexOrThrow(_cursor, "dataVaccinazione");
          final int _cursorIndexOfEmittenteCodiceQR = CursorUtil.getColumnIndexOrThrow(_cursor, "emittenteCodiceQR");
          final int _cursorIndexOfCognome = CursorUtil.getColumnIndexOrThrow(_cursor, "cognome");
          final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfProduttoreVaccino = CursorUtil.getColumnIndexOrThrow(_cursor, "produttoreVaccino");
          final int _cursorIndexOfVaccinoProfilassi = CursorUtil.getColumnIndexOrThrow(_cursor, "vaccinoProfilassi");
          final int _cursorIndexOfPaeseVaccinazione = CursorUtil.getColumnIndexOrThrow(_cursor, "paeseVaccinazione");
          final int _cursorIndexOfCertificatoId = CursorUtil.getColumnIndexOrThrow(_cursor, "certificatoId");
          final int _cursorIndexOfVaccinoId = CursorUtil.getColumnIndexOrThrow(_cursor, "vaccinoId");
          final int _cursorIndexOfEmittenteCertificato = CursorUtil.getColumnIndexOrThrow(_cursor, "emittenteCertificato");
          final int _cursorIndexOfMalattiaMirata = CursorUtil.getColumnIndexOrThrow(_cursor, "malattiaMirata");
          final int _cursorIndexOfCodiceQR = CursorUtil.getColumnIndexOrThrow(_cursor, "codiceQR");
          final RensaTro _result;
          // LIMIT 1 allows at most one row, and when none matches, moveToFirst returns false.
          if(_cursor.moveToFirst()) {
            _result = new RensaTro();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.versione = _cursor.getInt(_cursorIndexOfVersione);
            if (_cursor.isNull(_cursorIndexOfDataScadenza)) {
              _result.dataScadenza = null;
            } else {
              _result.dataScadenza = _cursor.getInt(_cursorIndexOfDataScadenza);
            }
            if (_cursor.isNull(_cursorIndexOfDataEmissione)) {
              _result.dataEmissione = null;
            } else {
              _result.dataEmissione = _cursor.getInt(_cursorIndexOfDataEmissione);
            }
            if (_cursor.isNull(_cursorIndexOfDosiRicevute)) {
              _result.dosiRicevute = null;
            } else {
              _result.dosiRicevute = _cursor.getInt(_cursorIndexOfDosiRicevute);
            }
            if (_cursor.isNull(_cursorIndexOfNumeroTotaleDosi)) {
              _result.numeroTotaleDosi = null;
            } else {
              _result.numeroTotaleDosi = _cursor.getInt(_cursorIndexOfNumeroTotaleDosi);
            }
            if (_cursor.isNull(_cursorIndexOfDataNascita)) {
              _result.dataNascita = null;
            } else {
              _result.dataNascita = _cursor.getString(_cursorIndexOfDataNascita);
            }
            if (_cursor.isNull(_cursorIndexOfDataVaccinazione)) {
              _result.dataVaccinazione = null;
            } else {
              _result.dataVaccinazione = _cursor.getString(_cursorIndexOfDataVaccinazione);
            }
            if (_cursor.isNull(_cursorIndexOfEmittenteCodiceQR)) {
              _result.emittenteCodiceQR = null;
            } else {
              _result.emittenteCodiceQR = _cursor.getString(_cursorIndexOfEmittenteCodiceQR);
            }
            if (_cursor.isNull(_cursorIndexOfCognome)) {
              _result.cognome = null;
            } else {
              _result.cognome = _cursor.getString(_cursorIndexOfCognome);
            }
            if (_cursor.isNull(_cursorIndexOfNome)) {
              _result.nome = null;
            } else {
              _result.nome = _cursor.getString(_cursorIndexOfNome);
            }
            if (_cursor.isNull(_cursorIndexOfProduttoreVaccino)) {
              _result.produttoreVaccino = null;
            } else {
              _result.produttoreVaccino = _cursor.getString(_cursorIndexOfProduttoreVaccino);
            }
            if (_cursor.isNull(_cursorIndexOfVaccinoProfilassi)) {
              _result.vaccinoProfilassi = null;
            } else {
              _result.vaccinoProfilassi = _cursor.getString(_cursorIndexOfVaccinoProfilassi);
            }
            if (_cursor.isNull(_cursorIndexOfPaeseVaccinazione)) {
              _result.paeseVaccinazione = null;
            } else {
              _result.paeseVaccinazione = _cursor.getString(_cursorIndexOfPaeseVaccinazione);
            }
            if (_cursor.isNull(_cursorIndexOfCertificatoId)) {
              _result.certificatoId = null;
            } else {
              _result.certificatoId = _cursor.getString(_cursorIndexOfCertificatoId);
            }
            if (_cursor.isNull(_cursorIndexOfVaccinoId)) {
              _result.vaccinoId = null;
            } else {
              _result.vaccinoId = _cursor.getString(_cursorIndexOfVaccinoId);
            }
            if (_cursor.isNull(_cursorIndexOfEmittenteCertificato)) {
              _result.emittenteCertificato = null;
            } else {
              _result.emittenteCertificato = _cursor.getString(_cursorIndexOfEmittenteCertificato);
            }
            if (_cursor.isNull(_cursorIndexOfMalattiaMirata)) {
              _result.malattiaMirata = null;
            } else {
              _result.malattiaMirata = _cursor.getString(_cursorIndexOfMalattiaMirata);
            }
            if (_cursor.isNull(_cursorIndexOfCodiceQR)) {
              _result.codiceQR = null;
            } else {
              _result.codiceQR = _cursor.getString(_cursorIndexOfCodiceQR);
            }
          } else {
            // Example: getById(5) with no row 5 emits null, and a later insert of row 5 makes the
            // tracker rerun this Callable and emit the row, so observers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes on both the found and the not-found paths.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same release rule as in getAll: the bound statement is needed for every rerun until the
        // Callable is collected.
        _statement.release();
      }
    });
  }
}
