package ru.bralator.service.data.room.garage;

import android.database.Cursor;

import androidx.collection.ArrayMap;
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

/**
 * Room implementation of GarageCarModelDao: garage_car_model with its complectations and their kits.
 * listenAll loads the three levels in one transaction, one query per level.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GarageCarModelDao_Impl extends GarageCarModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GarageCarModelEntity> __insertionAdapterOfGarageCarModelEntity;

  private final EntityInsertionAdapter<GarageCarModelComplectationEntity> __insertionAdapterOfGarageCarModelComplectationEntity;

  private final EntityInsertionAdapter<GarageCarModelKitEntity> __insertionAdapterOfGarageCarModelKitEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GarageCarModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGarageCarModelEntity = new EntityInsertionAdapter<GarageCarModelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `garage_car_model`(`name`,`categoryId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GarageCarModelEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryId());
        }
      }
    };
    this.__insertionAdapterOfGarageCarModelComplectationEntity = new EntityInsertionAdapter<GarageCarModelComplectationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `garage_car_model_complectation`(`name`,`parent_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GarageCarModelComplectationEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentName());
        }
      }
    };
    this.__insertionAdapterOfGarageCarModelKitEntity = new EntityInsertionAdapter<GarageCarModelKitEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `garage_car_model_kit`(`name`,`code`,`parent_complectation_name`,`car_model_name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GarageCarModelKitEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getParentName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParentName());
        }
        if (value.getCarName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCarName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM garage_car_model\n                ";
        return _query;
      }
    };
  }

  @Override
  public void clearAndInsert(final List<GarageCarModelMainEntity> garageCarModelMainEntityList) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.clearAndInsert(garageCarModelMainEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public void insertGarageCarModels(final List<GarageCarModelEntity> garageCarModelEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarageCarModelEntity.insert(garageCarModelEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGarageCarModelComplectationEntity(final List<GarageCarModelComplectationEntity> garageCarModelComplectationEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGarageCarModelComplectationEntity.insert(garageCarModelComplectationEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertGarageCarModelComplectationKitEntity(final List<GarageCarModelKitEntity> garageCarModelKitEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfGarageCarModelKitEntity.insertAndReturnIdsList(garageCarModelKitEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<GarageCarModelMainEntity>> listenAll() {
    // Re-runs when any of the three tables changes; the relation queries share the transaction.
    final String _sql = "\n            SELECT *\n            FROM garage_car_model\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, true, new String[]{"garage_car_model","garage_car_model_complectation","garage_car_model_kit"}, new Callable<List<GarageCarModelMainEntity>>() {
      @Override
      public List<GarageCarModelMainEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final ArrayMap<String, ArrayList<GarageCarModelComplectationMainEntity>> _collectionGarageCarModelComplectationMainEntityList = new ArrayMap<String, ArrayList<GarageCarModelComplectationMainEntity>>();
            // First pass: one list per model name, filled by the complectation query below.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfName);
              ArrayList<GarageCarModelComplectationMainEntity> _tmpCollection = _collectionGarageCarModelComplectationMainEntityList.get(_tmpKey);
              if (_tmpCollection == null) {
                _tmpCollection = new ArrayList<GarageCarModelComplectationMainEntity>();
                _collectionGarageCarModelComplectationMainEntityList.put(_tmpKey, _tmpCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipgarageCarModelComplectationAsruBralatorServiceDataRoomGarageGarageCarModelComplectationMainEntity(_collectionGarageCarModelComplectationMainEntityList);
            final List<GarageCarModelMainEntity> _result = new ArrayList<GarageCarModelMainEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final GarageCarModelMainEntity _item;
              final GarageCarModelEntity _tmpGarageCarModelEntity;
              if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpGarageCarModelEntity = null;
              } else {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpCategoryId;
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                _tmpGarageCarModelEntity = new GarageCarModelEntity(_tmpName,_tmpCategoryId);
              }
              ArrayList<GarageCarModelComplectationMainEntity> _tmpGarageCarModelComplectationMainEntityListCollection = null;
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfName);
              _tmpGarageCarModelComplectationMainEntityListCollection = _collectionGarageCarModelComplectationMainEntityList.get(_tmpKey_1);
              if (_tmpGarageCarModelComplectationMainEntityListCollection == null) {
                _tmpGarageCarModelComplectationMainEntityListCollection = new ArrayList<GarageCarModelComplectationMainEntity>();
              }
              _item = new GarageCarModelMainEntity(_tmpGarageCarModelEntity,_tmpGarageCarModelComplectationMainEntityListCollection);
              _result.add(_item);
            }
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

  private void __fetchRelationshipgarageCarModelComplectationAsruBralatorServiceDataRoomGarageGarageCarModelComplectationMainEntity(final ArrayMap<String, ArrayList<GarageCarModelComplectationMainEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks so the bind-parameter limit of SQLite is not exceeded
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<GarageCarModelComplectationMainEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<GarageCarModelComplectationMainEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgarageCarModelComplectationAsruBralatorServiceDataRoomGarageGarageCarModelComplectationMainEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<GarageCarModelComplectationMainEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipgarageCarModelComplectationAsruBralatorServiceDataRoomGarageGarageCarModelComplectationMainEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `name`,`parent_name` FROM `garage_car_model_complectation` WHERE `parent_name` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parent_name");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_name");
      final ArrayMap<String, ArrayList<GarageCarModelKitEntity>> _collectionGarageCarModelKitEntityList = new ArrayMap<String, ArrayList<GarageCarModelKitEntity>>();
      // Kits hang on the complectation name alone, whatever model the complectation belongs to.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfName);
        ArrayList<GarageCarModelKitEntity> _tmpCollection = _collectionGarageCarModelKitEntityList.get(_tmpKey);
        if (_tmpCollection == null) {
          _tmpCollection = new ArrayList<GarageCarModelKitEntity>();
          _collectionGarageCarModelKitEntityList.put(_tmpKey, _tmpCollection);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipgarageCarModelKitAsruBralatorServiceDataRoomGarageGarageCarModelKitEntity(_collectionGarageCarModelKitEntityList);
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        ArrayList<GarageCarModelComplectationMainEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final GarageCarModelComplectationMainEntity _item_1;
          final GarageCarModelComplectationEntity _tmpGarageCarModelComplectationEntity;
          if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfParentName)) {
            _tmpGarageCarModelComplectationEntity = null;
          } else {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpParentName;
            _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
            _tmpGarageCarModelComplectationEntity = new GarageCarModelComplectationEntity(_tmpName,_tmpParentName);
          }
          ArrayList<GarageCarModelKitEntity> _tmpGarageCarModelKitEntityListCollection = null;
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfName);
          _tmpGarageCarModelKitEntityListCollection = _collectionGarageCarModelKitEntityList.get(_tmpKey_1);
          if (_tmpGarageCarModelKitEntityListCollection == null) {
            _tmpGarageCarModelKitEntityListCollection = new ArrayList<GarageCarModelKitEntity>();
          }
          _item_1 = new GarageCarModelComplectationMainEntity(_tmpGarageCarModelComplectationEntity,_tmpGarageCarModelKitEntityListCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipgarageCarModelKitAsruBralatorServiceDataRoomGarageGarageCarModelKitEntity(final ArrayMap<String, ArrayList<GarageCarModelKitEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks so the bind-parameter limit of SQLite is not exceeded
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<GarageCarModelKitEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<GarageCarModelKitEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgarageCarModelKitAsruBralatorServiceDataRoomGarageGarageCarModelKitEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<GarageCarModelKitEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipgarageCarModelKitAsruBralatorServiceDataRoomGarageGarageCarModelKitEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `name`,`code`,`parent_complectation_name`,`car_model_name` FROM `garage_car_model_kit` WHERE `parent_complectation_name` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parent_complectation_name");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfParentName = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_complectation_name");
      final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "car_model_name");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        ArrayList<GarageCarModelKitEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final GarageCarModelKitEntity _item_1;
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpParentName;
          _tmpParentName = _cursor.getString(_cursorIndexOfParentName);
          final String _tmpCarName;
          _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
          _item_1 = new GarageCarModelKitEntity(_tmpName,_tmpCode,_tmpParentName,_tmpCarName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
