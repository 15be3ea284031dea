/*
 * Room-backed storage for rows of the car_model table, holding an id, a name and a category id.
 * The two writes, insertAll and deleteAll, run synchronously inside a transaction on the
 * RoomDatabase passed in. listenAll returns a Flowable that re-reads the whole table and emits a
 * fresh list whenever Room reports a change to car_model. The insert adapter and the delete
 * statement are built once in the constructor and reused for every call on this instance.
 */
package ru.bralator.service.data.room.car.model;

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

@SuppressWarnings("unchecked")
public final class CarModelDao_Impl implements CarModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CarModelEntity> __insertionAdapterOfCarModelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CarModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in the SQL must match the bind indexes 1 to 3 below. OR ABORT means a duplicate
    // id throws, which makes insertAll roll back the whole batch.
    this.__insertionAdapterOfCarModelEntity = new EntityInsertionAdapter<CarModelEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `car_model`(`id`,`name`,`category_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarModelEntity value) {
        stmt.bindLong(1, value.getId());
        // Name and category id may be null and are stored as SQL NULL; id is a primitive long and
        // is always bound.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryId());
        }
      }
    };
    // A reusable compiled statement; acquire and release around each use let later calls share it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM \"car_model\"";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<CarModelEntity> list) {
    // Room's guard against calling this blocking method inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful, so endTransaction rolls
      // back rows already inserted from the list.
      __insertionAdapterOfCarModelEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and handed back only in the finally block, so the
    // shared statement is returned even when the delete throws.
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
  public Flowable<List<CarModelEntity>> listenAll() {
    final String _sql = "SELECT * FROM \"car_model\"";
    // One query object backs every re-run of the callable below; it is released only in finalize,
    // once the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs each read outside a transaction, and the table array names car_model
    // as the table whose changes trigger a re-query and a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"car_model"}, new Callable<List<CarModelEntity>>() {
      @Override
      public List<CarModelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per run, before the loop, and the lookup
          // throws if a column is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
          // The cursor's row count presizes the list; an empty table yields an empty list, not
          // null.
          final List<CarModelEntity> _result = new ArrayList<CarModelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CarModelEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            // Null columns are checked first so that SQL NULL becomes a null field instead of a
            // value read from an empty cell.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            }
            _item = new CarModelEntity(_tmpId,_tmpName,_tmpCategoryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
