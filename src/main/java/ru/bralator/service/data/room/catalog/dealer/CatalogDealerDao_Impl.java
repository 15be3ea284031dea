/*
 * Persists dealer rows in catalog_dealer and exposes them as Room Flowables. Inserts use REPLACE,
 * so an incoming row that conflicts with a stored row on a key replaces that row, and each write
 * call commits in its own transaction. listenCatalogDealers filters by category.
 * listenCatalogDealersByCities also builds an IN list sized to the given city ids at call time.
 * Both listeners bind their arguments once and run their query again after each invalidation of
 * catalog_dealer, without a transaction. clearAndInsert runs the superclass body inside one outer
 * transaction.
 */
package ru.bralator.service.data.room.catalog.dealer;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of CatalogDealerDao over catalog_dealer. Reads are Flowables that query again
 * after every change to the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogDealerDao_Impl extends CatalogDealerDao {
  // Shared by the insertion adapter, the cached deletes, the listeners and every transaction
  // below.
  private final RoomDatabase __db;

  // insert(List) binds and executes this adapter's INSERT OR REPLACE once per entity.
  private final EntityInsertionAdapter<CatalogDealerEntity> __insertionAdapterOfCatalogDealerEntity;

  // Cached DELETE statements. Each is acquired per call and released in a finally block so it can
  // be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;

  public CatalogDealerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogDealerEntity = new EntityInsertionAdapter<CatalogDealerEntity>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict, REPLACE deletes the stored row and inserts the new one, so inserting
        // the same dealer again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `catalog_dealer`(`dealer_id`,`dealer_external_id`,`city_id`,`city_name`,`dealer_name`,`dealer_address`,`category`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogDealerEntity value) {
        // All seven columns are strings, and bindString does not take null, so each one is bound
        // as NULL when absent. Indexes 1 to 7 follow the column order in createQuery.
        if (value.getDealerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDealerId());
        }
        if (value.getDealerExternalId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDealerExternalId());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCityId());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCityName());
        }
        if (value.getDealerName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDealerName());
        }
        if (value.getDealerAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDealerAddress());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategory());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM catalog_dealer\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM catalog_dealer\n                WHERE category = :category\n                ";
        return _query;
      }
    };
  }

  @Override
  public void clearAndInsert(final List<CatalogDealerEntity> catalogDealerEntities, final String category) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      // One outer transaction, so the superclass body's calls commit together or are all rolled
      // back when it throws.
      super.clearAndInsert(catalogDealerEntities, category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, even if
    // executeUpdateDelete throws.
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
  public void insertAllCatalogDealers(final List<CatalogDealerEntity> catalogDealersEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // REPLACE keeps key conflicts from throwing here. Any other failure skips
      // setTransactionSuccessful and rolls back every row of the batch.
      __insertionAdapterOfCatalogDealerEntity.insert(catalogDealersEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCategory(final String category) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategory.acquire();
    int _argIndex = 1;
    // A null category binds NULL, which category = ? never matches, so nothing is deleted.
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
  public Flowable<List<CatalogDealerEntity>> listenCatalogDealers(final String category) {
    final String _sql = "\n            SELECT *\n            FROM catalog_dealer\n            WHERE category = ?            \n            ";
    // One argument slot, bound once and reused each time the Flowable runs the query again. It
    // returns to Room's pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // false runs the callable on Room's query executor with no transaction. Each invalidation of
    // catalog_dealer runs it again with the same bound arguments.
    return RxRoom.createFlowable(__db, false, new String[]{"catalog_dealer"}, new Callable<List<CatalogDealerEntity>>() {
      @Override
      public List<CatalogDealerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getColumnIndexOrThrow throws when a name is missing from the result, so these strings
          // must match the table's column names.
          final int _cursorIndexOfDealerId = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_id");
          final int _cursorIndexOfDealerExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_external_id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
          final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_name");
          final int _cursorIndexOfDealerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_address");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          // Presized to the row count. Every row becomes one entity, in cursor order, with NULL
          // columns read as null strings.
          final List<CatalogDealerEntity> _result = new ArrayList<CatalogDealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CatalogDealerEntity _item;
            final String _tmpDealerId;
            _tmpDealerId = _cursor.getString(_cursorIndexOfDealerId);
            final String _tmpDealerExternalId;
            _tmpDealerExternalId = _cursor.getString(_cursorIndexOfDealerExternalId);
            final String _tmpCityId;
            _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            final String _tmpCityName;
            _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            final String _tmpDealerName;
            _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
            final String _tmpDealerAddress;
            _tmpDealerAddress = _cursor.getString(_cursorIndexOfDealerAddress);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item = new CatalogDealerEntity(_tmpDealerId,_tmpDealerExternalId,_tmpCityId,_tmpCityName,_tmpDealerName,_tmpDealerAddress,_tmpCategory);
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

  // The SQL is assembled on every call because the number of placeholders depends on how many city
  // ids are passed.
  @Override
  public Flowable<List<CatalogDealerEntity>> listenCatalogDealersByCities(final String category, final List<String> cityIds) {
    // category takes index 1, the city ids the indices after it, one placeholder each.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT *");
    _stringBuilder.append("\n");
    _stringBuilder.append("            FROM catalog_dealer");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE category = ?      ");
    _stringBuilder.append("\n");
    _stringBuilder.append("                  AND");
    _stringBuilder.append("\n");
    _stringBuilder.append("                  city_id IN (");
    // cityIds must not be null. Its size sets both the placeholder count and the argument count:
    // three ids give IN (?,?,?) and _argCount 4.
    final int _inputSize = cityIds.size();
    // An empty list appends no placeholders, which leaves IN () with category as the only
    // argument.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // City ids start at index 2 because index 1 holds category. The index advances once per
    // element, so the last id lands at 1 + _inputSize.
    _argIndex = 2;
    for (String _item : cityIds) {
      // A null id is bound as NULL, which an IN comparison never matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only catalog_dealer is observed, so changes to other tables never trigger a new run of this
    // filtered query.
    return RxRoom.createFlowable(__db, false, new String[]{"catalog_dealer"}, new Callable<List<CatalogDealerEntity>>() {
      @Override
      public List<CatalogDealerEntity> call() throws Exception {
        // The same row mapping as listenCatalogDealers. Only the WHERE clause and the bound
        // arguments differ.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfDealerId = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_id");
          final int _cursorIndexOfDealerExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_external_id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
          final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_name");
          final int _cursorIndexOfDealerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_address");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final List<CatalogDealerEntity> _result = new ArrayList<CatalogDealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CatalogDealerEntity _item;
            final String _tmpDealerId;
            _tmpDealerId = _cursor.getString(_cursorIndexOfDealerId);
            final String _tmpDealerExternalId;
            _tmpDealerExternalId = _cursor.getString(_cursorIndexOfDealerExternalId);
            final String _tmpCityId;
            _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            final String _tmpCityName;
            _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            final String _tmpDealerName;
            _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
            final String _tmpDealerAddress;
            _tmpDealerAddress = _cursor.getString(_cursorIndexOfDealerAddress);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _item = new CatalogDealerEntity(_tmpDealerId,_tmpDealerExternalId,_tmpCityId,_tmpCityName,_tmpDealerName,_tmpDealerAddress,_tmpCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage collected, after the Flowable no
        // longer holds it.
        _statement.release();
      }
    });
  }
}
