/*
 * Stores indicator rows in the `indicators` table and reads them back as IndicatorsEntity objects,
 * with the nested IndicatorCategories value spread over the `categoriesid` and `categoriesname`
 * columns. Writes go through one reusable insert adapter and one reusable delete statement, and
 * each write runs inside its own database transaction. The two read methods build a query and bind
 * its arguments once. They then hand a row-mapping callable to RxRoom, which re-runs it whenever
 * the `indicators` table changes, so the same bound query lives as long as the callable.
 */
package ru.bralator.service.data.room.indicators;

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

import ru.bralator.service.domain.models.indicators.IndicatorCategories;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IndicatorsDao_Impl extends IndicatorsDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insertAll call; createQuery supplies the SQL and bind
  // fills the seven placeholders for one entity at a time.
  private final EntityInsertionAdapter<IndicatorsEntity> __insertionAdapterOfIndicatorsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIndicatorsTable;

  public IndicatorsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIndicatorsEntity = new EntityInsertionAdapter<IndicatorsEntity>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict the existing row is replaced instead of the insert failing, so
        // writing an entity whose key is already stored overwrites that row.
        return "INSERT OR REPLACE INTO `indicators`(`id`,`title`,`description`,`image_url`,`action_button_event`,`categoriesid`,`categoriesname`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IndicatorsEntity value) {
        stmt.bindLong(1, value.getIndicatorId());
        if (value.getIndicatorTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIndicatorTitle());
        }
        if (value.getIndicatorDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIndicatorDescription());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getActionButtonEvent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActionButtonEvent());
        }
        // The category has no table of its own: its id and name go into columns 6 and 7, and a
        // null category writes NULL to both, which the readers below turn back into a null
        // category.
        final IndicatorCategories _tmpCategories = value.getCategories();
        if (_tmpCategories != null) {
          stmt.bindLong(6, _tmpCategories.getId());
          if (_tmpCategories.getName() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpCategories.getName());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__preparedStmtOfDeleteIndicatorsTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so executing this removes every row of the table.
        String _query = "\n"
                + "                DELETE\n"
                + "                FROM indicators\n"
                + "                ";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<IndicatorsEntity> indicators) {
    // Room checks that the caller is not inside a suspending transaction before this blocking one
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element is bound and executed in turn on the adapter's statement. They all
      // commit together, and an exception on any one skips setTransactionSuccessful, so the whole
      // batch rolls back.
      __insertionAdapterOfIndicatorsEntity.insert(indicators);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsert(final List<IndicatorsEntity> indicatorsEntityList) {
    // Wraps the inherited clearAndInsert body in one transaction, so whatever it does commits as a
    // unit or, if it throws, is rolled back together.
    __db.beginTransaction();
    try {
      super.clearAndInsert(indicatorsEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIndicatorsTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken from the pool before the transaction and handed back in the
    // finally block after the transaction ends, so a failed delete still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIndicatorsTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIndicatorsTable.release(_stmt);
    }
  }

  @Override
  public Flowable<List<IndicatorsEntity>> getIndicatorsFlowable(final Long id) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM indicators\n"
            + "            WHERE categoriesid = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and `categoriesid = NULL` is never true in SQL, so it yields an
    // empty list rather than the rows that have no category.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // The false flag means the query is not wrapped in a transaction; the table array tells Room
    // which table's changes should re-run call() and emit a new list.
    return RxRoom.createFlowable(__db, false, new String[]{"indicators"}, new Callable<List<IndicatorsEntity>>() {
      @Override
      public List<IndicatorsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIndicatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndicatorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIndicatorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfActionButtonEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "action_button_event");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesname");
          // Capacity comes from the row count. Rows are added in cursor order, and the query has
          // no ORDER BY.
          final List<IndicatorsEntity> _result = new ArrayList<IndicatorsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IndicatorsEntity _item;
            final long _tmpIndicatorId;
            _tmpIndicatorId = _cursor.getLong(_cursorIndexOfIndicatorId);
            final String _tmpIndicatorTitle;
            _tmpIndicatorTitle = _cursor.getString(_cursorIndexOfIndicatorTitle);
            final String _tmpIndicatorDescription;
            _tmpIndicatorDescription = _cursor.getString(_cursorIndexOfIndicatorDescription);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpActionButtonEvent;
            _tmpActionButtonEvent = _cursor.getString(_cursorIndexOfActionButtonEvent);
            final IndicatorCategories _tmpCategories;
            // A category is dropped only when both of its columns are NULL. If only the name is
            // present, e.g. (NULL, 'x'), it becomes a category with id 0, since the cursor reads
            // NULL as 0 for getLong.
            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName))) {
              _tmpCategories = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpCategories = new IndicatorCategories(_tmpId,_tmpName);
            }
            _item = new IndicatorsEntity(_tmpIndicatorId,_tmpIndicatorTitle,_tmpIndicatorDescription,_tmpCategories,_tmpImageUrl,_tmpActionButtonEvent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same bound query runs again on each table change, so it can only go back to Room's
      // pool once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<IndicatorsEntity>> listenIndicatorsByIdList(List<Long> idList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT *");
    _stringBuilder.append("\n");
    _stringBuilder.append("            FROM indicators");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE id IN (");
    // There is one placeholder per list element: for [3, 7] the clause becomes `IN (?,?)`, with 3
    // bound at index 1 and 7 at index 2. An empty list gives `IN ()`, which SQLite accepts and
    // which matches no row; a null list fails here.
    final int _inputSize = idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : idList) {
      // A null element is bound as NULL and matches no row. Duplicate ids do not duplicate rows,
      // since IN only tests membership.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createFlowable(__db, false, new String[]{"indicators"}, new Callable<List<IndicatorsEntity>>() {
      @Override
      public List<IndicatorsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIndicatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndicatorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIndicatorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfActionButtonEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "action_button_event");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesname");
          final List<IndicatorsEntity> _result = new ArrayList<IndicatorsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IndicatorsEntity _item_1;
            final long _tmpIndicatorId;
            _tmpIndicatorId = _cursor.getLong(_cursorIndexOfIndicatorId);
            final String _tmpIndicatorTitle;
            _tmpIndicatorTitle = _cursor.getString(_cursorIndexOfIndicatorTitle);
            final String _tmpIndicatorDescription;
            _tmpIndicatorDescription = _cursor.getString(_cursorIndexOfIndicatorDescription);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpActionButtonEvent;
            _tmpActionButtonEvent = _cursor.getString(_cursorIndexOfActionButtonEvent);
            final IndicatorCategories _tmpCategories;
            // Rows are mapped exactly as in getIndicatorsFlowable, with the same rule for
            // rebuilding the category from its two columns.
            if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName))) {
              _tmpCategories = null;
            } else {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _tmpCategories = new IndicatorCategories(_tmpId,_tmpName);
            }
            _item_1 = new IndicatorsEntity(_tmpIndicatorId,_tmpIndicatorTitle,_tmpIndicatorDescription,_tmpCategories,_tmpImageUrl,_tmpActionButtonEvent);
            _result.add(_item_1);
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
