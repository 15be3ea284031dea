package ru.bralator.service.data.room.orders;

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

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.bralator.service.domain.models.chat.MessageUnread;

/**
 * Room implementation of OrdersDao over orders, packets, labors and spare_parts. Writes commit in their own
 * transactions; the Flowables query again after every change to their table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrdersDao_Impl extends OrdersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrdersEntity> __insertionAdapterOfOrdersEntity;

  private final EntityInsertionAdapter<PacketsEntity> __insertionAdapterOfPacketsEntity;

  private final EntityInsertionAdapter<LaborsEntity> __insertionAdapterOfLaborsEntity;

  private final EntityInsertionAdapter<SparePartsEntity> __insertionAdapterOfSparePartsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeletePackets;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLabors;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSpareParts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrders;

  private final SharedSQLiteStatement __preparedStmtOfDeletePacketsByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLaborsByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSparePartsByOrderId;

  private final SharedSQLiteStatement __preparedStmtOfSetOrderChatMessagesRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadMessage;

  public OrdersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrdersEntity = new EntityInsertionAdapter<OrdersEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `orders`(`id`,`name`,`date`,`status`,`amount`,`total`,`wages_amount`,`discount_wages_amount`,`wages_total`,`material_amount`,`discount_material_amount`,`materials_total`,`new_messages_count`,`suggestions_count`,`vin`,`dealer_id`,`chat_id`,`dealer_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrdersEntity value) {
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        if (value.getOrderName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderName());
        }
        if (value.getOrderDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderDate());
        }
        if (value.getOrderStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderStatus());
        }
        stmt.bindDouble(5, value.getOrderAmount());
        stmt.bindDouble(6, value.getOrderTotal());
        stmt.bindDouble(7, value.getOrderWagesAmount());
        stmt.bindDouble(8, value.getOrderDiscountWagesAmount());
        stmt.bindDouble(9, value.getOrderWagesTotal());
        stmt.bindDouble(10, value.getOrderMaterialAmount());
        stmt.bindDouble(11, value.getOrderDiscountMaterialAmount());
        stmt.bindDouble(12, value.getOrderMaterialsTotal());
        stmt.bindLong(13, value.getOrderNewMessageCount());
        stmt.bindLong(14, value.getOrderSuggestionCount());
        if (value.getOrderVin() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOrderVin());
        }
        if (value.getOrderDealerId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrderDealerId());
        }
        if (value.getOrderChatId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOrderChatId());
        }
        if (value.getDealerName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDealerName());
        }
      }
    };
    this.__insertionAdapterOfPacketsEntity = new EntityInsertionAdapter<PacketsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `packets`(`packet_id`,`order_id`,`invoice_text`,`type`,`amount`,`discount`,`total`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PacketsEntity value) {
        if (value.getPacketId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPacketId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOrderId());
        }
        if (value.getInvoiceText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInvoiceText());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        stmt.bindDouble(5, value.getAmount());
        stmt.bindDouble(6, value.getDiscount());
        stmt.bindDouble(7, value.getTotal());
      }
    };
    this.__insertionAdapterOfLaborsEntity = new EntityInsertionAdapter<LaborsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `labors`(`lo_\u0441ode`,`packet_id`,`invoice_text`,`amount`,`discount`,`timeunits`,`order_id`,`total`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LaborsEntity value) {
        if (value.getLaborsLoCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLaborsLoCode());
        }
        if (value.getLaborsPacketId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLaborsPacketId());
        }
        if (value.getLaborsInvoiceText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLaborsInvoiceText());
        }
        stmt.bindDouble(4, value.getLaborsAmount());
        stmt.bindDouble(5, value.getLaborsDiscount());
        stmt.bindDouble(6, value.getLaborsTimeunits());
        if (value.getOrderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrderId());
        }
        stmt.bindDouble(8, value.getLaborsTotal());
      }
    };
    this.__insertionAdapterOfSparePartsEntity = new EntityInsertionAdapter<SparePartsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `spare_parts`(`sparepart_no`,`packet_id`,`description`,`price`,`quantity`,`amount`,`discount`,`order_id`,`total`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SparePartsEntity value) {
        if (value.getSparePartsNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSparePartsNo());
        }
        if (value.getSparePartsPacketId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSparePartsPacketId());
        }
        if (value.getSparePartsDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSparePartsDescription());
        }
        stmt.bindDouble(4, value.getSparePartsPrice());
        stmt.bindDouble(5, value.getSparePartsQuantity());
        stmt.bindDouble(6, value.getSparePartsAmount());
        stmt.bindDouble(7, value.getSparePartsDiscount());
        if (value.getSparePartsOrderId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSparePartsOrderId());
        }
        stmt.bindDouble(9, value.getSparePartsTotal());
      }
    };
    this.__preparedStmtOfDeletePackets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM packets\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLabors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM labors\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSpareParts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM spare_parts\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM orders\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePacketsByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM packets\n                WHERE order_id = :orderId\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLaborsByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM labors\n                WHERE order_id = :orderId\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSparePartsByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n                DELETE\n                FROM spare_parts\n                WHERE order_id = :orderId\n                ";
        return _query;
      }
    };
    this.__preparedStmtOfSetOrderChatMessagesRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n            UPDATE orders\n            SET new_messages_count = 0\n            WHERE chat_id = :chatId\n            ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n            UPDATE orders\n            SET new_messages_count = :messagesUnreadNum\n            WHERE chat_id = :chatId\n            ";
        return _query;
      }
    };
  }

  @Override
  public Flowable<List<OrdersShortEntity>> getOrdersShortListFlowable() {
    final String _sql = "\n            SELECT \n            orders.id as id,\n            orders.name as name,\n            orders.date as date,\n            orders.vin as vin,\n            orders.status as status,\n            orders.new_messages_count as new_messages_count,\n            orders.suggestions_count as suggestions_count,\n            orders.dealer_name as dealer_name\n            FROM orders\n            ORDER BY date DESC\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"orders"}, new Callable<List<OrdersShortEntity>>() {
      @Override
      public List<OrdersShortEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfOrderNewMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "new_messages_count");
          final int _cursorIndexOfOrderSuggestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestions_count");
          final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_name");
          final List<OrdersShortEntity> _result = new ArrayList<OrdersShortEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OrdersShortEntity _item;
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpOrderName;
            _tmpOrderName = _cursor.getString(_cursorIndexOfOrderName);
            final String _tmpOrderDate;
            _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
            final String _tmpOrderStatus;
            _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            final String _tmpVin;
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final int _tmpOrderNewMessageCount;
            _tmpOrderNewMessageCount = _cursor.getInt(_cursorIndexOfOrderNewMessageCount);
            final int _tmpOrderSuggestionCount;
            _tmpOrderSuggestionCount = _cursor.getInt(_cursorIndexOfOrderSuggestionCount);
            final String _tmpDealerName;
            _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
            _item = new OrdersShortEntity(_tmpOrderId,_tmpOrderName,_tmpOrderDate,_tmpOrderStatus,_tmpVin,_tmpOrderNewMessageCount,_tmpOrderSuggestionCount,_tmpDealerName);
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
  public Flowable<OrdersEntity> getOrderFlowable(final String orderId) {
    // No row with this id: the run emits nothing.
    final String _sql = "\n            SELECT *\n            FROM orders\n            WHERE id = ?\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"orders"}, new Callable<OrdersEntity>() {
      @Override
      public OrdersEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfOrderTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfOrderWagesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "wages_amount");
          final int _cursorIndexOfOrderDiscountWagesAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_wages_amount");
          final int _cursorIndexOfOrderWagesTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "wages_total");
          final int _cursorIndexOfOrderMaterialAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "material_amount");
          final int _cursorIndexOfOrderDiscountMaterialAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_material_amount");
          final int _cursorIndexOfOrderMaterialsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "materials_total");
          final int _cursorIndexOfOrderNewMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "new_messages_count");
          final int _cursorIndexOfOrderSuggestionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestions_count");
          final int _cursorIndexOfOrderVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          final int _cursorIndexOfOrderDealerId = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_id");
          final int _cursorIndexOfOrderChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_name");
          final OrdersEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpOrderName;
            _tmpOrderName = _cursor.getString(_cursorIndexOfOrderName);
            final String _tmpOrderDate;
            _tmpOrderDate = _cursor.getString(_cursorIndexOfOrderDate);
            final String _tmpOrderStatus;
            _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
            final float _tmpOrderAmount;
            _tmpOrderAmount = _cursor.getFloat(_cursorIndexOfOrderAmount);
            final float _tmpOrderTotal;
            _tmpOrderTotal = _cursor.getFloat(_cursorIndexOfOrderTotal);
            final float _tmpOrderWagesAmount;
            _tmpOrderWagesAmount = _cursor.getFloat(_cursorIndexOfOrderWagesAmount);
            final float _tmpOrderDiscountWagesAmount;
            _tmpOrderDiscountWagesAmount = _cursor.getFloat(_cursorIndexOfOrderDiscountWagesAmount);
            final float _tmpOrderWagesTotal;
            _tmpOrderWagesTotal = _cursor.getFloat(_cursorIndexOfOrderWagesTotal);
            final float _tmpOrderMaterialAmount;
            _tmpOrderMaterialAmount = _cursor.getFloat(_cursorIndexOfOrderMaterialAmount);
            final float _tmpOrderDiscountMaterialAmount;
            _tmpOrderDiscountMaterialAmount = _cursor.getFloat(_cursorIndexOfOrderDiscountMaterialAmount);
            final float _tmpOrderMaterialsTotal;
            _tmpOrderMaterialsTotal = _cursor.getFloat(_cursorIndexOfOrderMaterialsTotal);
            final int _tmpOrderNewMessageCount;
            _tmpOrderNewMessageCount = _cursor.getInt(_cursorIndexOfOrderNewMessageCount);
            final int _tmpOrderSuggestionCount;
            _tmpOrderSuggestionCount = _cursor.getInt(_cursorIndexOfOrderSuggestionCount);
            final String _tmpOrderVin;
            _tmpOrderVin = _cursor.getString(_cursorIndexOfOrderVin);
            final String _tmpOrderDealerId;
            _tmpOrderDealerId = _cursor.getString(_cursorIndexOfOrderDealerId);
            final String _tmpOrderChatId;
            _tmpOrderChatId = _cursor.getString(_cursorIndexOfOrderChatId);
            final String _tmpDealerName;
            _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
            _result = new OrdersEntity(_tmpOrderId,_tmpOrderName,_tmpOrderDate,_tmpOrderStatus,_tmpOrderAmount,_tmpOrderTotal,_tmpOrderWagesAmount,_tmpOrderDiscountWagesAmount,_tmpOrderWagesTotal,_tmpOrderMaterialAmount,_tmpOrderDiscountMaterialAmount,_tmpOrderMaterialsTotal,_tmpOrderNewMessageCount,_tmpOrderSuggestionCount,_tmpOrderVin,_tmpOrderDealerId,_tmpOrderChatId,_tmpDealerName);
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
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final OrdersEntity ordersEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrdersEntity.insert(ordersEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final PacketsEntity packetsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPacketsEntity.insert(packetsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final LaborsEntity laborsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLaborsEntity.insert(laborsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final SparePartsEntity sparePartsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSparePartsEntity.insert(sparePartsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<LaborsEntity>> getLaborsByOrderIdFlowable(final String orderId) {
    final String _sql = "\n            SELECT *\n            FROM labors\n            WHERE order_id = ?\n            ORDER BY lo_\u0441ode\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"labors"}, new Callable<List<LaborsEntity>>() {
      @Override
      public List<LaborsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfLaborsLoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lo_\u0441ode");
          final int _cursorIndexOfLaborsPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfLaborsInvoiceText = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_text");
          final int _cursorIndexOfLaborsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfLaborsDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfLaborsTimeunits = CursorUtil.getColumnIndexOrThrow(_cursor, "timeunits");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfLaborsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final List<LaborsEntity> _result = new ArrayList<LaborsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LaborsEntity _item;
            final String _tmpLaborsLoCode;
            _tmpLaborsLoCode = _cursor.getString(_cursorIndexOfLaborsLoCode);
            final String _tmpLaborsPacketId;
            _tmpLaborsPacketId = _cursor.getString(_cursorIndexOfLaborsPacketId);
            final String _tmpLaborsInvoiceText;
            _tmpLaborsInvoiceText = _cursor.getString(_cursorIndexOfLaborsInvoiceText);
            final float _tmpLaborsAmount;
            _tmpLaborsAmount = _cursor.getFloat(_cursorIndexOfLaborsAmount);
            final float _tmpLaborsDiscount;
            _tmpLaborsDiscount = _cursor.getFloat(_cursorIndexOfLaborsDiscount);
            final float _tmpLaborsTimeunits;
            _tmpLaborsTimeunits = _cursor.getFloat(_cursorIndexOfLaborsTimeunits);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final float _tmpLaborsTotal;
            _tmpLaborsTotal = _cursor.getFloat(_cursorIndexOfLaborsTotal);
            _item = new LaborsEntity(_tmpLaborsLoCode,_tmpLaborsPacketId,_tmpLaborsInvoiceText,_tmpLaborsAmount,_tmpLaborsDiscount,_tmpLaborsTimeunits,_tmpOrderId,_tmpLaborsTotal);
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
  public Flowable<List<PacketsEntity>> getPacketsByOrderIdFlowable(final String orderId) {
    final String _sql = "\n            SELECT *\n            FROM packets\n            WHERE order_id = ?\n            ORDER BY packet_id\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"packets"}, new Callable<List<PacketsEntity>>() {
      @Override
      public List<PacketsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfInvoiceText = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final List<PacketsEntity> _result = new ArrayList<PacketsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PacketsEntity _item;
            final String _tmpPacketId;
            _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpInvoiceText;
            _tmpInvoiceText = _cursor.getString(_cursorIndexOfInvoiceText);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final float _tmpAmount;
            _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
            final float _tmpDiscount;
            _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
            final float _tmpTotal;
            _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            _item = new PacketsEntity(_tmpPacketId,_tmpOrderId,_tmpInvoiceText,_tmpType,_tmpAmount,_tmpDiscount,_tmpTotal);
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
  public Flowable<List<SparePartsEntity>> getSparePartsByOrderIdFlowable(final String orderId) {
    final String _sql = "\n            SELECT *\n            FROM spare_parts\n            WHERE order_id = ?\n            ORDER BY sparepart_no\n            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"spare_parts"}, new Callable<List<SparePartsEntity>>() {
      @Override
      public List<SparePartsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSparePartsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sparepart_no");
          final int _cursorIndexOfSparePartsPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfSparePartsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSparePartsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfSparePartsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSparePartsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfSparePartsDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfSparePartsOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfSparePartsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final List<SparePartsEntity> _result = new ArrayList<SparePartsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SparePartsEntity _item;
            final String _tmpSparePartsNo;
            _tmpSparePartsNo = _cursor.getString(_cursorIndexOfSparePartsNo);
            final String _tmpSparePartsPacketId;
            _tmpSparePartsPacketId = _cursor.getString(_cursorIndexOfSparePartsPacketId);
            final String _tmpSparePartsDescription;
            _tmpSparePartsDescription = _cursor.getString(_cursorIndexOfSparePartsDescription);
            final float _tmpSparePartsPrice;
            _tmpSparePartsPrice = _cursor.getFloat(_cursorIndexOfSparePartsPrice);
            final float _tmpSparePartsQuantity;
            _tmpSparePartsQuantity = _cursor.getFloat(_cursorIndexOfSparePartsQuantity);
            final float _tmpSparePartsAmount;
            _tmpSparePartsAmount = _cursor.getFloat(_cursorIndexOfSparePartsAmount);
            final float _tmpSparePartsDiscount;
            _tmpSparePartsDiscount = _cursor.getFloat(_cursorIndexOfSparePartsDiscount);
            final String _tmpSparePartsOrderId;
            _tmpSparePartsOrderId = _cursor.getString(_cursorIndexOfSparePartsOrderId);
            final float _tmpSparePartsTotal;
            _tmpSparePartsTotal = _cursor.getFloat(_cursorIndexOfSparePartsTotal);
            _item = new SparePartsEntity(_tmpSparePartsNo,_tmpSparePartsPacketId,_tmpSparePartsDescription,_tmpSparePartsPrice,_tmpSparePartsQuantity,_tmpSparePartsAmount,_tmpSparePartsDiscount,_tmpSparePartsOrderId,_tmpSparePartsTotal);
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
  public void deletePackets() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePackets.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePackets.release(_stmt);
    }
  }

  @Override
  public void deleteLabors() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLabors.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLabors.release(_stmt);
    }
  }

  @Override
  public void deleteSpareParts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpareParts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSpareParts.release(_stmt);
    }
  }

  @Override
  public void deleteOrders() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrders.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrders.release(_stmt);
    }
  }

  @Override
  public void deletePacketsByOrderId(final String orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePacketsByOrderId.acquire();
    int _argIndex = 1;
    if (orderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePacketsByOrderId.release(_stmt);
    }
  }

  @Override
  public void deleteLaborsByOrderId(final String orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLaborsByOrderId.acquire();
    int _argIndex = 1;
    if (orderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLaborsByOrderId.release(_stmt);
    }
  }

  @Override
  public void deleteSparePartsByOrderId(final String orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSparePartsByOrderId.acquire();
    int _argIndex = 1;
    if (orderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSparePartsByOrderId.release(_stmt);
    }
  }

  @Override
  public Completable setOrderChatMessagesRead(final String chatId) {
    // Runs the update once per subscription, on the subscriber's thread.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetOrderChatMessagesRead.acquire();
        int _argIndex = 1;
        if (chatId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, chatId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetOrderChatMessagesRead.release(_stmt);
        }
      }
    });
  }

  @Override
  public void updateUnreadMessage(final String chatId, final int messagesUnreadNum) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadMessage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, messagesUnreadNum);
    _argIndex = 2;
    if (chatId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadMessage.release(_stmt);
    }
  }

  @Override
  public void deleteSparePartsByPacketsIds(final List<String> packetIdList) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("                DELETE");
    _stringBuilder.append("\n");
    _stringBuilder.append("                FROM spare_parts");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHERE packet_id IN (");
    final int _inputSize = packetIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("                ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : packetIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLaborsByPacketIds(final List<String> packetIdList) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("                DELETE");
    _stringBuilder.append("\n");
    _stringBuilder.append("                FROM labors");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHERE packet_id IN (");
    final int _inputSize = packetIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("                ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : packetIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<SparePartsEntity>> getSparePartsByPacketIds(final List<String> packetIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT *");
    _stringBuilder.append("\n");
    _stringBuilder.append("            FROM spare_parts");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE packet_id IN (");
    final int _inputSize = packetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ORDER BY sparepart_no");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : packetIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return Single.fromCallable(new Callable<List<SparePartsEntity>>() {
      @Override
      public List<SparePartsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSparePartsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sparepart_no");
          final int _cursorIndexOfSparePartsPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfSparePartsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSparePartsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfSparePartsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSparePartsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfSparePartsDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfSparePartsOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfSparePartsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final List<SparePartsEntity> _result = new ArrayList<SparePartsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SparePartsEntity _item;
            final String _tmpSparePartsNo;
            _tmpSparePartsNo = _cursor.getString(_cursorIndexOfSparePartsNo);
            final String _tmpSparePartsPacketId;
            _tmpSparePartsPacketId = _cursor.getString(_cursorIndexOfSparePartsPacketId);
            final String _tmpSparePartsDescription;
            _tmpSparePartsDescription = _cursor.getString(_cursorIndexOfSparePartsDescription);
            final float _tmpSparePartsPrice;
            _tmpSparePartsPrice = _cursor.getFloat(_cursorIndexOfSparePartsPrice);
            final float _tmpSparePartsQuantity;
            _tmpSparePartsQuantity = _cursor.getFloat(_cursorIndexOfSparePartsQuantity);
            final float _tmpSparePartsAmount;
            _tmpSparePartsAmount = _cursor.getFloat(_cursorIndexOfSparePartsAmount);
            final float _tmpSparePartsDiscount;
            _tmpSparePartsDiscount = _cursor.getFloat(_cursorIndexOfSparePartsDiscount);
            final String _tmpSparePartsOrderId;
            _tmpSparePartsOrderId = _cursor.getString(_cursorIndexOfSparePartsOrderId);
            final float _tmpSparePartsTotal;
            _tmpSparePartsTotal = _cursor.getFloat(_cursorIndexOfSparePartsTotal);
            _item = new SparePartsEntity(_tmpSparePartsNo,_tmpSparePartsPacketId,_tmpSparePartsDescription,_tmpSparePartsPrice,_tmpSparePartsQuantity,_tmpSparePartsAmount,_tmpSparePartsDiscount,_tmpSparePartsOrderId,_tmpSparePartsTotal);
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
  public Single<List<LaborsEntity>> getLaborsByPacketIds(final List<String> packetIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT *");
    _stringBuilder.append("\n");
    _stringBuilder.append("            FROM labors");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE packet_id IN (");
    final int _inputSize = packetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ORDER BY lo_\u0441ode");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : packetIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return Single.fromCallable(new Callable<List<LaborsEntity>>() {
      @Override
      public List<LaborsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfLaborsLoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lo_\u0441ode");
          final int _cursorIndexOfLaborsPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfLaborsInvoiceText = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_text");
          final int _cursorIndexOfLaborsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfLaborsDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfLaborsTimeunits = CursorUtil.getColumnIndexOrThrow(_cursor, "timeunits");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfLaborsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final List<LaborsEntity> _result = new ArrayList<LaborsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LaborsEntity _item;
            final String _tmpLaborsLoCode;
            _tmpLaborsLoCode = _cursor.getString(_cursorIndexOfLaborsLoCode);
            final String _tmpLaborsPacketId;
            _tmpLaborsPacketId = _cursor.getString(_cursorIndexOfLaborsPacketId);
            final String _tmpLaborsInvoiceText;
            _tmpLaborsInvoiceText = _cursor.getString(_cursorIndexOfLaborsInvoiceText);
            final float _tmpLaborsAmount;
            _tmpLaborsAmount = _cursor.getFloat(_cursorIndexOfLaborsAmount);
            final float _tmpLaborsDiscount;
            _tmpLaborsDiscount = _cursor.getFloat(_cursorIndexOfLaborsDiscount);
            final float _tmpLaborsTimeunits;
            _tmpLaborsTimeunits = _cursor.getFloat(_cursorIndexOfLaborsTimeunits);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final float _tmpLaborsTotal;
            _tmpLaborsTotal = _cursor.getFloat(_cursorIndexOfLaborsTotal);
            _item = new LaborsEntity(_tmpLaborsLoCode,_tmpLaborsPacketId,_tmpLaborsInvoiceText,_tmpLaborsAmount,_tmpLaborsDiscount,_tmpLaborsTimeunits,_tmpOrderId,_tmpLaborsTotal);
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
  public void insertOrder(final OrdersWithListsEntity orderWithListsEntity) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.insertOrder(orderWithListsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsert(final List<OrdersWithListsEntity> ordersWithListsEntityList) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.clearAndInsert(ordersWithListsEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUnreadMessages(final List<MessageUnread> messagesUnreadList) {
    // The overridden body runs inside this transaction, so its steps commit or roll back together.
    __db.beginTransaction();
    try {
      super.updateUnreadMessages(messagesUnreadList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
