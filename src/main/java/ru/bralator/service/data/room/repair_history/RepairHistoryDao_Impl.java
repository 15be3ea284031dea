/*
 * Keeps repair history in two tables: `repair_history_auto` holds car ids, and
 * `repair_history_for_car` holds order rows tagged with a car id in `repair_history_for_car_id`.
 * Labor and spare-part lists do not map to columns directly. They pass through one
 * LaborsAndSparePartsTypeConverter, which turns them into strings when an order is bound for
 * insert and parses them back when listenRepairHistory reads rows. clearAndInsert runs the
 * superclass's logic inside a single transaction so its steps commit or roll back together.
 * deleteRepairHistoryForCar removes only the id row from `repair_history_auto`.
 * listenRepairHistory re-queries only on changes to `repair_history_for_car`.
 */
package ru.bralator.service.data.room.repair_history;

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

import ru.bralator.service.data.room.LaborsAndSparePartsTypeConverter;
import ru.bralator.service.domain.models.repair_history.ClosedOrderLaborsShort;
import ru.bralator.service.domain.models.repair_history.ClosedOrderSparePartsShort;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RepairHistoryDao_Impl extends RepairHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RepairHistoryAutoEntity> __insertionAdapterOfRepairHistoryAutoEntity;

  private final EntityInsertionAdapter<RepairHistoryEntity> __insertionAdapterOfRepairHistoryEntity;

  // A single converter instance serves both directions, so the string format written by bind is
  // the one the read mapping parses.
  private final LaborsAndSparePartsTypeConverter __laborsAndSparePartsTypeConverter = new LaborsAndSparePartsTypeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDeleteRepairHistoryForCar;

  public RepairHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRepairHistoryAutoEntity = new EntityInsertionAdapter<RepairHistoryAutoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes re-inserting an existing car id overwrite that row rather than fail.
        return "INSERT OR REPLACE INTO `repair_history_auto`(`repair_history_auto_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RepairHistoryAutoEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__insertionAdapterOfRepairHistoryEntity = new EntityInsertionAdapter<RepairHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an entity id of 0 into NULL before it reaches the `id` column; any
        // other id goes in as given and OR REPLACE overwrites a row already holding it.
        return "INSERT OR REPLACE INTO `repair_history_for_car`(`id`,`repair_history_for_car_id`,`repair_history_date_for_car`,`repair_history_invoice_date_for_car`,`repair_history_order_no_for_car`,`repair_history_order_status_for_car`,`repair_history_odometer_for_car`,`repair_history_order_type_for_car`,`repair_history_order_type_name_for_car`,`repair_history_orders_labors_name`,`repair_history_orders_spare_parts_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RepairHistoryEntity value) {
        // The id is bound as a plain long, with no null branch; the 0 case is handled by nullif in
        // the SQL above.
        stmt.bindLong(1, value.getId());
        if (value.getCodeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCodeId());
        }
        if (value.getDateForCar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateForCar());
        }
        if (value.getInvoiceDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInvoiceDate());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrderNo());
        }
        if (value.getOrderStatusForCar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOrderStatusForCar());
        }
        // The odometer is bound as a long with no null branch, and the read side restores it with
        // getLong.
        stmt.bindLong(7, value.getOdometer());
        if (value.getOrderType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOrderType());
        }
        if (value.getOrderTypeName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOrderTypeName());
        }
        final String _tmp;
        // Labors are stored as one string column; if the converter returns null the column gets
        // SQL NULL.
        _tmp = __laborsAndSparePartsTypeConverter.fromClosedOrderLaborsShortListToString(value.getLabors());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1;
        // Spare parts follow the same path as labors, into the last column.
        _tmp_1 = __laborsAndSparePartsTypeConverter.fromClosedOrderSparePartsShortListToString(value.getSpareParts());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteRepairHistoryForCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM repair_history_auto\n"
                + "                 WHERE repair_history_auto_id = ?\n"
                + "                ";
        return _query;
      }
    };
  }

  @Override
  public void insertAutoById(final RepairHistoryAutoEntity repairHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRepairHistoryAutoEntity.insert(repairHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRepairHistory(final RepairHistoryEntity repairHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRepairHistoryEntity.insert(repairHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsert(final RepairHistoryMainEntity mainEntity, final String id) {
    // If the superclass body throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back every write it made, so a clear is never kept without its insert.
    __db.beginTransaction();
    try {
      super.clearAndInsert(mainEntity, id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRepairHistoryForCar(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRepairHistoryForCar.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and in SQL `= NULL` matches no row, so such a call deletes nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The argument is bound before the transaction opens; only the execution itself runs inside
    // it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, and even on failure, so the shared
      // statement can be acquired again.
      __preparedStmtOfDeleteRepairHistoryForCar.release(_stmt);
    }
  }

  @Override
  public Flowable<List<RepairHistoryEntity>> listenRepairHistory(final String id) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM repair_history_for_car\n"
            + "            WHERE repair_history_for_car_id = ?\n"
            + "            ";
    // One placeholder is reserved for the car id in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null id matches no row, so the Flowable emits empty lists.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Only `repair_history_for_car` is watched; deleting a car from `repair_history_auto` alone
    // does not trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"repair_history_for_car"}, new Callable<List<RepairHistoryEntity>>() {
      @Override
      public List<RepairHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_for_car_id");
          final int _cursorIndexOfDateForCar = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_date_for_car");
          final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_invoice_date_for_car");
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_order_no_for_car");
          final int _cursorIndexOfOrderStatusForCar = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_order_status_for_car");
          final int _cursorIndexOfOdometer = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_odometer_for_car");
          final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_order_type_for_car");
          final int _cursorIndexOfOrderTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_order_type_name_for_car");
          final int _cursorIndexOfLabors = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_orders_labors_name");
          final int _cursorIndexOfSpareParts = CursorUtil.getColumnIndexOrThrow(_cursor, "repair_history_orders_spare_parts_name");
          // The list is presized to the cursor's row count; a car with no orders yields an empty
          // list.
          final List<RepairHistoryEntity> _result = new ArrayList<RepairHistoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RepairHistoryEntity _item;
            final long _tmpId;
            // Column `id` is read as a long, matching the long bound on insert.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCodeId;
            _tmpCodeId = _cursor.getString(_cursorIndexOfCodeId);
            final String _tmpDateForCar;
            _tmpDateForCar = _cursor.getString(_cursorIndexOfDateForCar);
            final String _tmpInvoiceDate;
            _tmpInvoiceDate = _cursor.getString(_cursorIndexOfInvoiceDate);
            final String _tmpOrderNo;
            _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
            final String _tmpOrderStatusForCar;
            _tmpOrderStatusForCar = _cursor.getString(_cursorIndexOfOrderStatusForCar);
            final long _tmpOdometer;
            _tmpOdometer = _cursor.getLong(_cursorIndexOfOdometer);
            final String _tmpOrderType;
            _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            final String _tmpOrderTypeName;
            _tmpOrderTypeName = _cursor.getString(_cursorIndexOfOrderTypeName);
            final List<ClosedOrderLaborsShort> _tmpLabors;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLabors);
            // The stored labor string, possibly null, is handed to the same converter that
            // produced it, which rebuilds the list.
            _tmpLabors = __laborsAndSparePartsTypeConverter.fromStringToClosedOrderLaborsShortList(_tmp);
            final List<ClosedOrderSparePartsShort> _tmpSpareParts;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfSpareParts);
            _tmpSpareParts = __laborsAndSparePartsTypeConverter.fromStringToClosedOrderSparePartsShortList(_tmp_1);
            // Constructor arguments follow the column order of the insert statement, with the
            // converted lists last.
            _item = new RepairHistoryEntity(_tmpId,_tmpCodeId,_tmpDateForCar,_tmpInvoiceDate,_tmpOrderNo,_tmpOrderStatusForCar,_tmpOdometer,_tmpOrderType,_tmpOrderTypeName,_tmpLabors,_tmpSpareParts);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is shared by every re-run of the Flowable, so it is released only when
        // this callable is finalized.
        _statement.release();
      }
    });
  }
}
