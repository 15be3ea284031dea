/*
 * Stores filter values for a dealer category in catalog_filter_value and reads them back through
 * Room. Each write binds fields onto a cached statement or the insertion adapter and commits
 * inside its own transaction. REPLACE resolves key conflicts on insert. listenCatalogFilters
 * returns a Flowable that runs its dealer_category query again after each change to the table.
 * clearAndInsert wraps the superclass body in one outer transaction so that its changes commit
 * together.
 */
package ru.bralator.service.data.room.catalog.filter;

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
 * Room implementation of CatalogFilterValueDao over catalog_filter_value.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogFilterValueDao_Impl extends CatalogFilterValueDao {
  // The single database behind every statement, query and transaction in this DAO.
  private final RoomDatabase __db;

  // Binds and executes the INSERT OR REPLACE once per entity passed to insert(List).
  private final EntityInsertionAdapter<CatalogFilterValueEntity> __insertionAdapterOfCatalogFilterValueEntity;

  // Cached DELETE statements, acquired per call and released in finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;

  public CatalogFilterValueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogFilterValueEntity = new EntityInsertionAdapter<CatalogFilterValueEntity>(__db) {
      @Override
      public String createQuery() {
        // REPLACE overwrites a stored row that conflicts on a key instead of failing the insert.
        return "INSERT OR REPLACE INTO `catalog_filter_value`(`filter_id`,`filter_value`,`filter_value_name`,`extra_info`,`dealer_category`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogFilterValueEntity value) {
        // getId returns a primitive, so it is bound as a long with no null branch. The remaining
        // columns are bound as NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        if (value.getValueName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValueName());
        }
        if (value.getExtraInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtraInfo());
        }
        if (value.getDealerCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDealerCategory());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM catalog_filter_value\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The match is on dealer_category, the same column that listenCatalogFilters filters on.
        final String _query = "\n                DELETE\n                FROM catalog_filter_value\n                WHERE dealer_category = :category\n                ";
        return _query;
      }
    };
  }

  @Override
  public Flowable<List<CatalogFilterValueEntity>> listenCatalogFilters(final String category) {
    // extra_info is the one nullable column; a NULL comes back as a null string.
    final String _sql = "\n            SELECT *\n            FROM catalog_filter_value\n            WHERE dealer_category = ?\n            ";
    // Bound once and reused on each new run of the query, then returned to Room's pool in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category binds NULL, which dealer_category = ? never matches, so every emission is an
    // empty list.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // false means the callable runs without a transaction. Only changes to catalog_filter_value
    // cause a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"catalog_filter_value"}, new Callable<List<CatalogFilterValueEntity>>() {
      @Override
      public List<CatalogFilterValueEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Each lookup throws if its column is absent from the result set, so these names must
          // match the table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_value");
          final int _cursorIndexOfValueName = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_value_name");
          final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
          final int _cursorIndexOfDealerCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_category");
          final List<CatalogFilterValueEntity> _result = new ArrayList<CatalogFilterValueEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CatalogFilterValueEntity _item;
            final int _tmpId;
            // filter_id is read with getInt, matching the constructor's int parameter.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final String _tmpValueName;
            _tmpValueName = _cursor.getString(_cursorIndexOfValueName);
            final String _tmpExtraInfo;
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
            final String _tmpDealerCategory;
            _tmpDealerCategory = _cursor.getString(_cursorIndexOfDealerCategory);
            _item = new CatalogFilterValueEntity(_tmpId,_tmpValue,_tmpValueName,_tmpExtraInfo,_tmpDealerCategory);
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
  public void insertAllCatalogFilters(final List<CatalogFilterValueEntity> catalogFilterValueEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any entity skips setTransactionSuccessful, and endTransaction rolls back
      // every row of the call.
      __insertionAdapterOfCatalogFilterValueEntity.insert(catalogFilterValueEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction. The finally block releases it after
    // endTransaction, even on failure.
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
  public void deleteByCategory(final String category) {
    __db.assertNotSuspendingTransaction();
    // The category is bound before the transaction begins. The finally block ends the transaction
    // first and then releases the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategory.acquire();
    int _argIndex = 1;
    if (category == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, category);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCategory.release(_stmt);
    }
  }

  @Override
  public void clearAndInsert(final List<CatalogFilterValueEntity> catalogFilterValueEntities, final String category) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      // An exception from the superclass body skips setTransactionSuccessful, so its deletes and
      // inserts are all rolled back.
      super.clearAndInsert(catalogFilterValueEntities, category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
