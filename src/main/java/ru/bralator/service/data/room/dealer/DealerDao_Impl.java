/*
 * Stores dealers in the dealer table through Room and serves them as live Flowable lists, filtered
 * by category, by city, by a set of ids, or through a join by their city's is_foreign flag. The
 * constructor prepares a twelve-column upsert and a delete of all rows over one shared database
 * handle. Each listen method binds its arguments once into a pooled query, then reruns that query
 * after writes to the tables it observes, turning every row into a DealerEntity or, for the city
 * listing, a CityEntity. insertAll, deleteAll and clearAndInsert each run inside a transaction.
 */
package ru.bralator.service.data.room.dealer;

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

import ru.bralator.service.data.room.city.CityEntity;

/**
 * Room implementation of DealerDao. The queries that join city re-run on changes to either table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DealerDao_Impl extends DealerDao {
  // Shared handle that every query, statement and transaction in this class runs on.
  private final RoomDatabase __db;

  // Upsert reused by insertAll; a dealer that clashes on a unique or primary key replaces the
  // stored row rather than failing.
  private final EntityInsertionAdapter<DealerEntity> __insertionAdapterOfDealerEntity;

  // Compiled once; deleteAll borrows it with acquire and returns it with release on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DealerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDealerEntity = new EntityInsertionAdapter<DealerEntity>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order follows this column list, and bind below must use matching
        // indices, 1 for id through 12 for additional_guarantee_emails; a column added here needs
        // both a new placeholder and a new bind.
        return "INSERT OR REPLACE INTO `dealer`(`id`,`category_id`,`city_id`,`name`,`address`,`latitude`,`longitude`,`site_url`,`phone_number`,`email`,`test_drive_accessibility`,`additional_guarantee_emails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DealerEntity value) {
        // id and cityId are primitives bound directly with no null branch; cityId is the value the
        // joins below match against city.id.
        stmt.bindLong(1, value.getId());
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryId());
        }
        stmt.bindLong(3, value.getCityId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        // Latitude and longitude are primitive doubles, so they are always bound as numbers and
        // never as NULL.
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        if (value.getSiteUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSiteUrl());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhoneNumber());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        final int _tmp;
        // Stored as 1 for true and 0 for false; the readers below turn any nonzero value back into
        // true.
        _tmp = value.getTestDriveAccessibility() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Like the other text columns, a null value becomes SQL NULL rather than an empty string.
        if (value.getAdditionalGuaranteeEmails() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAdditionalGuaranteeEmails());
        }
      }
    };
    // Deletes every dealer with no filter; city rows are left alone.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n            DELETE\n            FROM dealer\n            ";
        return _query;
      }
    };
  }

  @Override
  public Flowable<List<DealerEntity>> listenAll() {
    // No filter and no arguments, so the pooled query is acquired with an argument count of 0.
    final String _sql = "\n            SELECT *\n            FROM dealer\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only dealer is observed, so each insert or delete on dealer rereads and emits the whole
    // table again.
    return RxRoom.createFlowable(__db, false, new String[]{"dealer"}, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Positions are looked up by name, so a change in column order does not shift the
          // mapping; a missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "site_url");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTestDriveAccessibility = CursorUtil.getColumnIndexOrThrow(_cursor, "test_drive_accessibility");
          final int _cursorIndexOfAdditionalGuaranteeEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_guarantee_emails");
          // Sized from the row count, so an empty table gives an empty list rather than null.
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final long _tmpId;
            // On Android's SQLite cursor a NULL in an integer or real column reads as 0, while
            // text columns read as null.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final long _tmpCityId;
            _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpSiteUrl;
            _tmpSiteUrl = _cursor.getString(_cursorIndexOfSiteUrl);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final boolean _tmpTestDriveAccessibility;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTestDriveAccessibility);
            // Any nonzero value reads as true, so a stored 2 counts the same as 1.
            _tmpTestDriveAccessibility = _tmp != 0;
            final String _tmpAdditionalGuaranteeEmails;
            _tmpAdditionalGuaranteeEmails = _cursor.getString(_cursorIndexOfAdditionalGuaranteeEmails);
            _item = new DealerEntity(_tmpId,_tmpCategoryId,_tmpCityId,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpSiteUrl,_tmpPhoneNumber,_tmpEmail,_tmpTestDriveAccessibility,_tmpAdditionalGuaranteeEmails);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even if mapping a row throws; the statement itself
          // stays bound for the next rerun.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage collected, because every rerun
      // reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<DealerEntity>> listenAllDealers(final String categoryId) {
    final String _sql = "\n            SELECT *\n            FROM dealer\n            WHERE category_id = ?        \n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null categoryId binds NULL, and category_id = NULL never holds in SQL, so that stream
    // emits only empty lists.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // Only dealer is read, so only writes to dealer rerun this query.
    return RxRoom.createFlowable(__db, false, new String[]{"dealer"}, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "site_url");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTestDriveAccessibility = CursorUtil.getColumnIndexOrThrow(_cursor, "test_drive_accessibility");
          final int _cursorIndexOfAdditionalGuaranteeEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_guarantee_emails");
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final long _tmpCityId;
            _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpSiteUrl;
            _tmpSiteUrl = _cursor.getString(_cursorIndexOfSiteUrl);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final boolean _tmpTestDriveAccessibility;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTestDriveAccessibility);
            _tmpTestDriveAccessibility = _tmp != 0;
            final String _tmpAdditionalGuaranteeEmails;
            _tmpAdditionalGuaranteeEmails = _cursor.getString(_cursorIndexOfAdditionalGuaranteeEmails);
            _item = new DealerEntity(_tmpId,_tmpCategoryId,_tmpCityId,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpSiteUrl,_tmpPhoneNumber,_tmpEmail,_tmpTestDriveAccessibility,_tmpAdditionalGuaranteeEmails);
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
  public Flowable<List<DealerEntity>> listenDealersByIdList(final List<Long> dealersIdList) {
    // The SQL is built per call because the number of placeholders depends on how many ids are
    // passed.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT *");
    _stringBuilder.append("\n");
    _stringBuilder.append("            FROM dealer");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE id IN (");
    final int _inputSize = dealersIdList.size();
    // Adds one placeholder per id, separated by commas: three ids give IN (?,?,?), and an empty
    // list gives IN () with nothing to bind.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    final String _sql = _stringBuilder.toString();
    // No other argument precedes the ids, so the count is exactly the list size; three ids mean
    // indices 1 to 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1; a null element binds NULL and matches no
    // row, and a repeated id still returns its dealer once because IN only tests membership.
    for (Long _item : dealersIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The ids are bound into the statement at this call, so later changes to the caller's list do
    // not alter what the stream selects.
    return RxRoom.createFlowable(__db, false, new String[]{"dealer"}, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "site_url");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTestDriveAccessibility = CursorUtil.getColumnIndexOrThrow(_cursor, "test_drive_accessibility");
          final int _cursorIndexOfAdditionalGuaranteeEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_guarantee_emails");
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final long _tmpCityId;
            _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpSiteUrl;
            _tmpSiteUrl = _cursor.getString(_cursorIndexOfSiteUrl);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final boolean _tmpTestDriveAccessibility;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTestDriveAccessibility);
            _tmpTestDriveAccessibility = _tmp != 0;
            final String _tmpAdditionalGuaranteeEmails;
            _tmpAdditionalGuaranteeEmails = _cursor.getString(_cursorIndexOfAdditionalGuaranteeEmails);
            _item = new DealerEntity(_tmpId,_tmpCategoryId,_tmpCityId,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpSiteUrl,_tmpPhoneNumber,_tmpEmail,_tmpTestDriveAccessibility,_tmpAdditionalGuaranteeEmails);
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

  // Returns dealers of one category whose city carries the given is_foreign flag, using an inner
  // join on city_id = city.id, so a dealer whose city_id has no city row never appears.
  @Override
  public Flowable<List<DealerEntity>> listenOnlyRussianDealers(final String categoryId, final boolean isForeign) {
    // The SQL names isForeign first, so it takes index 1 and categoryId index 2.
    final String _sql = "\n            SELECT dealer.*\n            FROM dealer \n            JOIN city \n            ON city_id = city.id\n            WHERE is_foreign = ? \n            AND category_id = ?\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp_1;
    // true becomes 1 and false becomes 0, matching the integers that city stores in is_foreign.
    _tmp_1 = isForeign ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 2;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // Both tables are listed so that changing only a city's is_foreign, with no dealer write,
    // still reruns the query and emits a new list.
    return RxRoom.createFlowable(__db, false, new String[]{"city","dealer"}, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Because the query selects dealer.*, the result holds only dealer's columns, so this id
          // is the dealer's id and not city.id.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "site_url");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTestDriveAccessibility = CursorUtil.getColumnIndexOrThrow(_cursor, "test_drive_accessibility");
          final int _cursorIndexOfAdditionalGuaranteeEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_guarantee_emails");
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final long _tmpCityId;
            _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpSiteUrl;
            _tmpSiteUrl = _cursor.getString(_cursorIndexOfSiteUrl);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final boolean _tmpTestDriveAccessibility;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTestDriveAccessibility);
            _tmpTestDriveAccessibility = _tmp != 0;
            final String _tmpAdditionalGuaranteeEmails;
            _tmpAdditionalGuaranteeEmails = _cursor.getString(_cursorIndexOfAdditionalGuaranteeEmails);
            _item = new DealerEntity(_tmpId,_tmpCategoryId,_tmpCityId,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpSiteUrl,_tmpPhoneNumber,_tmpEmail,_tmpTestDriveAccessibility,_tmpAdditionalGuaranteeEmails);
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
  public Flowable<List<CityEntity>> listenRussianDealerCities(final String categoryId, final boolean isForeign) {
    // is_foreign exists only in city and category_id only in dealer, so the unqualified names
    // resolve without clash. GROUP BY city.id folds the dealers of one city into one row, so two
    // dealers in city 7 and one in city 9 give two cities, sorted by name ascending.
    final String _sql = " \n            SELECT city.* \n            FROM dealer\n            JOIN city \n            ON city_id = city.id\n            WHERE is_foreign = ?\n            AND category_id = ?\n            GROUP BY city.id\n            ORDER BY city.name ASC\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp_1;
    _tmp_1 = isForeign ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 2;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"city","dealer"}, new Callable<List<CityEntity>>() {
      @Override
      public List<CityEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Because the query selects city.*, id, name and is_foreign here are the city's own
          // columns.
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
            // One CityEntity per distinct city that has at least one matching dealer.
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
  public Flowable<List<DealerEntity>> listenDealersByCityId(final long cityId) {
    final String _sql = "\n            SELECT *\n            FROM dealer\n            WHERE city_id = ?\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // cityId is a primitive long, so there is no null case; a city with no dealers gives an empty
    // list.
    _statement.bindLong(_argIndex, cityId);
    // Only dealer is observed, which is all this query reads.
    return RxRoom.createFlowable(__db, false, new String[]{"dealer"}, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "site_url");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTestDriveAccessibility = CursorUtil.getColumnIndexOrThrow(_cursor, "test_drive_accessibility");
          final int _cursorIndexOfAdditionalGuaranteeEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_guarantee_emails");
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final long _tmpCityId;
            _tmpCityId = _cursor.getLong(_cursorIndexOfCityId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpSiteUrl;
            _tmpSiteUrl = _cursor.getString(_cursorIndexOfSiteUrl);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final boolean _tmpTestDriveAccessibility;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTestDriveAccessibility);
            _tmpTestDriveAccessibility = _tmp != 0;
            final String _tmpAdditionalGuaranteeEmails;
            _tmpAdditionalGuaranteeEmails = _cursor.getString(_cursorIndexOfAdditionalGuaranteeEmails);
            _item = new DealerEntity(_tmpId,_tmpCategoryId,_tmpCityId,_tmpName,_tmpAddress,_tmpLatitude,_tmpLongitude,_tmpSiteUrl,_tmpPhoneNumber,_tmpEmail,_tmpTestDriveAccessibility,_tmpAdditionalGuaranteeEmails);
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
  public void deleteAll() {
    // Room's check that this blocking write is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction and returned in finally after it ends, so the statement goes
    // back for reuse even when the delete throws.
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
  public void insertAll(final List<DealerEntity> dealers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the upsert once per dealer; the surrounding transaction commits the batch
      // as a whole or rolls it all back.
      __insertionAdapterOfDealerEntity.insert(dealers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsert(final List<DealerEntity> dealers) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls back every
      // change the body made.
      super.clearAndInsert(dealers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
