/*
 * Keeps service-dealer data in SQLite through Room and reads it back as entity objects and RxJava
 * streams. The data covers cities filtered by a dealer type, dealers per city keyed by city name,
 * and phone and work-hour rows keyed by dealer code. It also holds one chosen dealer in a full and
 * a short form, and a list of nearest city names. Writes go through insertion adapters and shared
 * delete statements, each inside its own transaction, while four composite operations run the
 * base-class body inside an outer transaction. listenServiceDealers reads cities, then a private
 * helper fills each city's dealer list and in turn calls two helpers that fill each dealer's
 * phones and hours.
 */
package ru.bralator.service.data.room.service;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EmptyResultSetException;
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
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room implementation of ServiceDealerDao: service cities, their dealers with phones and work hours, the
 * selected dealers and the nearest cities. Phone and hour rows get generated ids (0 means "new").
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceDealerDao_Impl extends ServiceDealerDao {
  // Every adapter, shared statement and query in this class runs against this database, and every
  // public method opens its transactions on it.
  private final RoomDatabase __db;

  // Writes city rows with INSERT OR REPLACE, so a row that clashes on a key or constraint is
  // removed and the new one takes its place instead of failing.
  private final EntityInsertionAdapter<ServiceCityEntity> __insertionAdapterOfServiceCityEntity;

  private final EntityInsertionAdapter<ServiceDealersEntity> __insertionAdapterOfServiceDealersEntity;

  // Writes phone rows; an id of 0 lets the table choose the id, as the SQL below shows.
  private final EntityInsertionAdapter<ServiceDealersPhonesEntity> __insertionAdapterOfServiceDealersPhonesEntity;

  private final EntityInsertionAdapter<ServiceDealersWorkHoursEntity> __insertionAdapterOfServiceDealersWorkHoursEntity;

  private final EntityInsertionAdapter<ServiceSelectedDealerEntity> __insertionAdapterOfServiceSelectedDealerEntity;

  private final EntityInsertionAdapter<ServiceShortSelectedDealerEntity> __insertionAdapterOfServiceShortSelectedDealerEntity;

  private final EntityInsertionAdapter<NearestCitiesEntity> __insertionAdapterOfNearestCitiesEntity;

  // One compiled statement reused across calls to deleteDealers; each use must pair acquire with
  // release so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDealers;

  private final SharedSQLiteStatement __preparedStmtOfDeletePhones;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkHours;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSelectedDealer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNearestCities;

  private final SharedSQLiteStatement __preparedStmtOfDeleteShortSelectedDealer;

  // The constructor only ties each adapter and statement to __db and runs no SQL itself.
  public ServiceDealerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceCityEntity = new EntityInsertionAdapter<ServiceCityEntity>(__db) {
      @Override
      public String createQuery() {
        // Two placeholders, bound in column order by bind below: 1 is the city name and 2 is the
        // dealer type.
        return "INSERT OR REPLACE INTO `city_service_entity`(`city_name_id`,`city_dealer_type`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceCityEntity value) {
        // Each nullable string is bound as NULL on its own branch, because bindString is not given
        // null values.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getTypeDealer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTypeDealer());
        }
      }
    };
    this.__insertionAdapterOfServiceDealersEntity = new EntityInsertionAdapter<ServiceDealersEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dealer_on_city`(`dealer_city_name_id`,`dealer_code`,`dealer_name_ser`,`dealer_address`,`dealer_city`,`latitude_dealer_city_const`,`longitude_dealer_city_const`,`dealer_city_calculation`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceDealersEntity value) {
        if (value.getCityName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCityName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        // Latitude, longitude and calculation are primitive doubles, so they are bound without a
        // null check and can never be written as NULL.
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        stmt.bindDouble(8, value.getCalculation());
      }
    };
    this.__insertionAdapterOfServiceDealersPhonesEntity = new EntityInsertionAdapter<ServiceDealersPhonesEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL so the table assigns a fresh id, while any
        // other id is written as given and, with OR REPLACE, overwrites the row that holds it.
        return "INSERT OR REPLACE INTO `dealer_sting_city`(`id`,`dealer_code_id`,`dealer_phone_str`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceDealersPhonesEntity value) {
        // Worked case: getId() of 0 gives nullif(0, 0) = NULL and a new id; getId() of 42 gives
        // nullif(42, 0) = 42, which replaces row 42 if it exists.
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhone());
        }
      }
    };
    this.__insertionAdapterOfServiceDealersWorkHoursEntity = new EntityInsertionAdapter<ServiceDealersWorkHoursEntity>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as the phone table: an id of 0 becomes NULL through nullif and lets the
        // table choose the id.
        return "INSERT OR REPLACE INTO `dealer_work_hours`(`id`,`dealer_code_id`,`day_of_week`,`open_time`,`close_time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceDealersWorkHoursEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        // The day of week is a primitive int, widened to long for bindLong and never NULL.
        stmt.bindLong(3, value.getDayOfWeek());
        if (value.getOpenTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOpenTime());
        }
        if (value.getCloseTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCloseTime());
        }
      }
    };
    this.__insertionAdapterOfServiceSelectedDealerEntity = new EntityInsertionAdapter<ServiceSelectedDealerEntity>(__db) {
      @Override
      public String createQuery() {
        // Eight columns. Unlike dealer_on_city, this row carries the dealer's phones as one string
        // column rather than as separate phone rows.
        return "INSERT OR REPLACE INTO `selected_dealer_on_city`(`selected_dealer_code`,`selected_dealer_name_ser`,`selected_dealer_address`,`selected_dealer_city`,`selected_latitude_dealer_city_const`,`selected_longitude_dealer_city_const`,`selected_dealer_city_calculation`,`selected_dealer_phones`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceSelectedDealerEntity value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        stmt.bindDouble(5, value.getLatitude());
        stmt.bindDouble(6, value.getLongitude());
        stmt.bindDouble(7, value.getCalculation());
        if (value.getPhones() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhones());
        }
      }
    };
    this.__insertionAdapterOfServiceShortSelectedDealerEntity = new EntityInsertionAdapter<ServiceShortSelectedDealerEntity>(__db) {
      @Override
      public String createQuery() {
        // The short form has seven columns: it has no calculation column, so bind below uses index
        // 7 for phones instead of 8.
        return "INSERT OR REPLACE INTO `short_selected_dealer_on_city`(`short_selected_dealer_code`,`short_selected_dealer_name_ser`,`short_selected_dealer_address`,`short_selected_dealer_city`,`short_selected_latitude_dealer_city_const`,`short_selected_longitude_dealer_city_const`,`short_selected_dealer_phones`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceShortSelectedDealerEntity value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        stmt.bindDouble(5, value.getLatitude());
        stmt.bindDouble(6, value.getLongitude());
        if (value.getPhones() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhones());
        }
      }
    };
    this.__insertionAdapterOfNearestCitiesEntity = new EntityInsertionAdapter<NearestCitiesEntity>(__db) {
      @Override
      public String createQuery() {
        // A single column, so each NearestCitiesEntity becomes one row holding only its name.
        return "INSERT OR REPLACE INTO `nearest_cities_table`(`dealer_name_ser`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NearestCitiesEntity value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    // Removes only the city rows whose type matches; rows in dealer_on_city, dealer_sting_city and
    // dealer_work_hours are left as they are.
    this.__preparedStmtOfDeleteDealers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The named parameter :type is the first parameter of the statement, which is why
        // deleteDealers binds it at index 1.
        final String _query = "\n                DELETE\n                FROM city_service_entity\n                 WHERE city_dealer_type = :type\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePhones = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every phone row of every dealer is removed.
        final String _query = "\n                DELETE\n                FROM dealer_sting_city\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWorkHours = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every work-hour row of every dealer is removed.
        final String _query = "\n                DELETE\n                FROM dealer_work_hours\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSelectedDealer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole table holding the full form of the selected dealer.
        final String _query = "\n                DELETE\n                FROM selected_dealer_on_city\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNearestCities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every stored nearest-city name.
        final String _query = "\n                DELETE\n                FROM nearest_cities_table\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteShortSelectedDealer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole table holding the short form of the selected dealer.
        final String _query = "\n                DELETE\n                FROM short_selected_dealer_on_city\n                ";
        return _query;
      }
    };
  }

  // Emits the cities of one type with their dealers, and each dealer with its phones and work
  // hours.
  @Override
  public Flowable<List<ServiceDealersCityMainEntity>> listenServiceDealers(final String type) {
    // Cities of the type, each with its dealers, each dealer with its phones and hours: one query per
    // level, all inside one transaction.
    final String _sql = "\n            SELECT *\n            FROM city_service_entity\n            WHERE city_dealer_type = ?\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL, and in SQL "city_dealer_type = NULL" is never true, so a null type
    // always yields an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The second argument puts each run in a transaction. The array lists every table the tree is
    // read from, so a change to any of the four tables makes the Flowable query again and emit a
    // new list.
    return RxRoom.createFlowable(__db, true, new String[]{"city_service_entity","dealer_on_city","dealer_sting_city","dealer_work_hours"}, new Callable<List<ServiceDealersCityMainEntity>>() {
      @Override
      public List<ServiceDealersCityMainEntity> call() throws Exception {
        // Running the city query and every nested relation query in one transaction means all
        // levels of the tree come from the same state of the database.
        __db.beginTransaction();
        try {
          // The cursor is walked twice below, first to collect keys and then to build the items.
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name_id");
            final int _cursorIndexOfTypeDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "city_dealer_type");
            // The first pass collects each distinct city name as a key with an empty dealer list.
            // Cities that share a name share one key and therefore one list.
            final ArrayMap<String, ArrayList<ServiceDealersMainEntity>> _collectionDealers = new ArrayMap<String, ArrayList<ServiceDealersMainEntity>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfName);
              ArrayList<ServiceDealersMainEntity> _tmpCollection = _collectionDealers.get(_tmpKey);
              if (_tmpCollection == null) {
                _tmpCollection = new ArrayList<ServiceDealersMainEntity>();
                _collectionDealers.put(_tmpKey, _tmpCollection);
              }
            }
            // Rewinds to before the first row so that the second loop starts again from the top.
            _cursor.moveToPosition(-1);
            // Fills the lists held in _collectionDealers in place. The map must therefore be
            // complete before this call and the items are built only after it.
            __fetchRelationshipdealerOnCityAsruBralatorServiceDataRoomServiceServiceDealersMainEntity(_collectionDealers);
            // The row count is only a capacity hint, and the list ends up with exactly one item
            // per city row.
            final List<ServiceDealersCityMainEntity> _result = new ArrayList<ServiceDealersCityMainEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ServiceDealersCityMainEntity _item;
              final ServiceCityEntity _tmpCityEntity;
              // The city object is null only when both columns are NULL; if only one is NULL, it
              // is built with that field null.
              if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfTypeDealer)) {
                _tmpCityEntity = null;
              } else {
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpTypeDealer;
                _tmpTypeDealer = _cursor.getString(_cursorIndexOfTypeDealer);
                _tmpCityEntity = new ServiceCityEntity(_tmpName,_tmpTypeDealer);
              }
              ArrayList<ServiceDealersMainEntity> _tmpDealersCollection = null;
              // Looks the list up again by city name. Because duplicate names map to one list, two
              // city rows named "A" both receive the same list instance, holding the dealers of
              // "A".
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfName);
              _tmpDealersCollection = _collectionDealers.get(_tmpKey_1);
              // Falls back to a new empty list so the item never holds a null dealer list; for
              // example, a city with no dealer rows gets an empty list.
              if (_tmpDealersCollection == null) {
                _tmpDealersCollection = new ArrayList<ServiceDealersMainEntity>();
              }
              _item = new ServiceDealersCityMainEntity(_tmpCityEntity,_tmpDealersCollection);
              _result.add(_item);
            }
            // The transaction is marked successful only after the whole result is built; an
            // exception skips this line, and endTransaction then rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The same _statement serves every re-emission, so it is returned to Room's query pool only
      // when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs once per subscription, because Single.fromCallable calls call() on each subscribe; unlike
  // the Flowable methods, it does not watch the table for later changes.
  @Override
  public Single<ServiceSelectedDealerEntity> listenSelectedDealer() {
    final String _sql = "\n            SELECT *\n            FROM selected_dealer_on_city\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<ServiceSelectedDealerEntity>() {
      @Override
      public ServiceSelectedDealerEntity call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_dealer_code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_dealer_name_ser");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_dealer_address");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_dealer_city");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_latitude_dealer_city_const");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_longitude_dealer_city_const");
            final int _cursorIndexOfCalculation = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_dealer_city_calculation");
            final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_dealer_phones");
            final ServiceSelectedDealerEntity _result;
            // Only the first row is read; if the table holds more rows, the rest are ignored.
            if(_cursor.moveToFirst()) {
              final String _tmpCode;
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final double _tmpCalculation;
              _tmpCalculation = _cursor.getDouble(_cursorIndexOfCalculation);
              final String _tmpPhones;
              _tmpPhones = _cursor.getString(_cursorIndexOfPhones);
              _result = new ServiceSelectedDealerEntity(_tmpCode,_tmpName,_tmpAddress,_tmpCity,_tmpLatitude,_tmpLongitude,_tmpCalculation,_tmpPhones);
            } else {
              _result = null;
            }
            // An empty table reaches the subscriber as an EmptyResultSetException error, not as a
            // null value, so callers must handle onError for "nothing selected".
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public Single<ServiceShortSelectedDealerEntity> listenShortSelectedDealer() {
    // Same read pattern as listenSelectedDealer, over the short table and without the calculation
    // column.
    final String _sql = "\n            SELECT *\n            FROM short_selected_dealer_on_city\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<ServiceShortSelectedDealerEntity>() {
      @Override
      public ServiceShortSelectedDealerEntity call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "short_selected_dealer_code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_selected_dealer_name_ser");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "short_selected_dealer_address");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "short_selected_dealer_city");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "short_selected_latitude_dealer_city_const");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "short_selected_longitude_dealer_city_const");
            final int _cursorIndexOfPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "short_selected_dealer_phones");
            final ServiceShortSelectedDealerEntity _result;
            // Seven columns, read in the same order the insertion adapter binds them.
            if(_cursor.moveToFirst()) {
              final String _tmpCode;
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
              final double _tmpLatitude;
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
              final String _tmpPhones;
              _tmpPhones = _cursor.getString(_cursorIndexOfPhones);
              _result = new ServiceShortSelectedDealerEntity(_tmpCode,_tmpName,_tmpAddress,_tmpCity,_tmpLatitude,_tmpLongitude,_tmpPhones);
            } else {
              _result = null;
            }
            // As with the full form, an empty table ends the Single with EmptyResultSetException.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  // Watches only nearest_cities_table: an insert or delete there makes the Flowable emit the full
  // list again.
  @Override
  public Flowable<List<NearestCitiesEntity>> listenNearestCities() {
    // There is no ORDER BY, so the order of the names is the one SQLite returns and is not
    // guaranteed.
    final String _sql = "\n            SELECT *\n            FROM nearest_cities_table\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, true, new String[]{"nearest_cities_table"}, new Callable<List<NearestCitiesEntity>>() {
      @Override
      public List<NearestCitiesEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false);
          try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_name_ser");
            final List<NearestCitiesEntity> _result = new ArrayList<NearestCitiesEntity>(_cursor.getCount());
            // Every row becomes one NearestCitiesEntity; an empty table emits an empty list, not
            // an error.
            while(_cursor.moveToNext()) {
              final NearestCitiesEntity _item;
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item = new NearestCitiesEntity(_tmpName);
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

  @Override
  public void deleteDealers(final String type) {
    // Room's guard that this blocking call is not made while a suspending transaction is active on
    // the database.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDealers.acquire();
    int _argIndex = 1;
    // A null type binds NULL; the WHERE clause then matches no row and nothing is deleted.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in the finally block so the shared statement is returned even when the
      // delete throws.
      __preparedStmtOfDeleteDealers.release(_stmt);
    }
  }

  @Override
  public void deletePhones() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePhones.acquire();
    // The statement has no parameters, so it is run as soon as it is acquired.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is returned in the finally block after the transaction ends, so a failed
      // delete does not keep it acquired.
      __preparedStmtOfDeletePhones.release(_stmt);
    }
  }

  @Override
  public void deleteWorkHours() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkHours.acquire();
    __db.beginTransaction();
    try {
      // Deletes all work hours at once. A caller that then re-inserts hours for some dealers
      // leaves the others with none.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWorkHours.release(_stmt);
    }
  }

  @Override
  public void deleteSelectedDealer() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSelectedDealer.acquire();
    __db.beginTransaction();
    try {
      // After this, listenSelectedDealer fails with EmptyResultSetException until a new selected
      // dealer is inserted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSelectedDealer.release(_stmt);
    }
  }

  @Override
  public void deleteNearestCities() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNearestCities.acquire();
    __db.beginTransaction();
    try {
      // Subscribers of listenNearestCities get an empty list after this commits, since the
      // Flowable watches this table.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNearestCities.release(_stmt);
    }
  }

  @Override
  public void deleteShortSelectedDealer() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShortSelectedDealer.acquire();
    __db.beginTransaction();
    try {
      // After this, listenShortSelectedDealer fails with EmptyResultSetException until a new short
      // entry is inserted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteShortSelectedDealer.release(_stmt);
    }
  }

  @Override
  public void insertCityEntity(final ServiceCityEntity city) {
    __db.assertNotSuspendingTransaction();
    // When this is called from inside one of the outer transactions below, it nests in that
    // transaction. The rows are then committed only when the outer one ends successfully, and a
    // failure here makes the outer one roll back.
    __db.beginTransaction();
    try {
      // With OR REPLACE, inserting a city that clashes with a stored row on a key or constraint
      // overwrites that row instead of throwing.
      __insertionAdapterOfServiceCityEntity.insert(city);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDealersEntity(final ServiceDealersEntity dealers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes one dealer row. Its phones and hours are written separately, linked only through
      // the dealer code they share.
      __insertionAdapterOfServiceDealersEntity.insert(dealers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPhonesEntity(final List<ServiceDealersPhonesEntity> phones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and run in turn on one compiled statement. An empty list writes
      // nothing, and an exception on any element leaves the transaction unmarked, so none of the
      // list is kept.
      __insertionAdapterOfServiceDealersPhonesEntity.insert(phones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDayOfWeek(final List<ServiceDealersWorkHoursEntity> days) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same list handling as the phones: each element is inserted in turn, and one failure
      // discards the whole list.
      __insertionAdapterOfServiceDealersWorkHoursEntity.insert(days);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSelectedDealerEntity(final ServiceSelectedDealerEntity dealer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes the full form through OR REPLACE; it does not clear the table first, so rows that
      // do not clash stay alongside the new one.
      __insertionAdapterOfServiceSelectedDealerEntity.insert(dealer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertShortSelectedDealerEntity(final ServiceShortSelectedDealerEntity dealer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes the short form with the same replace rule as the full form.
      __insertionAdapterOfServiceShortSelectedDealerEntity.insert(dealer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertNearestCities(final List<NearestCitiesEntity> cities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the names one by one; with OR REPLACE, a name that clashes on a key or constraint
      // overwrites the stored row.
      __insertionAdapterOfNearestCitiesEntity.insert(cities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSelectedDealer(final ServiceSelectedDealerEntity dealer) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.insertSelectedDealer(dealer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertShortSelectedDealer(final ServiceShortSelectedDealerEntity dealer) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.insertShortSelectedDealer(dealer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsert(final List<ServiceDealersCityMainEntity> dealerCommon, final String type) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.clearAndInsert(dealerCommon, type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsertNearestCities(final List<NearestCitiesEntity> cities) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.clearAndInsertNearestCities(cities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Fills each city-name list in _map with that city's dealers, each carrying its phones and
  // hours. It changes the given lists in place and returns nothing.
  private void __fetchRelationshipdealerOnCityAsruBralatorServiceDataRoomServiceServiceDealersMainEntity(final ArrayMap<String, ArrayList<ServiceDealersMainEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up, which also avoids building an IN clause with no
    // placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks so the bind-parameter limit of SQLite is not exceeded
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the map into sub-maps of at most MAX_BIND_PARAMETER_CNT keys and recurses on each.
      // For a limit L and 2L+5 keys, this makes calls with L, L and 5 keys.
      ArrayMap<String, ArrayList<ServiceDealersMainEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ServiceDealersMainEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The sub-map holds the same list objects as _map, so dealers added during the recursive
        // call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is sent right away, and a new sub-map is started for the keys that follow.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdealerOnCityAsruBralatorServiceDataRoomServiceServiceDealersMainEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ServiceDealersMainEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 and nothing is left to send.
      if(_tmpIndex > 0) {
        __fetchRelationshipdealerOnCityAsruBralatorServiceDataRoomServiceServiceDealersMainEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `dealer_city_name_id`,`dealer_code`,`dealer_name_ser`,`dealer_address`,`dealer_city`,`latitude_dealer_city_const`,`longitude_dealer_city_const`,`dealer_city_calculation` FROM `dealer_on_city` WHERE `dealer_city_name_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one "?" per key, so the SQL has exactly as many placeholders as the number of arguments
    // acquired below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order. A null key binds NULL, which never matches inside IN, so a
    // city with a null name gets no dealers.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs outside any transaction of its own, relying on the caller's, which listenServiceDealers
    // opens.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dealer_city_name_id");
      // If the key column is missing from the result, the method returns and every list keeps
      // whatever it already held.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_city_name_id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_name_ser");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_city");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude_dealer_city_const");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude_dealer_city_const");
      final int _cursorIndexOfCalculation = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_city_calculation");
      // Two maps keyed by dealer code collect the phone and hour lists, using the same two-pass
      // pattern as the city level.
      final ArrayMap<String, ArrayList<ServiceDealersPhonesEntity>> _collectionPhones = new ArrayMap<String, ArrayList<ServiceDealersPhonesEntity>>();
      final ArrayMap<String, ArrayList<ServiceDealersWorkHoursEntity>> _collectionWorkHours = new ArrayMap<String, ArrayList<ServiceDealersWorkHoursEntity>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
        ArrayList<ServiceDealersPhonesEntity> _tmpCollection = _collectionPhones.get(_tmpKey);
        if (_tmpCollection == null) {
          _tmpCollection = new ArrayList<ServiceDealersPhonesEntity>();
          _collectionPhones.put(_tmpKey, _tmpCollection);
        }
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
        ArrayList<ServiceDealersWorkHoursEntity> _tmpCollection_1 = _collectionWorkHours.get(_tmpKey_1);
        if (_tmpCollection_1 == null) {
          _tmpCollection_1 = new ArrayList<ServiceDealersWorkHoursEntity>();
          _collectionWorkHours.put(_tmpKey_1, _tmpCollection_1);
        }
      }
      // Rewinds the cursor so that the loop building the dealers starts again at the first row.
      _cursor.moveToPosition(-1);
      // Both helpers must run before the second pass, because that pass only looks up the lists
      // that these calls fill.
      __fetchRelationshipdealerStingCityAsruBralatorServiceDataRoomServiceServiceDealersPhonesEntity(_collectionPhones);
      __fetchRelationshipdealerWorkHoursAsruBralatorServiceDataRoomServiceServiceDealersWorkHoursEntity(_collectionWorkHours);
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A dealer row is added only when its city name is a key of _map. Rows that were returned
        // but have no matching key are skipped.
        ArrayList<ServiceDealersMainEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ServiceDealersMainEntity _item_1;
          final ServiceDealersEntity _tmpDealers;
          // The dealer object is null only if all eight columns are NULL. The doubles read as 0.0
          // when NULL, so checking them too keeps that case distinct.
          if (_cursor.isNull(_cursorIndexOfCityName) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCalculation)) {
            _tmpDealers = null;
          } else {
            final String _tmpCityName;
            _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final double _tmpCalculation;
            _tmpCalculation = _cursor.getDouble(_cursorIndexOfCalculation);
            _tmpDealers = new ServiceDealersEntity(_tmpCityName,_tmpCode,_tmpName,_tmpAddress,_tmpCity,_tmpLatitude,_tmpLongitude,_tmpCalculation);
          }
          ArrayList<ServiceDealersPhonesEntity> _tmpPhonesCollection = null;
          // Lists are found by dealer code, so two dealer rows with the same code share the same
          // phone and hour list instances.
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfCode);
          _tmpPhonesCollection = _collectionPhones.get(_tmpKey_2);
          // A dealer with no phone rows still gets an empty list, never null.
          if (_tmpPhonesCollection == null) {
            _tmpPhonesCollection = new ArrayList<ServiceDealersPhonesEntity>();
          }
          ArrayList<ServiceDealersWorkHoursEntity> _tmpWorkHoursCollection = null;
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfCode);
          _tmpWorkHoursCollection = _collectionWorkHours.get(_tmpKey_3);
          // In the same way, a dealer with no hour rows gets an empty hour list.
          if (_tmpWorkHoursCollection == null) {
            _tmpWorkHoursCollection = new ArrayList<ServiceDealersWorkHoursEntity>();
          }
          _item_1 = new ServiceDealersMainEntity(_tmpDealers,_tmpPhonesCollection,_tmpWorkHoursCollection);
          // Dealers are appended in cursor order to the list that listenServiceDealers later
          // places in the city item.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each dealer-code list in _map with the phone rows whose dealer_code_id matches, using
  // the same chunking and IN-query steps as the dealer helper.
  private void __fetchRelationshipdealerStingCityAsruBralatorServiceDataRoomServiceServiceDealersPhonesEntity(final ArrayMap<String, ArrayList<ServiceDealersPhonesEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks so the bind-parameter limit of SQLite is not exceeded
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ServiceDealersPhonesEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ServiceDealersPhonesEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdealerStingCityAsruBralatorServiceDataRoomServiceServiceDealersPhonesEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ServiceDealersPhonesEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipdealerStingCityAsruBralatorServiceDataRoomServiceServiceDealersPhonesEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The selected columns match the three constructor arguments of ServiceDealersPhonesEntity.
    _stringBuilder.append("SELECT `id`,`dealer_code_id`,`dealer_phone_str` FROM `dealer_sting_city` WHERE `dealer_code_id` IN (");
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
    // No nested relation hangs off phones, so the cursor is read in a single pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dealer_code_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_code_id");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_phone_str");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Each phone row goes into the list of its dealer code; a code that is not among the
        // requested keys is skipped.
        ArrayList<ServiceDealersPhonesEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ServiceDealersPhonesEntity _item_1;
          final long _tmpId;
          // The id is read as stored, so an entity read here and written back keeps its id and
          // replaces its own row instead of adding a new one.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpPhone;
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          _item_1 = new ServiceDealersPhonesEntity(_tmpId,_tmpCode,_tmpPhone);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each dealer-code list in _map with that dealer's work-hour rows, using the same chunking
  // and lookup steps as the phone helper.
  private void __fetchRelationshipdealerWorkHoursAsruBralatorServiceDataRoomServiceServiceDealersWorkHoursEntity(final ArrayMap<String, ArrayList<ServiceDealersWorkHoursEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Query in chunks so the bind-parameter limit of SQLite is not exceeded
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<ServiceDealersWorkHoursEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ServiceDealersWorkHoursEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipdealerWorkHoursAsruBralatorServiceDataRoomServiceServiceDealersWorkHoursEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ServiceDealersWorkHoursEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipdealerWorkHoursAsruBralatorServiceDataRoomServiceServiceDealersWorkHoursEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The selected columns match the five constructor arguments of ServiceDealersWorkHoursEntity.
    _stringBuilder.append("SELECT `id`,`dealer_code_id`,`day_of_week`,`open_time`,`close_time` FROM `dealer_work_hours` WHERE `dealer_code_id` IN (");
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
    // As with phones, there is no deeper relation, so one pass over the cursor builds every
    // entity.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "dealer_code_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_code_id");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_of_week");
      final int _cursorIndexOfOpenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "open_time");
      final int _cursorIndexOfCloseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "close_time");
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose dealer code has no list in _map are skipped, and the rest are appended in
        // cursor order.
        ArrayList<ServiceDealersWorkHoursEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ServiceDealersWorkHoursEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final int _tmpDayOfWeek;
          // The day is read as an int, and a NULL day_of_week reads as 0.
          _tmpDayOfWeek = _cursor.getInt(_cursorIndexOfDayOfWeek);
          final String _tmpOpenTime;
          // Open and close times stay strings exactly as stored, and NULL reads back as null.
          _tmpOpenTime = _cursor.getString(_cursorIndexOfOpenTime);
          final String _tmpCloseTime;
          _tmpCloseTime = _cursor.getString(_cursorIndexOfCloseTime);
          _item_1 = new ServiceDealersWorkHoursEntity(_tmpId,_tmpCode,_tmpDayOfWeek,_tmpOpenTime,_tmpCloseTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
