/*
 * Stores and observes rows of the `rating_table` SQLite table through the given RoomDatabase.
 * insertRating writes a RatingEntity and overwrites any row with the same `is_need_rating_id`.
 * update rewrites the row found by that same id, and deleteRating clears the whole table. Each
 * write runs in its own transaction and first asserts it is not inside a suspending transaction.
 * listenRating returns a Flowable that re-runs its SELECT whenever `rating_table` is invalidated
 * and maps each cursor row back into a RatingEntity.
 */
package ru.bralator.service.data.room.rating;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class RatingDao_Impl implements RatingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RatingEntity> __insertionAdapterOfRatingEntity;

  private final EntityDeletionOrUpdateAdapter<RatingEntity> __updateAdapterOfRatingEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRating;

  public RatingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRatingEntity = new EntityInsertionAdapter<RatingEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an entity whose id already exists overwrites that row instead
        // of failing with a constraint error.
        return "INSERT OR REPLACE INTO `rating_table`(`is_need_rating_id`,`is_need_rating`,`is_need_rating_last_date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RatingEntity value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // The flag is stored as an integer, true as 1 and false as 0; listenRating reads any
        // nonzero value back as true.
        _tmp = value.getRating() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // A null last date becomes SQL NULL, and getString in listenRating returns it as null
        // again.
        if (value.getLastDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastDate());
        }
      }
    };
    this.__updateAdapterOfRatingEntity = new EntityDeletionOrUpdateAdapter<RatingEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint conflict; an entity whose id matches no row
        // leaves the table unchanged.
        return "UPDATE OR ABORT `rating_table` SET `is_need_rating_id` = ?,`is_need_rating` = ?,`is_need_rating_last_date` = ? WHERE `is_need_rating_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RatingEntity value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.getRating() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getLastDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastDate());
        }
        // The id is bound twice: parameter 1 sets the column and parameter 4 selects the row to
        // change, so an update never moves a row to another id.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteRating = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM rating_table\n"
                + "                ";
        return _query;
      }
    };
  }

  @Override
  public void insertRating(final RatingEntity repairHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRatingEntity.insert(repairHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RatingEntity repairHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRatingEntity.handle(repairHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRating() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused; release sits in finally so it is handed
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRating.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRating.release(_stmt);
    }
  }

  @Override
  public Flowable<List<RatingEntity>> listenRating() {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM rating_table\n"
            + "            ";
    // The query has no placeholders, so zero bind arguments are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query is not run inside a transaction, and the table array is the
    // set whose invalidation makes the Flowable emit a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"rating_table"}, new Callable<List<RatingEntity>>() {
      @Override
      public List<RatingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_rating_id");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_rating");
          final int _cursorIndexOfLastDate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_need_rating_last_date");
          // The list is sized to the row count, so an empty table yields an empty list rather than
          // null.
          final List<RatingEntity> _result = new ArrayList<RatingEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RatingEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpRating;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRating);
            _tmpRating = _tmp != 0;
            final String _tmpLastDate;
            _tmpLastDate = _cursor.getString(_cursorIndexOfLastDate);
            _item = new RatingEntity(_tmpId,_tmpRating,_tmpLastDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is reused by every emission, so it is released only when this callable
        // is finalized.
        _statement.release();
      }
    });
  }
}
