/*
 * Keeps one stats row in order_stats_entity and lets callers watch it through Room. The
 * constructor builds an insertion adapter and a shared DELETE statement once. The insert and
 * delete methods reuse them, and each runs in its own transaction. listenBadgeNumbers returns a
 * Flowable that reruns its query whenever the table changes. clearAndInsertServiceNumbers runs the
 * inherited body inside one transaction.
 */
package ru.bralator.service.data.room.stats;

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

import java.util.concurrent.Callable;

/**
 * Room implementation of StatsDao over order_stats_entity. statsId 0 gets a generated id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StatsDao_Impl extends StatsDao {
  private final RoomDatabase __db;

  // Holds the insert SQL and the binding rules for it; each insert call acquires and releases its
  // compiled statement internally.
  private final EntityInsertionAdapter<OrderStatsEntity> __insertionAdapterOfOrderStatsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteServiceNumbersEntity;

  public StatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderStatsEntity = new EntityInsertionAdapter<OrderStatsEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, a row whose key already exists is overwritten instead of causing
        // a constraint failure.
        return "INSERT OR REPLACE INTO `order_stats_entity`(`statsId`,`stats_number`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderStatsEntity value) {
        // The two getters fill the placeholders in column order; statsId then goes through the
        // nullif in the SQL above.
        stmt.bindLong(1, value.getStatsId());
        stmt.bindLong(2, value.getTotalBadgeNumber());
      }
    };
    this.__preparedStmtOfDeleteServiceNumbersEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed.
        final String _query = "\n            DELETE\n            FROM order_stats_entity\n            ";
        return _query;
      }
    };
  }

  @Override
  public void insertServiceNumbersEntity(final OrderStatsEntity numbers) {
    // This check runs before the transaction opens, so a disallowed call fails without touching
    // the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderStatsEntity.insert(numbers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteServiceNumbersEntity() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally, so it is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServiceNumbersEntity.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteServiceNumbersEntity.release(_stmt);
    }
  }

  @Override
  public Flowable<OrderStatsEntity> listenBadgeNumbers() {
    // Only the first row is read; an empty table emits nothing for that run.
    final String _sql = "\n            SELECT *\n            FROM order_stats_entity\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells Room which invalidations trigger a rerun of call(), so each write
    // method above makes the listeners query again.
    return RxRoom.createFlowable(__db, false, new String[]{"order_stats_entity"}, new Callable<OrderStatsEntity>() {
      @Override
      public OrderStatsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name before any read, so a missing column throws
          // instead of reading a wrong index.
          final int _cursorIndexOfStatsId = CursorUtil.getColumnIndexOrThrow(_cursor, "statsId");
          final int _cursorIndexOfTotalBadgeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stats_number");
          final OrderStatsEntity _result;
          if(_cursor.moveToFirst()) {
            final int _tmpStatsId;
            _tmpStatsId = _cursor.getInt(_cursorIndexOfStatsId);
            final int _tmpTotalBadgeNumber;
            _tmpTotalBadgeNumber = _cursor.getInt(_cursorIndexOfTotalBadgeNumber);
            _result = new OrderStatsEntity(_tmpStatsId,_tmpTotalBadgeNumber);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This returns the pooled query once the callable is garbage collected, because the query
        // must stay alive for every rerun of call().
        _statement.release();
      }
    });
  }

  @Override
  public void clearAndInsertServiceNumbers(final OrderStatsEntity numbers) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.clearAndInsertServiceNumbers(numbers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
