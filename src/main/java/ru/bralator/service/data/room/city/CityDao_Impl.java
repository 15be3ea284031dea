/*
 * Keeps cities in the city table through Room and serves them as live lists. Inserts go through a
 * reusable upsert that turns the isForeign flag into an integer, and each read turns it back into
 * a boolean. getAll and getRussianCities each return a Flowable that rereads city after any write
 * to that table; the second keeps only rows whose is_foreign is 0. insertAll and deleteAll run in
 * their own transactions, and clearAndInsert wraps the inherited body in one outer transaction.
 */
package ru.bralator.service.data.room.city;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of CityDao over city. is_foreign is stored as 0 or 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CityDao_Impl extends CityDao {
  // Shared handle that every query, statement and transaction here runs on.
  private final RoomDatabase __db;

  // Upsert reused by insertAll; a city that clashes on a unique or primary key replaces the stored
  // row.
  private final EntityInsertionAdapter<CityEntity> __insertionAdapterOfCityEntity;

  // Compiled once and lent out by deleteAll on each call through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityEntity = new EntityInsertionAdapter<CityEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `city`(`id`,`name`,`is_foreign`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityEntity value) {
        // id is a primitive, so it is bound directly; name is the only column that can be NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        // true binds 1 and false binds 0, which is what the is_foreign = 0 filter below relies on.
        _tmp = value.isForeign() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM city\n                ";
        return _query;
      }
    };
  }

  @Override
  public Flowable<List<CityEntity>> getAll() {
    final String _sql = "\n            SELECT *\n            FROM city\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only city is observed, so the whole table is reread and emitted after any insert or delete
    // there; the query has no arguments, hence the count of 0.
    return RxRoom.createFlowable(__db, false, new String[]{"city"}, new Callable<List<CityEntity>>() {
      @Override
      public List<CityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Looked up by name once per run; a missing column throws before mapping starts.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsForeign = CursorUtil.getColumnIndexOrThrow(_cursor, "is_foreign");
          final List<CityEntity> _result = new ArrayList<CityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CityEntity _item;
            final long _tmpId;
            // On Android's SQLite cursor a NULL in this integer column reads as 0.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsForeign;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsForeign);
            // Any nonzero value counts as foreign, so a stored 2 would read as true, the same as
            // 1.
            _tmpIsForeign = _tmp != 0;
            _item = new CityEntity(_tmpId,_tmpName,_tmpIsForeign);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<CityEntity>> getRussianCities() {
    // The literal 0 matches rows written with isForeign false, so no argument needs binding.
    final String _sql = "\n            SELECT *\n            FROM city\n            WHERE is_foreign = 0\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"city"}, new Callable<List<CityEntity>>() {
      @Override
      public List<CityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsForeign = CursorUtil.getColumnIndexOrThrow(_cursor, "is_foreign");
          final List<CityEntity> _result = new ArrayList<CityEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CityEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsForeign;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsForeign);
            _tmpIsForeign = _tmp != 0;
            _item = new CityEntity(_tmpId,_tmpName,_tmpIsForeign);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Hands the pooled query back when the callable is garbage collected, since each rerun
      // reuses the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(final List<CityEntity> cities) {
    // Room's check that this blocking write is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the upsert once per city; the transaction makes the batch commit or roll
      // back as a whole.
      __insertionAdapterOfCityEntity.insert(cities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction and returned in finally after it ends, even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void clearAndInsert(final List<CityEntity> cities) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls back every
      // change the body made.
      super.clearAndInsert(cities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
