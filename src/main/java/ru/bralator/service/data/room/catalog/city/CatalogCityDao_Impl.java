/*
 * Stores and reads catalog city rows in the catalog_city table through Room. Writes bind entity
 * fields onto cached statements and commit each call in its own transaction. listenCatalogCities
 * returns a Flowable that runs a category query inside a transaction and runs it again each time
 * the table is invalidated. clearAndInsert wraps the superclass body in an outer transaction, so
 * the calls that body makes run within it. All members share the RoomDatabase passed to the
 * constructor.
 */
package ru.bralator.service.data.room.catalog.city;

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
 * Room implementation of CatalogCityDao over catalog_city. Each write commits in its own transaction;
 * listenCatalogCities re-runs its query whenever catalog_city changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogCityDao_Impl extends CatalogCityDao {
  // Every statement, query and transaction below goes through this one database.
  private final RoomDatabase __db;

  // insert(List) binds this adapter's INSERT once per entity and executes it, reusing one compiled
  // statement for the whole list.
  private final EntityInsertionAdapter<CatalogCityEntity> __insertionAdapterOfCatalogCityEntity;

  // Cached DELETE statements; each call acquires one, runs it and releases it, so the compiled SQL
  // is reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CatalogCityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogCityEntity = new EntityInsertionAdapter<CatalogCityEntity>(__db) {
      @Override
      public String createQuery() {
        // Default ABORT strategy: a row whose key is already stored fails the insert.
        return "INSERT OR ABORT INTO `catalog_city`(`city_id`,`city_name`,`lat`,`lng`,`category`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogCityEntity value) {
        // bindString does not accept null, so each nullable string is bound as SQL NULL instead.
        // lat and lng are primitive doubles and need no null branch.
        if (value.getCityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCityId());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCityName());
        }
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLng());
        if (value.getCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategory());
        }
      }
    };
    this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM catalog_city\n                WHERE category = :category\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM catalog_city\n                ";
        return _query;
      }
    };
  }

  @Override
  public void insertAllCatalogCities(final List<CatalogCityEntity> catalogCityEntities) {
    // Room's guard that fails fast if this blocking call is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An ABORT on any duplicate key throws before setTransactionSuccessful, so endTransaction
      // rolls back the whole list, including rows inserted earlier in the same call.
      __insertionAdapterOfCatalogCityEntity.insert(catalogCityEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<CatalogCityEntity>> listenCatalogCities(final String category) {
    // @Transaction: every run of the query reads inside a transaction.
    final String _sql = "\n            SELECT *\n            FROM catalog_city\n            WHERE category = ?\n            ";
    // A pooled query with one argument slot. It is bound once here, reused on every re-run of the
    // Flowable, and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category binds NULL, and category = NULL is never true in SQL, so the Flowable then
    // emits only empty lists.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // true makes RxRoom run the callable on Room's transaction executor. catalog_city is the only
    // table whose changes trigger a new emission.
    return RxRoom.createFlowable(__db, true, new String[]{"catalog_city"}, new Callable<List<CatalogCityEntity>>() {
      @Override
      public List<CatalogCityEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
            final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            // The list is sized to the row count, and rows are mapped in cursor order through the
            // entity constructor.
            final List<CatalogCityEntity> _result = new ArrayList<CatalogCityEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CatalogCityEntity _item;
              final String _tmpCityId;
              _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
              final String _tmpCityName;
              _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
              final double _tmpLat;
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
              final double _tmpLng;
              _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
              final String _tmpCategory;
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
              _item = new CatalogCityEntity(_tmpCityId,_tmpCityName,_tmpLat,_tmpLng,_tmpCategory);
              _result.add(_item);
            }
            // The read is marked successful only after every row is mapped. An exception skips
            // this, and endTransaction then ends the transaction without committing.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByCategory(final String category) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction begins. The finally block returns the statement
    // to the cache even when the delete throws.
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
  public void clearAndInsert(final List<CatalogCityEntity> catalogCityEntities, final String category) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      // If the superclass body throws, setTransactionSuccessful is skipped and everything it did
      // inside this transaction is undone.
      super.clearAndInsert(catalogCityEntities, category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, execute and release order as deleteByCategory, with no argument to bind.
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
}
