/*
 * Keeps the verification_config table through Room. The constructor builds an insert-or-replace
 * adapter and a shared delete statement once, and the write methods reuse them.
 * getVerificationConfigFlowable maps every row into a VerificationConfigEntity and re-runs the
 * query whenever Room reports that the table has changed. insertAll and deleteAll each run in
 * their own transaction. clearAndInsert wraps the superclass body in an outer transaction.
 */
package ru.bralator.service.data.room.verification;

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
 * Room implementation of VerificationConfigDao over verification_config.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VerificationConfigDao_Impl extends VerificationConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VerificationConfigEntity> __insertionAdapterOfVerificationConfigEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VerificationConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVerificationConfigEntity = new EntityInsertionAdapter<VerificationConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a unique or key constraint overwrite the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `verification_config`(`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VerificationConfigEntity value) {
        // A null field binds SQL NULL rather than a string. Indexes 1 and 2 follow the column
        // order id, name of the query.
        if (value.getVerificationConfigId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVerificationConfigId());
        }
        if (value.getVerificationConfigName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVerificationConfigName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the table is removed.
        final String _query = "\n                DELETE\n                FROM verification_config\n                ";
        return _query;
      }
    };
  }

  @Override
  public Flowable<List<VerificationConfigEntity>> getVerificationConfigFlowable() {
    final String _sql = "\n        SELECT *\n        FROM verification_config\n        ";
    // The query takes no bind arguments. Its statement is released only in finalize below, because
    // the Flowable may run the query many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room which table's changes make the Flowable query again and emit a
    // new list. false runs each query outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"verification_config"}, new Callable<List<VerificationConfigEntity>>() {
      @Override
      public List<VerificationConfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Throws if a column is missing, so a schema without id or name fails on read.
          final int _cursorIndexOfVerificationConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVerificationConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is sized from the row count. An empty table yields an empty list.
          final List<VerificationConfigEntity> _result = new ArrayList<VerificationConfigEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VerificationConfigEntity _item;
            final String _tmpVerificationConfigId;
            // getString gives null for a NULL column.
            _tmpVerificationConfigId = _cursor.getString(_cursorIndexOfVerificationConfigId);
            final String _tmpVerificationConfigName;
            _tmpVerificationConfigName = _cursor.getString(_cursorIndexOfVerificationConfigName);
            _item = new VerificationConfigEntity(_tmpVerificationConfigId,_tmpVerificationConfigName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a read or constructor call throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is garbage collected, since the
        // Flowable keeps reusing it until then.
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(final List<VerificationConfigEntity> verificationConfigs) {
    // Room's check that this blocking call is not made inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and nothing is kept.
      __insertionAdapterOfVerificationConfigEntity.insert(verificationConfigs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it returns for reuse even when the delete throws.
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
  public void clearAndInsert(final List<VerificationConfigEntity> verificationConfigs) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.clearAndInsert(verificationConfigs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
