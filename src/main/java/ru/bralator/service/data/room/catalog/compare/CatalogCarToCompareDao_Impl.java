/*
 * Stores cars picked for comparison in a Room SQLite database, along with each car's
 * characteristics and features, and streams them back as an RxJava Flowable. Three insertion
 * adapters write rows with INSERT OR REPLACE. Two shared statements delete car rows. Each write
 * runs in its own transaction on the shared RoomDatabase. Reading takes three steps: one query
 * over catalog_car_to_compare collects the car ids into two maps, batched IN queries fill those
 * maps from the two child tables, and each car row is then paired with its lists. updateOrInsert
 * runs the parent class's logic inside one enclosing transaction.
 */
package ru.bralator.service.data.room.catalog.compare;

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
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class CatalogCarToCompareDao_Impl extends CatalogCarToCompareDao {
  /**
   * Database every adapter, statement and query in this class is bound to; it also supplies the
   * transactions that each public method opens and closes.
   */
  private final RoomDatabase __db;

  /**
   * Writes one catalog_car_to_compare row per entity, replacing any row it conflicts with.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCatalogCarToCompareEntity;

  /**
   * Writes car_to_compare_characteristics rows; each row carries the car id it belongs to in
   * catalog_car_id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCatalogCarCharacteristicsEntity;

  /**
   * Writes car_to_compare_features rows, keyed to their car through catalog_car_id in the same way
   * as the characteristics.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCatalogCarFeaturesEntity;

  /**
   * Reusable statement that empties catalog_car_to_compare; its SQL names only that table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that deletes the car rows whose car_id equals the single bound argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCar;

  public CatalogCarToCompareDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogCarToCompareEntity = new EntityInsertionAdapter<CatalogCarToCompareEntity>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness or primary-key conflict, SQLite's INSERT OR REPLACE deletes the old row
        // and inserts this one, so saving the same car twice leaves one row holding the newest
        // values.
        return "INSERT OR REPLACE INTO `catalog_car_to_compare`(`car_id`,`car_name`,`image_url`,`exterior_color_name`,`exterior_top_hex`,`exterior_hex`,`interior_color_name`,`interior_hex`,`dealer_name`,`dealer_address`,`dealer_city`,`dealer_site_url`,`dealer_phone`,`dealer_email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogCarToCompareEntity value) {
        // Every column is bound by position, 1 to 14, in the same order as the column list in
        // createQuery. Reordering one side without the other would put values into the wrong
        // columns. A null getter result is bound as SQL NULL rather than passed to bindString.
        if (value.getCarId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCarId());
        }
        if (value.getCarName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarName());
        }
        if (value.getCarImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarImageUrl());
        }
        if (value.getExteriorColorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExteriorColorName());
        }
        if (value.getExteriorTopHex() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExteriorTopHex());
        }
        if (value.getExteriorHex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExteriorHex());
        }
        if (value.getInteriorColorName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInteriorColorName());
        }
        if (value.getInteriorHex() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInteriorHex());
        }
        if (value.getDealerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDealerName());
        }
        if (value.getDealerAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDealerAddress());
        }
        if (value.getDealerCity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDealerCity());
        }
        if (value.getDealerSiteUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDealerSiteUrl());
        }
        if (value.getDealerPhone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDealerPhone());
        }
        if (value.getDealerEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDealerEmail());
        }
      }
    };
    this.__insertionAdapterOfCatalogCarCharacteristicsEntity = new EntityInsertionAdapter<CatalogCarCharacteristicsEntity>(__db) {
      @Override
      public String createQuery() {
        // Uses the same replace-on-conflict rule as the car table, so re-inserting a
        // characteristic that collides with an existing row overwrites it instead of failing the
        // batch.
        return "INSERT OR REPLACE INTO `car_to_compare_characteristics`(`catalog_car_id`,`name`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogCarCharacteristicsEntity value) {
        // Binds positions 1 to 3 to catalog_car_id, name and value in that order, with NULL for
        // missing values.
        if (value.getCatalogCarId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCatalogCarId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
    this.__insertionAdapterOfCatalogCarFeaturesEntity = new EntityInsertionAdapter<CatalogCarFeaturesEntity>(__db) {
      @Override
      public String createQuery() {
        // Like the characteristics table, feature rows use INSERT OR REPLACE and link to their car
        // through catalog_car_id.
        return "INSERT OR REPLACE INTO `car_to_compare_features`(`catalog_car_id`,`feature_id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CatalogCarFeaturesEntity value) {
        // Binds positions 1 to 3 to catalog_car_id, feature_id and name, matching the column list
        // above.
        if (value.getCatalogCarId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCatalogCarId());
        }
        if (value.getFeatureId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFeatureId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The newlines and indentation inside the SQL text are whitespace that SQLite ignores.
        final String _query = "\n                DELETE\n                FROM catalog_car_to_compare\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled by deleteCar before each execution.
        final String _query = "\n                DELETE\n                FROM catalog_car_to_compare\n                WHERE car_id = ?\n                ";
        return _query;
      }
    };
  }

  @Override
  public void insertCarToCompare(CatalogCarToCompareEntity car) {
    // Room's guard against running this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert does not throw. endTransaction then
      // commits; after an exception it rolls back instead.
      __insertionAdapterOfCatalogCarToCompareEntity.insert(car);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllCharacteristics(List<CatalogCarCharacteristicsEntity> characteristics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure on any element rolls back the
      // earlier ones too. An empty list commits an empty transaction.
      __insertionAdapterOfCatalogCarCharacteristicsEntity.insert(characteristics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllFeatures(List<CatalogCarFeaturesEntity> features) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch as the characteristics insert, applied to feature rows.
      __insertionAdapterOfCatalogCarFeaturesEntity.insert(features);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsert(CatalogCarToCompareEntity car,
      List<CatalogCarCharacteristicsEntity> characteristics, List<CatalogCarFeaturesEntity> features) {
    // Database writes the inherited method makes through this object's insert methods open
    // transactions nested inside this one. So the car, characteristics and features commit or roll
    // back as a unit.
    __db.beginTransaction();
    try {
      super.updateOrInsert(car, characteristics, features);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteCar(String carId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCar.acquire();
    // Binding NULL makes the WHERE clause car_id = NULL, which matches no row in SQL, so a null id
    // deletes nothing.
    if (carId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, carId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing the statement lets the next deleteCar call reuse it; a new id is bound on each
      // call.
      __preparedStmtOfDeleteCar.release(_stmt);
    }
  }

  @Override
  public Flowable<List<CatalogCarToCompare>> listenCarsToCompare() {
    final String _sql = "\n            SELECT *\n            FROM catalog_car_to_compare\n            ";
    // The query has zero arguments. It stays acquired for the Flowable's lifetime and is released
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing true runs the callable inside a transaction. Listing all three tables makes the
    // Flowable re-query whenever any of them changes, so an edit to just a feature row still emits
    // a fresh list.
    return RxRoom.createFlowable(__db, true, new String[]{"car_to_compare_characteristics",
        "car_to_compare_features","catalog_car_to_compare"}, new Callable<List<CatalogCarToCompare>>() {
      @Override
      public List<CatalogCarToCompare> call() throws Exception {
        // All three queries run in one transaction, so the car rows and their child rows come from
        // the same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // Column positions are looked up once by name; getColumnIndexOrThrow throws if a
            // column is missing from SELECT *.
            final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
            final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "car_name");
            final int _cursorIndexOfCarImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfExteriorColorName = CursorUtil.getColumnIndexOrThrow(_cursor, "exterior_color_name");
            final int _cursorIndexOfExteriorTopHex = CursorUtil.getColumnIndexOrThrow(_cursor, "exterior_top_hex");
            final int _cursorIndexOfExteriorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "exterior_hex");
            final int _cursorIndexOfInteriorColorName = CursorUtil.getColumnIndexOrThrow(_cursor, "interior_color_name");
            final int _cursorIndexOfInteriorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "interior_hex");
            final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_name");
            final int _cursorIndexOfDealerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_address");
            final int _cursorIndexOfDealerCity = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_city");
            final int _cursorIndexOfDealerSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_site_url");
            final int _cursorIndexOfDealerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_phone");
            final int _cursorIndexOfDealerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_email");
            // These two maps are keyed by car_id. The relationship fetchers fill the lists in
            // place, and the assembly loop below reads them back.
            final androidx.collection.ArrayMap<String, ArrayList<CatalogCarCharacteristicsEntity>> _collectionCharacteristics = new androidx.collection.ArrayMap<String, ArrayList<CatalogCarCharacteristicsEntity>>();
            final androidx.collection.ArrayMap<String, ArrayList<CatalogCarFeaturesEntity>> _collectionFeatures = new androidx.collection.ArrayMap<String, ArrayList<CatalogCarFeaturesEntity>>();
            // First pass: register every car id with an empty list. Duplicate ids keep the first
            // list, and a null id becomes a null key, which ArrayMap accepts.
            while (_cursor.moveToNext()) {
              final String _tmpCarId;
              _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
              if (_collectionCharacteristics.get(_tmpCarId) == null) {
                _collectionCharacteristics.put(_tmpCarId, new ArrayList<CatalogCarCharacteristicsEntity>());
              }
              final String _tmpCarId_1;
              _tmpCarId_1 = _cursor.getString(_cursorIndexOfCarId);
              if (_collectionFeatures.get(_tmpCarId_1) == null) {
                _collectionFeatures.put(_tmpCarId_1, new ArrayList<CatalogCarFeaturesEntity>());
              }
            }
            // Rewinds to before the first row so the second loop starts again at row 0.
            _cursor.moveToPosition(-1);
            // Both fetch calls must run after the first pass, because they query only the keys
            // already in the maps.
            __fetchRelationshipcarToCompareCharacteristicsAsruBralatorServiceDataRoomCatalogCompareCatalogCarCharacteristicsEntity(_collectionCharacteristics);
            __fetchRelationshipcarToCompareFeaturesAsruBralatorServiceDataRoomCatalogCompareCatalogCarFeaturesEntity(_collectionFeatures);
            // The list is presized to the cursor's row count, since each row yields exactly one
            // CatalogCarToCompare.
            final List<CatalogCarToCompare> _result = new ArrayList<CatalogCarToCompare>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CatalogCarToCompare _item;
              final CatalogCarToCompareEntity _tmpCar;
              // A row whose fourteen columns are all NULL gives a null car entity. The item is
              // still created, with whatever child lists its null key collected.
              if (_cursor.isNull(_cursorIndexOfCarId) && _cursor.isNull(_cursorIndexOfCarName) && _cursor.isNull(_cursorIndexOfCarImageUrl) && _cursor.isNull(_cursorIndexOfExteriorColorName) && _cursor.isNull(_cursorIndexOfExteriorTopHex) && _cursor.isNull(_cursorIndexOfExteriorHex) && _cursor.isNull(_cursorIndexOfInteriorColorName) && _cursor.isNull(_cursorIndexOfInteriorHex) && _cursor.isNull(_cursorIndexOfDealerName) && _cursor.isNull(_cursorIndexOfDealerAddress) && _cursor.isNull(_cursorIndexOfDealerCity) && _cursor.isNull(_cursorIndexOfDealerSiteUrl) && _cursor.isNull(_cursorIndexOfDealerPhone) && _cursor.isNull(_cursorIndexOfDealerEmail)) {
                _tmpCar = null;
              } else {
                final String _tmpCarId_2;
                _tmpCarId_2 = _cursor.getString(_cursorIndexOfCarId);
                final String _tmpCarName;
                _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
                final String _tmpCarImageUrl;
                _tmpCarImageUrl = _cursor.getString(_cursorIndexOfCarImageUrl);
                final String _tmpExteriorColorName;
                _tmpExteriorColorName = _cursor.getString(_cursorIndexOfExteriorColorName);
                final String _tmpExteriorTopHex;
                _tmpExteriorTopHex = _cursor.getString(_cursorIndexOfExteriorTopHex);
                final String _tmpExteriorHex;
                _tmpExteriorHex = _cursor.getString(_cursorIndexOfExteriorHex);
                final String _tmpInteriorColorName;
                _tmpInteriorColorName = _cursor.getString(_cursorIndexOfInteriorColorName);
                final String _tmpInteriorHex;
                _tmpInteriorHex = _cursor.getString(_cursorIndexOfInteriorHex);
                final String _tmpDealerName;
                _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
                final String _tmpDealerAddress;
                _tmpDealerAddress = _cursor.getString(_cursorIndexOfDealerAddress);
                final String _tmpDealerCity;
                _tmpDealerCity = _cursor.getString(_cursorIndexOfDealerCity);
                final String _tmpDealerSiteUrl;
                _tmpDealerSiteUrl = _cursor.getString(_cursorIndexOfDealerSiteUrl);
                final String _tmpDealerPhone;
                _tmpDealerPhone = _cursor.getString(_cursorIndexOfDealerPhone);
                final String _tmpDealerEmail;
                _tmpDealerEmail = _cursor.getString(_cursorIndexOfDealerEmail);
                _tmpCar = new CatalogCarToCompareEntity(_tmpCarId_2,_tmpCarName,_tmpCarImageUrl,_tmpExteriorColorName,_tmpExteriorTopHex,_tmpExteriorHex,_tmpInteriorColorName,_tmpInteriorHex,_tmpDealerName,_tmpDealerAddress,_tmpDealerCity,_tmpDealerSiteUrl,_tmpDealerPhone,_tmpDealerEmail);
              }
              // Falls back to a fresh empty list, so CatalogCarToCompare never receives a null
              // collection even if a key is missing from the map.
              ArrayList<CatalogCarCharacteristicsEntity> _tmpCharacteristicsCollection = null;
              final String _tmpKey = _cursor.getString(_cursorIndexOfCarId);
              _tmpCharacteristicsCollection = _collectionCharacteristics.get(_tmpKey);
              if (_tmpCharacteristicsCollection == null) {
                _tmpCharacteristicsCollection = new ArrayList<CatalogCarCharacteristicsEntity>();
              }
              ArrayList<CatalogCarFeaturesEntity> _tmpFeaturesCollection = null;
              // Looks up features for the same car_id by the same rule, defaulting to an empty
              // list.
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCarId);
              _tmpFeaturesCollection = _collectionFeatures.get(_tmpKey_1);
              if (_tmpFeaturesCollection == null) {
                _tmpFeaturesCollection = new ArrayList<CatalogCarFeaturesEntity>();
              }
              _item = new CatalogCarToCompare(_tmpCar,_tmpCharacteristicsCollection,_tmpFeaturesCollection);
              _result.add(_item);
            }
            // Nothing was written here, so committing only ends the transaction. The outer finally
            // still calls endTransaction if anything above throws.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, in either success or failure.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The callable may run many times over the Flowable's life, so the pooled query is
        // returned only once the callable itself is garbage collected.
        _statement.release();
      }
    });
  }

  /**
   * Loads characteristic rows for every car id in the map's keys and appends each row to the list
   * stored under its catalog_car_id. It mutates those lists in place and returns nothing.
   */
  private void __fetchRelationshipcarToCompareCharacteristicsAsruBralatorServiceDataRoomCatalogCompareCatalogCarCharacteristicsEntity(
      androidx.collection.ArrayMap<String, ArrayList<CatalogCarCharacteristicsEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No car rows means no keys, so no query is issued and every list stays empty.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks so the bind-parameter limit of SQLite is not exceeded
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into maps of at most the bind limit and calls this method again on each
      // one. With a limit of 999, 2100 keys go out as calls of 999, 999 and 102.
      androidx.collection.ArrayMap<String, ArrayList<CatalogCarCharacteristicsEntity>> _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<CatalogCarCharacteristicsEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the same ArrayList objects as the outer map, so rows added during
        // the recursive calls land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcarToCompareCharacteristicsAsruBralatorServiceDataRoomCatalogCompareCatalogCarCharacteristicsEntity(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<CatalogCarCharacteristicsEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the final partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty call is made.
      if(_tmpIndex > 0) {
        __fetchRelationshipcarToCompareCharacteristicsAsruBralatorServiceDataRoomCatalogCompareCatalogCarCharacteristicsEntity(_tmpInnerMap);
      }
      return;
    }
    // Builds one placeholder per key; three car ids give IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `catalog_car_id`,`name`,`value` FROM `car_to_compare_characteristics` WHERE `catalog_car_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order. The order has no effect on the outcome, because result rows
    // are matched back by key, not by position.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Passing false asks DBUtil not to copy the cursor; this runs inside the caller's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "catalog_car_id");
      // If the key column is absent the lists are left empty rather than failing.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCatalogCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_car_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A returned row whose key is not in this map is skipped, so only the requested cars
        // receive rows.
        ArrayList<CatalogCarCharacteristicsEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CatalogCarCharacteristicsEntity _item_1;
          final String _tmpCatalogCarId;
          _tmpCatalogCarId = _cursor.getString(_cursorIndexOfCatalogCarId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          // Each row becomes an entity built in constructor order: catalog_car_id, name, value.
          _item_1 = new CatalogCarCharacteristicsEntity(_tmpCatalogCarId,_tmpName,_tmpValue);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Does for car_to_compare_features what the characteristics loader above does. It appends each
   * feature row to the list mapped under its catalog_car_id, in place.
   */
  private void __fetchRelationshipcarToCompareFeaturesAsruBralatorServiceDataRoomCatalogCompareCatalogCarFeaturesEntity(
      androidx.collection.ArrayMap<String, ArrayList<CatalogCarFeaturesEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns before any SQL is built, since IN () with no placeholders is not
    // valid.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks so the bind-parameter limit of SQLite is not exceeded
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Same chunking as above. The chunk maps share the outer lists, so recursive calls fill the
      // caller's collections.
      androidx.collection.ArrayMap<String, ArrayList<CatalogCarFeaturesEntity>> _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<CatalogCarFeaturesEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcarToCompareFeaturesAsruBralatorServiceDataRoomCatalogCompareCatalogCarFeaturesEntity(_tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<String, ArrayList<CatalogCarFeaturesEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover keys that did not fill a whole chunk.
      if(_tmpIndex > 0) {
        __fetchRelationshipcarToCompareFeaturesAsruBralatorServiceDataRoomCatalogCompareCatalogCarFeaturesEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per requested car id, filled by the loop below.
    _stringBuilder.append("SELECT `catalog_car_id`,`feature_id`,`name` FROM `car_to_compare_features` WHERE `catalog_car_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null keys are bound as NULL, and catalog_car_id IN (NULL) matches no rows in SQL.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "catalog_car_id");
      // Without a catalog_car_id column no row could be matched to a car, so the method returns
      // and leaves the lists unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCatalogCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_car_id");
      final int _cursorIndexOfFeatureId = CursorUtil.getColumnIndexOrThrow(_cursor, "feature_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows for car ids not present in this map are ignored.
        ArrayList<CatalogCarFeaturesEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CatalogCarFeaturesEntity _item_1;
          final String _tmpCatalogCarId;
          _tmpCatalogCarId = _cursor.getString(_cursorIndexOfCatalogCarId);
          final String _tmpFeatureId;
          _tmpFeatureId = _cursor.getString(_cursorIndexOfFeatureId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          // Builds the entity in constructor order: catalog_car_id, feature_id, name.
          _item_1 = new CatalogCarFeaturesEntity(_tmpCatalogCarId,_tmpFeatureId,_tmpName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally, so the cursor is released even when reading a row throws.
      _cursor.close();
    }
  }
}
