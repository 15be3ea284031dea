/*
 * Stores car offers and the short "main pros" text rows attached to each offer in two SQLite
 * tables through Room, and reads them back as reactive lists. Writes go through reusable insert
 * and delete adapters or shared update statements, and each write runs inside a database
 * transaction so it applies fully or not at all. Reads return Flowables that re-run their query
 * whenever either table changes. Each re-run loads the offer rows, collects their ids, fetches all
 * matching pros rows in batched IN queries, and pairs every offer with its list of pros. The
 * database handle and the statements built in the constructor are shared by every method.
 */
package ru.bralator.service.data.room.catalog;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import java.util.Set;
import java.util.concurrent.Callable;

import ru.bralator.service.data.room.catalog.embedded.BasicInfoEmbedded;
import ru.bralator.service.data.room.catalog.embedded.OfferEntity;
import ru.bralator.service.data.room.catalog.relations.MainProsEntity;

/**
 * Implements the abstract OfferDao queries with explicit SQL. The two multi-step operations only
 * wrap the superclass bodies in a transaction.
 */
public final class OfferDao_Impl extends OfferDao {
  /**
   * Database that every statement, cursor and transaction here goes through; supplied once to the
   * constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Inserts main_pros_entity rows from MainProsEntity objects, binding value and offer_id in that
   * order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMainProsEntity;

  /**
   * Inserts or replaces offer_entity rows. Its 26 bind positions follow the column order in its
   * SQL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOfferEntity;

  /**
   * Deletes offer_entity rows matched only by the entity's id. No other field takes part in the
   * match.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOfferEntity;

  /**
   * Reusable delete-by-category statement. It is acquired and released around each deleteAll call,
   * so calls share one compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement that sets the favourite flag for one vin. It is acquired and released
   * around each updateFavouriteCar call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavouriteCar;

  /**
   * Builds every adapter and shared statement up front from the given database. No statement runs
   * until a DAO method is called.
   */
  public OfferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMainProsEntity = new EntityInsertionAdapter<MainProsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that hits a uniqueness conflict removes the existing row and
        // writes the new one, so re-inserting pros does not fail.
        return "INSERT OR REPLACE INTO `main_pros_entity`(`value`,`offer_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MainProsEntity value) {
        // A null Java field is written as SQL NULL, because bindString cannot take null. The same
        // null-or-string pattern applies to every string column below.
        if (value.getValue() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getValue());
        }
        if (value.getOfferId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOfferId());
        }
      }
    };
    this.__insertionAdapterOfOfferEntity = new EntityInsertionAdapter<OfferEntity>(__db) {
      @Override
      public String createQuery() {
        // The 26 columns appear in this exact order, and the bind method below uses positions 1 to
        // 26 in the same order. Adding or moving a column means changing both places. The embedded
        // basic info fields use the column prefix basic_info with no separator.
        return "INSERT OR REPLACE INTO `offer_entity`(`id`,`vin`,`code`,`model_name`,`kit_name`,`category`,`image`,`current_price`,`original_price`,`min_payment`,`dealer_name`,`dealer_address`,`dealer_city`,`dealer_emails`,`dealer_phones`,`dealer_url`,`is_on_sale`,`online_payment`,`in_favorite`,`total_count`,`basic_infoengineName`,`basic_infoenginePower`,`basic_infoengineType`,`basic_infotransmissionStep`,`basic_infotransmissionType`,`basic_infowheelDriveType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getVin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVin());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getModelName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getModelName());
        }
        if (value.getKitName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKitName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        // Some field and column names differ: imageURL goes to image, actualPrice to
        // current_price, oldPrice to original_price and minPrice to min_payment. The prices are
        // stored as text, not numbers.
        if (value.getImageURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageURL());
        }
        if (value.getActualPrice() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getActualPrice());
        }
        if (value.getOldPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOldPrice());
        }
        if (value.getMinPrice() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMinPrice());
        }
        if (value.getDealerName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDealerName());
        }
        if (value.getDealerAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDealerAddress());
        }
        if (value.getDealerCity() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDealerCity());
        }
        if (value.getDealerEmails() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDealerEmails());
        }
        if (value.getDealerPhones() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDealerPhones());
        }
        if (value.getDealerUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDealerUrl());
        }
        // Booleans are stored as integers, with true as 1 and false as 0. The read paths treat any
        // non-zero value as true.
        final int _tmp;
        _tmp = value.isOnSale() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isOnlinePaymentAvailable() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isInFavorites() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        // totalCount is a primitive, so it is always bound as a number and never as NULL.
        stmt.bindLong(20, value.getTotalCount());
        // The embedded basic info fills positions 21 to 26. When it is absent, all six columns are
        // set to NULL.
        final BasicInfoEmbedded _tmpBasicInfo = value.getBasicInfo();
        if (_tmpBasicInfo != null) {
          if (_tmpBasicInfo.getEngineName() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpBasicInfo.getEngineName());
          }
          // enginePower is a primitive and is bound even when it is 0. So a stored offer that had
          // basic info always has a non-null basic_infoenginePower, and reading it back rebuilds a
          // non-null BasicInfoEmbedded.
          stmt.bindLong(22, _tmpBasicInfo.getEnginePower());
          if (_tmpBasicInfo.getEngineType() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpBasicInfo.getEngineType());
          }
          if (_tmpBasicInfo.getTransmissionStep() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpBasicInfo.getTransmissionStep());
          }
          if (_tmpBasicInfo.getTransmissionType() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpBasicInfo.getTransmissionType());
          }
          if (_tmpBasicInfo.getWheelDriveType() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpBasicInfo.getWheelDriveType());
          }
        } else {
          // All six embedded columns must become NULL here. The readers rebuild a null
          // BasicInfoEmbedded only when all six columns are NULL.
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    this.__deletionAdapterOfOfferEntity = new EntityDeletionOrUpdateAdapter<OfferEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary identity only. Two entities with the same id delete the same row.
        return "DELETE FROM `offer_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferEntity value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every offer in one category. The main_pros_entity rows are not touched by this
        // statement.
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM offer_entity\n"
                + "                WHERE category = ?\n"
                + "                ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavouriteCar = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the in_favorite flag of the rows whose vin matches. All other columns keep
        // their values.
        final String _query = "\n"
                + "                UPDATE offer_entity \n"
                + "                SET in_favorite = ?\n"
                + "                WHERE vin = ?\n"
                + "                ";
        return _query;
      }
    };
  }

  @Override
  public void insertAllMainPros(List<MainProsEntity> entity) {
    // Rejects a call made while a suspending transaction is active on this database, before any
    // work is done.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each list element with the same compiled statement. An empty list opens and
      // commits a transaction that changes nothing.
      __insertionAdapterOfMainProsEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      // Without setTransactionSuccessful, for example when an insert throws, endTransaction rolls
      // back every row inserted so far in this call.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllOffers(List<OfferEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfferEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOffers(List<OfferEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per entity inside the single transaction. The row count it reports is
      // not returned to the caller.
      __deletionAdapterOfOfferEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsert(List<OfferEntity> offers, List<MainProsEntity> mainProsList,
      String category) {
    // Runs the superclass clear-and-insert body inside one transaction. If any step throws, none
    // of its deletes or inserts on this database are kept.
    __db.beginTransaction();
    try {
      super.clearAndInsert(offers, mainProsList, category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsert(List<OfferEntity> offers, List<MainProsEntity> mainProsList) {
    // Wraps the superclass update-or-insert body in one transaction, so readers never see a
    // half-applied batch.
    __db.beginTransaction();
    try {
      super.updateOrInsert(offers, mainProsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(String category) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // A null category binds NULL, and `category = NULL` matches no row, so a null call deletes
    // nothing.
    if (category == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, category);
    }
    // The statement is bound before the transaction starts. Only the execution is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releases the shared statement even after a failure, so the next call can acquire it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateFavouriteCar(boolean inFavorites, String vin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavouriteCar.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Encodes true as 1 and false as 0, in the same way the offer inserts do. For example, passing
    // false with vin X sets in_favorite to 0 on every row with vin X.
    _tmp = inFavorites ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null vin updates nothing, because `vin = NULL` is never true in SQL.
    if (vin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vin);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavouriteCar.release(_stmt);
    }
  }

  @Override
  public Flowable<List<CachedOffer>> listenOffers() {
    // Selects every offer with no filter. The pros are attached afterwards by a second query, not
    // by a join.
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM offer_entity\n"
            + "            ";
    // The query takes no arguments. This one statement object is reused by every re-run of the
    // Flowable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag runs the callable inside a transaction. Listing both tables makes any change
    // to offers or to pros re-emit the whole list.
    return RxRoom.createFlowable(__db, true, new String[]{"main_pros_entity","offer_entity"}, new Callable<List<CachedOffer>>() {
      @Override
      public List<CachedOffer> call() throws Exception {
        // The offer query and the pros query read inside one transaction, so both see the same
        // state of the two tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // Each index is looked up by column name. If any column is missing,
            // getColumnIndexOrThrow throws instead of returning -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
            final int _cursorIndexOfKitName = CursorUtil.getColumnIndexOrThrow(_cursor, "kit_name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfActualPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "current_price");
            final int _cursorIndexOfOldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "original_price");
            final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_payment");
            final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_name");
            final int _cursorIndexOfDealerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_address");
            final int _cursorIndexOfDealerCity = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_city");
            final int _cursorIndexOfDealerEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_emails");
            final int _cursorIndexOfDealerPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_phones");
            final int _cursorIndexOfDealerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_url");
            final int _cursorIndexOfIsOnSale = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on_sale");
            final int _cursorIndexOfIsOnlinePaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "online_payment");
            final int _cursorIndexOfIsInFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "in_favorite");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
            final int _cursorIndexOfEngineName = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infoengineName");
            final int _cursorIndexOfEnginePower = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infoenginePower");
            final int _cursorIndexOfEngineType = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infoengineType");
            final int _cursorIndexOfTransmissionStep = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infotransmissionStep");
            final int _cursorIndexOfTransmissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infotransmissionType");
            final int _cursorIndexOfWheelDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infowheelDriveType");
            // The map is keyed by offer id and starts with empty lists. After the fetch below,
            // each list holds that offer's pros.
            final ArrayMap<String, ArrayList<MainProsEntity>> _collectionMainPros = new ArrayMap<String, ArrayList<MainProsEntity>>();
            // First pass over the cursor: it only records ids. Duplicate ids share one list, and a
            // null id becomes a null key.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<MainProsEntity> _tmpMainProsCollection = _collectionMainPros.get(_tmpKey);
              if (_tmpMainProsCollection == null) {
                _tmpMainProsCollection = new ArrayList<MainProsEntity>();
                _collectionMainPros.put(_tmpKey, _tmpMainProsCollection);
              }
            }
            // Rewinds to before the first row, so the second moveToNext loop starts again at row
            // one.
            _cursor.moveToPosition(-1);
            // Fills the map's lists in place. Nothing is returned, so the lists already stored in
            // the map are the ones that receive the rows.
            __fetchRelationshipmainProsEntityAsruBralatorServiceDataRoomCatalogRelationsMainProsEntity(_collectionMainPros);
            // Sizes the result to the row count. With zero rows the Flowable emits an empty list.
            final List<CachedOffer> _result = new ArrayList<CachedOffer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CachedOffer _item;
              final OfferEntity _tmpOffer;
              // The offer is null only when all 26 columns are NULL. For example, a row with just
              // an id set still yields an OfferEntity whose other string fields are null.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfVin) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfModelName) && _cursor.isNull(_cursorIndexOfKitName) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfImageURL) && _cursor.isNull(_cursorIndexOfActualPrice) && _cursor.isNull(_cursorIndexOfOldPrice) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfDealerName) && _cursor.isNull(_cursorIndexOfDealerAddress) && _cursor.isNull(_cursorIndexOfDealerCity) && _cursor.isNull(_cursorIndexOfDealerEmails) && _cursor.isNull(_cursorIndexOfDealerPhones) && _cursor.isNull(_cursorIndexOfDealerUrl) && _cursor.isNull(_cursorIndexOfIsOnSale) && _cursor.isNull(_cursorIndexOfIsOnlinePaymentAvailable) && _cursor.isNull(_cursorIndexOfIsInFavorites) && _cursor.isNull(_cursorIndexOfTotalCount) && _cursor.isNull(_cursorIndexOfEngineName) && _cursor.isNull(_cursorIndexOfEnginePower) && _cursor.isNull(_cursorIndexOfEngineType) && _cursor.isNull(_cursorIndexOfTransmissionStep) && _cursor.isNull(_cursorIndexOfTransmissionType) && _cursor.isNull(_cursorIndexOfWheelDriveType))) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpVin;
                _tmpVin = _cursor.getString(_cursorIndexOfVin);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final String _tmpModelName;
                _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                final String _tmpKitName;
                _tmpKitName = _cursor.getString(_cursorIndexOfKitName);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpImageURL;
                _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
                final String _tmpActualPrice;
                _tmpActualPrice = _cursor.getString(_cursorIndexOfActualPrice);
                final String _tmpOldPrice;
                _tmpOldPrice = _cursor.getString(_cursorIndexOfOldPrice);
                final String _tmpMinPrice;
                _tmpMinPrice = _cursor.getString(_cursorIndexOfMinPrice);
                final String _tmpDealerName;
                _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
                final String _tmpDealerAddress;
                _tmpDealerAddress = _cursor.getString(_cursorIndexOfDealerAddress);
                final String _tmpDealerCity;
                _tmpDealerCity = _cursor.getString(_cursorIndexOfDealerCity);
                final String _tmpDealerEmails;
                _tmpDealerEmails = _cursor.getString(_cursorIndexOfDealerEmails);
                final String _tmpDealerPhones;
                _tmpDealerPhones = _cursor.getString(_cursorIndexOfDealerPhones);
                final String _tmpDealerUrl;
                _tmpDealerUrl = _cursor.getString(_cursorIndexOfDealerUrl);
                final boolean _tmpIsOnSale;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOnSale);
                // Any non-zero stored integer reads as true. For example, 2 reads as true and 0
                // reads as false.
                _tmpIsOnSale = _tmp != 0;
                final boolean _tmpIsOnlinePaymentAvailable;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlinePaymentAvailable);
                _tmpIsOnlinePaymentAvailable = _tmp_1 != 0;
                final boolean _tmpIsInFavorites;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsInFavorites);
                _tmpIsInFavorites = _tmp_2 != 0;
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                final BasicInfoEmbedded _tmpBasicInfo;
                // Basic info is left null only when all six of its columns are NULL. Rows written
                // with basic info always have enginePower set, so they take the first branch.
                if (! (_cursor.isNull(_cursorIndexOfEngineName) && _cursor.isNull(_cursorIndexOfEnginePower) && _cursor.isNull(_cursorIndexOfEngineType) && _cursor.isNull(_cursorIndexOfTransmissionStep) && _cursor.isNull(_cursorIndexOfTransmissionType) && _cursor.isNull(_cursorIndexOfWheelDriveType))) {
                  final String _tmpEngineName;
                  _tmpEngineName = _cursor.getString(_cursorIndexOfEngineName);
                  final int _tmpEnginePower;
                  _tmpEnginePower = _cursor.getInt(_cursorIndexOfEnginePower);
                  final String _tmpEngineType;
                  _tmpEngineType = _cursor.getString(_cursorIndexOfEngineType);
                  final String _tmpTransmissionStep;
                  _tmpTransmissionStep = _cursor.getString(_cursorIndexOfTransmissionStep);
                  final String _tmpTransmissionType;
                  _tmpTransmissionType = _cursor.getString(_cursorIndexOfTransmissionType);
                  final String _tmpWheelDriveType;
                  _tmpWheelDriveType = _cursor.getString(_cursorIndexOfWheelDriveType);
                  _tmpBasicInfo = new BasicInfoEmbedded(_tmpEngineName,_tmpEnginePower,_tmpEngineType,_tmpTransmissionStep,_tmpTransmissionType,_tmpWheelDriveType);
                } else  {
                  _tmpBasicInfo = null;
                }
                // The constructor takes basicInfo right after dealerUrl, ahead of the three
                // booleans and totalCount. This order differs from the column order.
                _tmpOffer = new OfferEntity(_tmpId,_tmpVin,_tmpCode,_tmpModelName,_tmpKitName,_tmpCategory,_tmpImageURL,_tmpActualPrice,_tmpOldPrice,_tmpMinPrice,_tmpDealerName,_tmpDealerAddress,_tmpDealerCity,_tmpDealerEmails,_tmpDealerPhones,_tmpDealerUrl,_tmpBasicInfo,_tmpIsOnSale,_tmpIsOnlinePaymentAvailable,_tmpIsInFavorites,_tmpTotalCount);
              }  else  {
                _tmpOffer = null;
              }
              // Looks up the pros by this row's id, as filled by the fetch. The empty-list
              // fallback means each CachedOffer always gets a non-null list.
              final ArrayList<MainProsEntity> _tmpMainProsCollection_1 = _collectionMainPros.get(_cursor.getString(_cursorIndexOfId));
              _item = new CachedOffer(_tmpOffer,_tmpMainProsCollection_1 != null ? _tmpMainProsCollection_1 : new ArrayList<MainProsEntity>());
              _result.add(_item);
            }
            // Marks the read transaction successful before returning. Without this, endTransaction
            // would roll it back.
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
        // The shared query is released only when the callable is discarded, because every
        // re-emission reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<CachedOffer>> listenOfferByVin(String vin) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM offer_entity\n"
            + "            WHERE vin = ?\n"
            + "            ";
    // The vin is bound once at creation. Every re-run of this Flowable filters on that same vin,
    // and a null vin matches no rows, so it emits empty lists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (vin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vin);
    }
    // Re-runs when either table changes, so changes to pros also refresh this single-vin stream.
    // The callable body follows the same two-pass steps as listenOffers.
    return RxRoom.createFlowable(__db, true, new String[]{"main_pros_entity","offer_entity"}, new Callable<List<CachedOffer>>() {
      @Override
      public List<CachedOffer> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
            final int _cursorIndexOfKitName = CursorUtil.getColumnIndexOrThrow(_cursor, "kit_name");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfActualPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "current_price");
            final int _cursorIndexOfOldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "original_price");
            final int _cursorIndexOfMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "min_payment");
            final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_name");
            final int _cursorIndexOfDealerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_address");
            final int _cursorIndexOfDealerCity = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_city");
            final int _cursorIndexOfDealerEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_emails");
            final int _cursorIndexOfDealerPhones = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_phones");
            final int _cursorIndexOfDealerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_url");
            final int _cursorIndexOfIsOnSale = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on_sale");
            final int _cursorIndexOfIsOnlinePaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "online_payment");
            final int _cursorIndexOfIsInFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "in_favorite");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
            final int _cursorIndexOfEngineName = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infoengineName");
            final int _cursorIndexOfEnginePower = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infoenginePower");
            final int _cursorIndexOfEngineType = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infoengineType");
            final int _cursorIndexOfTransmissionStep = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infotransmissionStep");
            final int _cursorIndexOfTransmissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infotransmissionType");
            final int _cursorIndexOfWheelDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "basic_infowheelDriveType");
            final ArrayMap<String, ArrayList<MainProsEntity>> _collectionMainPros = new ArrayMap<String, ArrayList<MainProsEntity>>();
            // First pass collects the matching offers' ids, so only their pros are fetched.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              ArrayList<MainProsEntity> _tmpMainProsCollection = _collectionMainPros.get(_tmpKey);
              if (_tmpMainProsCollection == null) {
                _tmpMainProsCollection = new ArrayList<MainProsEntity>();
                _collectionMainPros.put(_tmpKey, _tmpMainProsCollection);
              }
            }
            // Rewinds so that the build pass below sees every row again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipmainProsEntityAsruBralatorServiceDataRoomCatalogRelationsMainProsEntity(_collectionMainPros);
            final List<CachedOffer> _result = new ArrayList<CachedOffer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CachedOffer _item;
              final OfferEntity _tmpOffer;
              // Yields a null offer only when every column of the row is NULL, as in listenOffers.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfVin) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfModelName) && _cursor.isNull(_cursorIndexOfKitName) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfImageURL) && _cursor.isNull(_cursorIndexOfActualPrice) && _cursor.isNull(_cursorIndexOfOldPrice) && _cursor.isNull(_cursorIndexOfMinPrice) && _cursor.isNull(_cursorIndexOfDealerName) && _cursor.isNull(_cursorIndexOfDealerAddress) && _cursor.isNull(_cursorIndexOfDealerCity) && _cursor.isNull(_cursorIndexOfDealerEmails) && _cursor.isNull(_cursorIndexOfDealerPhones) && _cursor.isNull(_cursorIndexOfDealerUrl) && _cursor.isNull(_cursorIndexOfIsOnSale) && _cursor.isNull(_cursorIndexOfIsOnlinePaymentAvailable) && _cursor.isNull(_cursorIndexOfIsInFavorites) && _cursor.isNull(_cursorIndexOfTotalCount) && _cursor.isNull(_cursorIndexOfEngineName) && _cursor.isNull(_cursorIndexOfEnginePower) && _cursor.isNull(_cursorIndexOfEngineType) && _cursor.isNull(_cursorIndexOfTransmissionStep) && _cursor.isNull(_cursorIndexOfTransmissionType) && _cursor.isNull(_cursorIndexOfWheelDriveType))) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpVin;
                _tmpVin = _cursor.getString(_cursorIndexOfVin);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final String _tmpModelName;
                _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                final String _tmpKitName;
                _tmpKitName = _cursor.getString(_cursorIndexOfKitName);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpImageURL;
                _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
                final String _tmpActualPrice;
                _tmpActualPrice = _cursor.getString(_cursorIndexOfActualPrice);
                final String _tmpOldPrice;
                _tmpOldPrice = _cursor.getString(_cursorIndexOfOldPrice);
                final String _tmpMinPrice;
                _tmpMinPrice = _cursor.getString(_cursorIndexOfMinPrice);
                final String _tmpDealerName;
                _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
                final String _tmpDealerAddress;
                _tmpDealerAddress = _cursor.getString(_cursorIndexOfDealerAddress);
                final String _tmpDealerCity;
                _tmpDealerCity = _cursor.getString(_cursorIndexOfDealerCity);
                final String _tmpDealerEmails;
                _tmpDealerEmails = _cursor.getString(_cursorIndexOfDealerEmails);
                final String _tmpDealerPhones;
                _tmpDealerPhones = _cursor.getString(_cursorIndexOfDealerPhones);
                final String _tmpDealerUrl;
                _tmpDealerUrl = _cursor.getString(_cursorIndexOfDealerUrl);
                final boolean _tmpIsOnSale;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsOnSale);
                _tmpIsOnSale = _tmp != 0;
                final boolean _tmpIsOnlinePaymentAvailable;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlinePaymentAvailable);
                _tmpIsOnlinePaymentAvailable = _tmp_1 != 0;
                final boolean _tmpIsInFavorites;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsInFavorites);
                _tmpIsInFavorites = _tmp_2 != 0;
                final int _tmpTotalCount;
                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                final BasicInfoEmbedded _tmpBasicInfo;
                if (! (_cursor.isNull(_cursorIndexOfEngineName) && _cursor.isNull(_cursorIndexOfEnginePower) && _cursor.isNull(_cursorIndexOfEngineType) && _cursor.isNull(_cursorIndexOfTransmissionStep) && _cursor.isNull(_cursorIndexOfTransmissionType) && _cursor.isNull(_cursorIndexOfWheelDriveType))) {
                  final String _tmpEngineName;
                  _tmpEngineName = _cursor.getString(_cursorIndexOfEngineName);
                  final int _tmpEnginePower;
                  _tmpEnginePower = _cursor.getInt(_cursorIndexOfEnginePower);
                  final String _tmpEngineType;
                  _tmpEngineType = _cursor.getString(_cursorIndexOfEngineType);
                  final String _tmpTransmissionStep;
                  _tmpTransmissionStep = _cursor.getString(_cursorIndexOfTransmissionStep);
                  final String _tmpTransmissionType;
                  _tmpTransmissionType = _cursor.getString(_cursorIndexOfTransmissionType);
                  final String _tmpWheelDriveType;
                  _tmpWheelDriveType = _cursor.getString(_cursorIndexOfWheelDriveType);
                  _tmpBasicInfo = new BasicInfoEmbedded(_tmpEngineName,_tmpEnginePower,_tmpEngineType,_tmpTransmissionStep,_tmpTransmissionType,_tmpWheelDriveType);
                } else  {
                  _tmpBasicInfo = null;
                }
                _tmpOffer = new OfferEntity(_tmpId,_tmpVin,_tmpCode,_tmpModelName,_tmpKitName,_tmpCategory,_tmpImageURL,_tmpActualPrice,_tmpOldPrice,_tmpMinPrice,_tmpDealerName,_tmpDealerAddress,_tmpDealerCity,_tmpDealerEmails,_tmpDealerPhones,_tmpDealerUrl,_tmpBasicInfo,_tmpIsOnSale,_tmpIsOnlinePaymentAvailable,_tmpIsInFavorites,_tmpTotalCount);
              }  else  {
                _tmpOffer = null;
              }
              // Pairs the offer with its pros list, or with an empty list when none was found.
              final ArrayList<MainProsEntity> _tmpMainProsCollection_1 = _collectionMainPros.get(_cursor.getString(_cursorIndexOfId));
              _item = new CachedOffer(_tmpOffer,_tmpMainProsCollection_1 != null ? _tmpMainProsCollection_1 : new ArrayList<MainProsEntity>());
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
        // Releases the vin-bound query only when this callable is discarded.
        _statement.release();
      }
    });
  }

  @Override
  public void updateAllFavouriteCars(boolean inFavorites, List<String> vins) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call, because the IN list needs one placeholder for each vin.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("                UPDATE offer_entity ");
    _stringBuilder.append("\n");
    _stringBuilder.append("                SET in_favorite = ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHERE vin in (");
    // vins must be non-null. For example, three vins give `vin in (?,?,?)`, with the flag at
    // argument 1 and the vins at arguments 2 to 4.
    final int _inputSize = vins.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("                ");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the text changes with the list size. It is not a shared
    // statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = inFavorites ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // The vins are bound from argument 2 in list order. A null element binds NULL, which matches
    // no row, and a duplicate vin has no extra effect.
    _argIndex = 2;
    for (String _item : vins) {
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

  /**
   * Fills each list in the map with the main_pros_entity rows whose offer_id equals that list's
   * key. Callers must put every wanted id into the map with an empty list before calling.
   */
  private void __fetchRelationshipmainProsEntityAsruBralatorServiceDataRoomCatalogRelationsMainProsEntity(
      ArrayMap<String, ArrayList<MainProsEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to match, and an empty IN list is never queried.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: load the relation in chunks within the bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The chunk maps share the caller's list objects. Rows added during a recursive call
      // therefore land in the original map's lists.
      ArrayMap<String, ArrayList<MainProsEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<MainProsEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Each full chunk is sent as its own query. For example, 2100 keys with a limit of 999
        // give chunks of 999, 999 and then 102.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmainProsEntityAsruBralatorServiceDataRoomCatalogRelationsMainProsEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<MainProsEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. If the size is an exact multiple of the limit, this
      // remainder is 0 and is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipmainProsEntityAsruBralatorServiceDataRoomCatalogRelationsMainProsEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Reads only value and offer_id, the two fields MainProsEntity is built from.
    _stringBuilder.append("SELECT `value`,`offer_id` FROM `main_pros_entity` WHERE `offer_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key, with no other arguments, so the count always equals the number of
    // placeholders.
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
    // The relation cursor is read once, front to back, and closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Uses the non-throwing lookup. If offer_id were absent, the method would return and leave
      // every list unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "offer_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offer_id");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose offer_id is not a key are skipped. Several rows with the same offer_id are
        // all appended, in cursor order.
        ArrayList<MainProsEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MainProsEntity _item_1;
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          final String _tmpOfferId;
          _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
          // Builds each pro from the row itself, so its offer_id equals the map key it is filed
          // under.
          _item_1 = new MainProsEntity(_tmpValue,_tmpOfferId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
