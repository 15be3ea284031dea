/*
 * Keeps topic rows in the `topics_theme` table and exposes them as TopicsEntity objects. A single
 * reusable insert adapter and a single reusable delete statement handle writes, each inside its
 * own transaction. clearAndInsertTopics runs the interface's default body in one outer
 * transaction. getAllTopics hands RxRoom a callable that re-reads the whole table every time the
 * table changes.
 */
package ru.bralator.service.data.room.information;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class TopicsDao_Impl implements TopicsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TopicsEntity> __insertionAdapterOfTopicsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTopics;

  public TopicsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopicsEntity = new EntityInsertionAdapter<TopicsEntity>(__db) {
      @Override
      public String createQuery() {
        // The entity's name is stored in the `categories` column. On a constraint conflict the
        // stored row is replaced, not rejected.
        return "INSERT OR REPLACE INTO `topics_theme`(`id`,`categories`,`tags`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicsEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getTags() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTags());
        }
      }
    };
    this.__preparedStmtOfDeleteAllTopics = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, since the statement has no WHERE clause.
        String _query = "\n"
                + "                DELETE\n"
                + "                FROM topics_theme\n"
                + "                ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<TopicsEntity> topicsEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are written in one transaction, so a failure on any of them rolls back the
      // ones already written.
      __insertionAdapterOfTopicsEntity.insert(topicsEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsertTopics(final List<TopicsEntity> topicsEntityList) {
    __db.beginTransaction();
    try {
      // Calls the body that TopicsDao declares by default, held in TopicsDao.DefaultImpls, passing
      // this DAO as the receiver so any DAO calls inside it land on this instance. The surrounding
      // transaction makes them commit or roll back as one unit.
      TopicsDao.DefaultImpls.clearAndInsertTopics(TopicsDao_Impl.this, topicsEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTopics() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in finally after it, so the
    // pooled statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTopics.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTopics.release(_stmt);
    }
  }

  @Override
  public Flowable<List<TopicsEntity>> getAllTopics() {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM topics_theme\n"
            + "            ";
    // No arguments are bound. The query is kept until finalize, because call() re-runs it each
    // time `topics_theme` changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"topics_theme"}, new Callable<List<TopicsEntity>>() {
      @Override
      public List<TopicsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The `categories` column feeds the entity's name, mirroring the insert mapping.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final List<TopicsEntity> _result = new ArrayList<TopicsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TopicsEntity _item;
            final int _tmpId;
            // The id is read as an int, while bind writes it with bindLong.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item = new TopicsEntity(_tmpId,_tmpName,_tmpTags);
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
}
