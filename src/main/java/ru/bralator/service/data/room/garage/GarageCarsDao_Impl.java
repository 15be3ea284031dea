/*
 * Stores a user's cars and per-vehicle telematics in two SQLite tables, garage_user_cars and
 * telematics, through Room on the RoomDatabase passed to the constructor. The constructor builds
 * one statement per write: insert-or-replace for each table, delete and update by id for cars, and
 * a reusable delete-all. Each write method runs its statement inside its own transaction on the
 * calling thread. Most reads return RxJava types: getAll, getTelematicsByVin and getAllTelematics
 * query only when subscribed, listenAll queries again whenever garage_user_cars changes, and the
 * existence check runs synchronously. The binders and cursor readers tie entity getters and
 * constructor parameters to fixed column positions and names, which must stay in step with the
 * entity classes and the table schema.
 */
package ru.bralator.service.data.room.garage;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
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
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below are declared with raw types, so calls such as insert(entities) on them
 * are unchecked; the suppression keeps those calls from raising warnings.
 */
@SuppressWarnings({"unchecked", "deprecation", "SuspiciousToArrayCall"})
public final class GarageCarsDao_Impl implements GarageCarsDao {
    // Database that every adapter and query in this class is bound to; the write methods open and
    // close transactions on it directly, and the read callables open their cursors against it.
    private final RoomDatabase __db;

    // Writes garage_user_cars rows with INSERT OR REPLACE; both insert overloads share it, so a
    // single entity and a list go through the same column binding.
    private final EntityInsertionAdapter __insertionAdapterOfGarageUserCarsEntity;

    // Writes telematics rows with INSERT OR REPLACE; only insertTelematics uses it.
    private final EntityInsertionAdapter __insertionAdapterOfTelematicsEntity;

    // Deletes one garage_user_cars row matched by id; the entity's id is the only value it binds.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGarageUserCarsEntity;

    // Rewrites every column of the garage_user_cars row whose id matches the entity's id; only
    // update uses it.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfGarageUserCarsEntity;

    // Reusable statement that empties garage_user_cars; each deleteAll call acquires it and
    // releases it afterwards instead of building a new one.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Builds all five write statements against the given database up front, so the SQL text and
    // bind positions defined here stay fixed for the lifetime of this object.
    public GarageCarsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGarageUserCarsEntity = new EntityInsertionAdapter<GarageUserCarsEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list order sets placeholder positions 1 to 36, which bind fills
                // below. OR REPLACE means a row that collides on a key or unique constraint, such
                // as a car whose id is already stored, is removed and the new row is written in
                // its place, so inserting a known car replaces it instead of failing.
                return "INSERT OR REPLACE INTO `garage_user_cars`(`id`,`vin_number`,`auto_number`,`passport_id`,`guarantee_days`,`guarantee_months`,`guarantee_date`,`status`,`num`,`mileage`,`date`,`manufacture_year`,`purchase_date`,`name`,`kit_name`,`kit_code`,`campaign_names`,`favoriteDealer`,`dealerName`,`dealerAddress`,`dealerPhone`,`dealerCity`,`modelId`,`modelName`,`carModelComplectationName`,`image`,`carModelCurrentMileage`,`max_mileage`,`model_full_name`,`maintenance_possibility`,`is_additional_guarantee_available`,`favorite_dealer_id`,`is_pts_valid`,`yandex_plus_code`,`yandex_plus_activated`,`yandex_plus_is_available`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 36 placeholders in the same order as the column list above. String getters
            // are checked for null and written as SQL NULL; int, long and boolean getters are
            // written directly because they cannot be null. Adding or reordering a column means
            // changing the query text, the positions here, the update binder and both cursor
            // readers together.
            @Override
            public void bind(SupportSQLiteStatement stmt, GarageUserCarsEntity value) {
                // Position 1 is the id column; a null id is bound as NULL rather than rejected
                // here, so any NOT NULL rule is left to the table schema.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getVinNumber() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVinNumber());
                }
                if (value.getAutoNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAutoNumber());
                }
                if (value.getPassportId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPassportId());
                }
                // guarantee_days and guarantee_months come from primitive getters, so bindLong
                // takes them with no null branch; each int widens to long without loss.
                stmt.bindLong(5, value.getGuaranteeDays());
                stmt.bindLong(6, value.getGuaranteeMonths());
                if (value.getGuaranteeDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGuaranteeDate());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStatus());
                }
                // Positions 9 to 11 are the columns num, mileage and date, which hold the
                // recommendation values. The getter names differ from the column names, and the
                // readers in getAll and listenAll map them back by column name.
                stmt.bindLong(9, value.getRecommendationNum());
                stmt.bindLong(10, value.getRecommendationMileage());
                if (value.getRecommendationDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRecommendationDate());
                }
                // manufacture_year is bound from a primitive int, so this binder never writes NULL
                // into that column.
                stmt.bindLong(12, value.getCarModelManufactureYear());
                if (value.getCarModelPurchaseDate() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCarModelPurchaseDate());
                }
                // Position 14 is the column named simply name, filled from getCarModelName; the
                // readers load it back into the car model name slot.
                if (value.getCarModelName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCarModelName());
                }
                if (value.getCarModelKitName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCarModelKitName());
                }
                if (value.getCarModelKitCode() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getCarModelKitCode());
                }
                if (value.getCampaignsNames() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getCampaignsNames());
                }
                // Position 18 is the column favoriteDealer, filled from getDealerCode; the readers
                // load it back into the dealer code slot of the constructor.
                if (value.getDealerCode() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDealerCode());
                }
                if (value.getDealerName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDealerName());
                }
                if (value.getDealerAddress() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDealerAddress());
                }
                if (value.getDealerPhone() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getDealerPhone());
                }
                if (value.getDealerCity() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getDealerCity());
                }
                // modelId is a primitive long bound at position 23, so a row written here never
                // holds NULL in that column.
                stmt.bindLong(23, value.getModelId());
                if (value.getModelName() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getModelName());
                }
                if (value.getCarModelComplectationName() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getCarModelComplectationName());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getImage());
                }
                stmt.bindLong(27, value.getCarModelCurrentMileage());
                stmt.bindLong(28, value.getMaxMileage());
                if (value.getModelFullName() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getModelFullName());
                }
                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false; the readers turn any non-zero integer back into true.
                final int _tmp;
                _tmp = value.getMaintenancePossibility() ? 1 : 0;
                stmt.bindLong(30, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isAdditionalGuaranteeAvailable() ? 1 : 0;
                stmt.bindLong(31, _tmp_1);
                // favorite_dealer_id is a primitive long and a separate column from the
                // favoriteDealer text at position 18; every insert writes both.
                stmt.bindLong(32, value.getFavoriteDealerId());
                final int _tmp_2;
                _tmp_2 = value.isPtsValid() ? 1 : 0;
                stmt.bindLong(33, _tmp_2);
                // Position 34 is the only nullable text column among the last three; the flags at
                // positions 35 and 36 after it are stored as 1 or 0.
                if (value.getYandexPlusCode() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getYandexPlusCode());
                }
                final int _tmp_3;
                _tmp_3 = value.getYandexPlusActivated() ? 1 : 0;
                stmt.bindLong(35, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.getYandexPlusIsAvailable() ? 1 : 0;
                stmt.bindLong(36, _tmp_4);
            }
        };
        // Binds the ten telematics columns in the order of its query; it is the only path in this
        // class that inserts into telematics.
        this.__insertionAdapterOfTelematicsEntity = new EntityInsertionAdapter<TelematicsEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides on a key or unique constraint of telematics
                // is replaced instead of failing the insert; positions 1 to 10 follow the column
                // list.
                return "INSERT OR REPLACE INTO `telematics`(`vin`,`box_status`,`ntm`,`tm`,`battery`,`mileage`,`latitude`,`longitude`,`phone`,`balance`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Only vin, box_status and phone are nullable strings here; the other seven values
            // come from primitives and are bound without null checks.
            @Override
            public void bind(SupportSQLiteStatement stmt, TelematicsEntity value) {
                if (value.getVin() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVin());
                }
                if (value.getBoxStatus() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBoxStatus());
                }
                // ntm and tm are bound as integers, and battery, mileage, latitude and longitude
                // as doubles. The readers must use getLong and getDouble on the same columns to
                // get the values back with the same types.
                stmt.bindLong(3, value.getNtm());
                stmt.bindLong(4, value.getTm());
                stmt.bindDouble(5, value.getBattery());
                // The mileage column of telematics is filled from getTotalMileage. It is a
                // different column from mileage in garage_user_cars, which holds the
                // recommendation mileage.
                stmt.bindDouble(6, value.getTotalMileage());
                stmt.bindDouble(7, value.getLatitude());
                stmt.bindDouble(8, value.getLongitude());
                if (value.getPhone() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPhone());
                }
                // balance is an int widened to long for binding; the readers take it back with
                // getInt.
                stmt.bindLong(10, value.getBalance());
            }
        };
        // The delete statement binds only the id, so every other field of the passed entity is
        // ignored; an entity with stale fields still removes the stored row that has the same id.
        this.__deletionAdapterOfGarageUserCarsEntity = new EntityDeletionOrUpdateAdapter<GarageUserCarsEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `garage_user_cars` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GarageUserCarsEntity value) {
                // With a null id the statement becomes WHERE id = NULL, which matches no row in
                // SQL, so deleting such an entity removes nothing and raises no error.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // Binds 37 values: the 36 column values in the same order as the insert binder, then the
        // id again for the WHERE clause.
        this.__updateAdapterOfGarageUserCarsEntity = new EntityDeletionOrUpdateAdapter<GarageUserCarsEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an exception
                // instead of resolving it; update then rolls back because it never reaches
                // setTransactionSuccessful. Both the SET id and the WHERE id come from the same
                // getId call, so this statement cannot change the id of a stored row.
                return "UPDATE OR ABORT `garage_user_cars` SET `id` = ?,`vin_number` = ?,`auto_number` = ?,`passport_id` = ?,`guarantee_days` = ?,`guarantee_months` = ?,`guarantee_date` = ?,`status` = ?,`num` = ?,`mileage` = ?,`date` = ?,`manufacture_year` = ?,`purchase_date` = ?,`name` = ?,`kit_name` = ?,`kit_code` = ?,`campaign_names` = ?,`favoriteDealer` = ?,`dealerName` = ?,`dealerAddress` = ?,`dealerPhone` = ?,`dealerCity` = ?,`modelId` = ?,`modelName` = ?,`carModelComplectationName` = ?,`image` = ?,`carModelCurrentMileage` = ?,`max_mileage` = ?,`model_full_name` = ?,`maintenance_possibility` = ?,`is_additional_guarantee_available` = ?,`favorite_dealer_id` = ?,`is_pts_valid` = ?,`yandex_plus_code` = ?,`yandex_plus_activated` = ?,`yandex_plus_is_available` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GarageUserCarsEntity value) {
                // Positions 1 to 36 repeat the insert binder exactly, including the name
                // mismatches at positions 9 to 11, 14 and 18; keep the two binders in step when a
                // column changes.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getVinNumber() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVinNumber());
                }
                if (value.getAutoNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAutoNumber());
                }
                if (value.getPassportId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPassportId());
                }
                stmt.bindLong(5, value.getGuaranteeDays());
                stmt.bindLong(6, value.getGuaranteeMonths());
                if (value.getGuaranteeDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGuaranteeDate());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStatus());
                }
                stmt.bindLong(9, value.getRecommendationNum());
                stmt.bindLong(10, value.getRecommendationMileage());
                if (value.getRecommendationDate() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getRecommendationDate());
                }
                stmt.bindLong(12, value.getCarModelManufactureYear());
                if (value.getCarModelPurchaseDate() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCarModelPurchaseDate());
                }
                if (value.getCarModelName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCarModelName());
                }
                if (value.getCarModelKitName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCarModelKitName());
                }
                if (value.getCarModelKitCode() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getCarModelKitCode());
                }
                if (value.getCampaignsNames() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getCampaignsNames());
                }
                if (value.getDealerCode() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDealerCode());
                }
                if (value.getDealerName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDealerName());
                }
                if (value.getDealerAddress() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getDealerAddress());
                }
                if (value.getDealerPhone() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getDealerPhone());
                }
                if (value.getDealerCity() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getDealerCity());
                }
                stmt.bindLong(23, value.getModelId());
                if (value.getModelName() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getModelName());
                }
                if (value.getCarModelComplectationName() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getCarModelComplectationName());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getImage());
                }
                stmt.bindLong(27, value.getCarModelCurrentMileage());
                stmt.bindLong(28, value.getMaxMileage());
                if (value.getModelFullName() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getModelFullName());
                }
                // The same 1/0 encoding as the insert binder, so a row written by either statement
                // reads back the same way.
                final int _tmp;
                _tmp = value.getMaintenancePossibility() ? 1 : 0;
                stmt.bindLong(30, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isAdditionalGuaranteeAvailable() ? 1 : 0;
                stmt.bindLong(31, _tmp_1);
                stmt.bindLong(32, value.getFavoriteDealerId());
                final int _tmp_2;
                _tmp_2 = value.isPtsValid() ? 1 : 0;
                stmt.bindLong(33, _tmp_2);
                if (value.getYandexPlusCode() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getYandexPlusCode());
                }
                final int _tmp_3;
                _tmp_3 = value.getYandexPlusActivated() ? 1 : 0;
                stmt.bindLong(35, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.getYandexPlusIsAvailable() ? 1 : 0;
                stmt.bindLong(36, _tmp_4);
                // Position 37 fills WHERE id = ?; a null id matches no row, so updating such an
                // entity changes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getId());
                }
            }
        };
        // Shared statement for deleteAll; it binds no arguments, so the same compiled statement
        // can be reused across calls once it is released.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The leading and trailing newlines and spaces are only whitespace to SQLite and
                // do not change the statement.
                final String _query = "\n                DELETE\n                FROM garage_user_cars\n                ";
                return _query;
            }
        };
    }

    // Inserts the whole list in one transaction. The adapter writes each entity in turn, and if
    // any write throws, setTransactionSuccessful is skipped and endTransaction rolls back every
    // row already written in this call, so the table gets all of the list or none of it. An empty
    // list opens and commits a transaction that changes nothing.
    @Override
    public void insert(final List<GarageUserCarsEntity> entities) {
        // Fails with an exception when a suspending transaction is open and this call is not part
        // of it; the check runs before beginTransaction, so nothing has been opened when it fails.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfGarageUserCarsEntity.insert(entities);
            // Marking success before endTransaction is what makes the finally block commit; an
            // exception from the insert skips this line, and the same endTransaction rolls back
            // instead.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The same transaction pattern as the list overload, for a single entity; a row with a
    // colliding key is replaced because the adapter uses INSERT OR REPLACE.
    @Override
    public void insert(final GarageUserCarsEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfGarageUserCarsEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Writes one telematics row inside its own transaction; a failure rolls it back and the
    // exception reaches the caller.
    @Override
    public void insertTelematics(final TelematicsEntity telematics) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds the entity and executes once; an existing row with the same key is
            // replaced in the same step.
            __insertionAdapterOfTelematicsEntity.insert(telematics);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes the row with the entity's id inside a transaction. handle returns the number of
    // affected rows, but it is discarded here, so a delete that matches nothing looks the same to
    // the caller as one that removed a row.
    @Override
    public void delete(final GarageUserCarsEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfGarageUserCarsEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Updates the stored row with the entity's id. As with delete, the count of changed rows is
    // dropped, so updating a car that is not stored finishes without error and writes nothing.
    @Override
    public void update(final GarageUserCarsEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfGarageUserCarsEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Empties garage_user_cars with one statement inside a transaction; telematics rows are left
    // untouched.
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction starts and is given back in the
        // finally block only after endTransaction, so it is released whether the delete commits or
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, which is not used; on an
            // empty table it deletes nothing and still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Returns every stored car as a Single. The query runs only when the Single is subscribed, on
    // the subscribing thread, and each subscription runs it again with the same prepared
    // statement.
    @Override
    public Single<List<GarageUserCarsEntity>> getAll() {
        final String _sql = "\n            SELECT *\n            FROM garage_user_cars\n            ";
        // The second argument is the number of bind arguments, which is zero because this query
        // has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // fromCallable defers the work, so nothing touches the database until subscription; this
        // callable holds on to the statement acquired above instead of releasing it after one run.
        return Single.fromCallable(new Callable<List<GarageUserCarsEntity>>() {
            @Override
            public List<GarageUserCarsEntity> call() throws Exception {
                // Opens a cursor over the result outside any transaction; the finally block below
                // closes it whether mapping succeeds or throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name once, before the loop. A missing
                    // column makes getColumnIndexOrThrow throw, which fails the Single instead of
                    // reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vin_number");
                    final int _cursorIndexOfAutoNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_number");
                    final int _cursorIndexOfPassportId = CursorUtil.getColumnIndexOrThrow(_cursor, "passport_id");
                    final int _cursorIndexOfGuaranteeDays = CursorUtil.getColumnIndexOrThrow(_cursor, "guarantee_days");
                    final int _cursorIndexOfGuaranteeMonths = CursorUtil.getColumnIndexOrThrow(_cursor, "guarantee_months");
                    final int _cursorIndexOfGuaranteeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "guarantee_date");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    // The columns num, mileage and date feed the recommendation values, and name
                    // below feeds the car model name; these pairings mirror the insert binder.
                    final int _cursorIndexOfRecommendationNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
                    final int _cursorIndexOfRecommendationMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
                    final int _cursorIndexOfRecommendationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfCarModelManufactureYear = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_year");
                    final int _cursorIndexOfCarModelPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_date");
                    final int _cursorIndexOfCarModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCarModelKitName = CursorUtil.getColumnIndexOrThrow(_cursor, "kit_name");
                    final int _cursorIndexOfCarModelKitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "kit_code");
                    final int _cursorIndexOfCampaignsNames = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_names");
                    // favoriteDealer holds the dealer code that the insert binder wrote from
                    // getDealerCode.
                    final int _cursorIndexOfDealerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteDealer");
                    final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerName");
                    final int _cursorIndexOfDealerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerAddress");
                    final int _cursorIndexOfDealerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPhone");
                    final int _cursorIndexOfDealerCity = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerCity");
                    final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
                    final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
                    final int _cursorIndexOfCarModelComplectationName = CursorUtil.getColumnIndexOrThrow(_cursor, "carModelComplectationName");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfCarModelCurrentMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "carModelCurrentMileage");
                    final int _cursorIndexOfMaxMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "max_mileage");
                    final int _cursorIndexOfModelFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_full_name");
                    final int _cursorIndexOfMaintenancePossibility = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_possibility");
                    final int _cursorIndexOfIsAdditionalGuaranteeAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_additional_guarantee_available");
                    final int _cursorIndexOfFavoriteDealerId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_dealer_id");
                    final int _cursorIndexOfPtsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pts_valid");
                    final int _cursorIndexOfYandexPlusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "yandex_plus_code");
                    final int _cursorIndexOfYandexPlusActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "yandex_plus_activated");
                    final int _cursorIndexOfYandexPlusIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "yandex_plus_is_available");
                    // The list is sized to the row count up front; zero rows give an empty list,
                    // not an error.
                    final List<GarageUserCarsEntity> _result = new ArrayList<GarageUserCarsEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so each call to moveToNext advances
                    // to one row and the loop stops after the last.
                    while(_cursor.moveToNext()) {
                        final GarageUserCarsEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpVinNumber;
                        _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
                        final String _tmpAutoNumber;
                        _tmpAutoNumber = _cursor.getString(_cursorIndexOfAutoNumber);
                        final String _tmpPassportId;
                        _tmpPassportId = _cursor.getString(_cursorIndexOfPassportId);
                        final int _tmpGuaranteeDays;
                        _tmpGuaranteeDays = _cursor.getInt(_cursorIndexOfGuaranteeDays);
                        final int _tmpGuaranteeMonths;
                        _tmpGuaranteeMonths = _cursor.getInt(_cursorIndexOfGuaranteeMonths);
                        final String _tmpGuaranteeDate;
                        _tmpGuaranteeDate = _cursor.getString(_cursorIndexOfGuaranteeDate);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final int _tmpRecommendationNum;
                        _tmpRecommendationNum = _cursor.getInt(_cursorIndexOfRecommendationNum);
                        final int _tmpRecommendationMileage;
                        _tmpRecommendationMileage = _cursor.getInt(_cursorIndexOfRecommendationMileage);
                        final String _tmpRecommendationDate;
                        _tmpRecommendationDate = _cursor.getString(_cursorIndexOfRecommendationDate);
                        final int _tmpCarModelManufactureYear;
                        _tmpCarModelManufactureYear = _cursor.getInt(_cursorIndexOfCarModelManufactureYear);
                        final String _tmpCarModelPurchaseDate;
                        _tmpCarModelPurchaseDate = _cursor.getString(_cursorIndexOfCarModelPurchaseDate);
                        final String _tmpCarModelName;
                        _tmpCarModelName = _cursor.getString(_cursorIndexOfCarModelName);
                        final String _tmpCarModelKitName;
                        _tmpCarModelKitName = _cursor.getString(_cursorIndexOfCarModelKitName);
                        final String _tmpCarModelKitCode;
                        _tmpCarModelKitCode = _cursor.getString(_cursorIndexOfCarModelKitCode);
                        final String _tmpCampaignsNames;
                        _tmpCampaignsNames = _cursor.getString(_cursorIndexOfCampaignsNames);
                        final String _tmpDealerCode;
                        _tmpDealerCode = _cursor.getString(_cursorIndexOfDealerCode);
                        final String _tmpDealerName;
                        _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
                        final String _tmpDealerAddress;
                        _tmpDealerAddress = _cursor.getString(_cursorIndexOfDealerAddress);
                        final String _tmpDealerPhone;
                        _tmpDealerPhone = _cursor.getString(_cursorIndexOfDealerPhone);
                        final String _tmpDealerCity;
                        _tmpDealerCity = _cursor.getString(_cursorIndexOfDealerCity);
                        final long _tmpModelId;
                        _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
                        final String _tmpModelName;
                        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                        final String _tmpCarModelComplectationName;
                        _tmpCarModelComplectationName = _cursor.getString(_cursorIndexOfCarModelComplectationName);
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        final int _tmpCarModelCurrentMileage;
                        _tmpCarModelCurrentMileage = _cursor.getInt(_cursorIndexOfCarModelCurrentMileage);
                        final int _tmpMaxMileage;
                        _tmpMaxMileage = _cursor.getInt(_cursorIndexOfMaxMileage);
                        final String _tmpModelFullName;
                        _tmpModelFullName = _cursor.getString(_cursorIndexOfModelFullName);
                        final boolean _tmpMaintenancePossibility;
                        final int _tmp;
                        // A stored 1 or 0 becomes a boolean by comparison with zero, so a stored
                        // value such as 2 also reads as true.
                        _tmp = _cursor.getInt(_cursorIndexOfMaintenancePossibility);
                        _tmpMaintenancePossibility = _tmp != 0;
                        final boolean _tmpIsAdditionalGuaranteeAvailable;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdditionalGuaranteeAvailable);
                        _tmpIsAdditionalGuaranteeAvailable = _tmp_1 != 0;
                        final long _tmpFavoriteDealerId;
                        _tmpFavoriteDealerId = _cursor.getLong(_cursorIndexOfFavoriteDealerId);
                        final boolean _tmpPtsValid;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPtsValid);
                        _tmpPtsValid = _tmp_2 != 0;
                        final String _tmpYandexPlusCode;
                        _tmpYandexPlusCode = _cursor.getString(_cursorIndexOfYandexPlusCode);
                        final boolean _tmpYandexPlusActivated;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfYandexPlusActivated);
                        _tmpYandexPlusActivated = _tmp_3 != 0;
                        final boolean _tmpYandexPlusIsAvailable;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfYandexPlusIsAvailable);
                        _tmpYandexPlusIsAvailable = _tmp_4 != 0;
                        // Arguments follow the entity constructor's parameter order, which matches
                        // the insert column order. Swapping two arguments of the same type, such
                        // as two Strings, would still compile and put values into the wrong
                        // fields.
                        _item = new GarageUserCarsEntity(_tmpId,_tmpVinNumber,_tmpAutoNumber,_tmpPassportId,_tmpGuaranteeDays,_tmpGuaranteeMonths,_tmpGuaranteeDate,_tmpStatus,_tmpRecommendationNum,_tmpRecommendationMileage,_tmpRecommendationDate,_tmpCarModelManufactureYear,_tmpCarModelPurchaseDate,_tmpCarModelName,_tmpCarModelKitName,_tmpCarModelKitCode,_tmpCampaignsNames,_tmpDealerCode,_tmpDealerName,_tmpDealerAddress,_tmpDealerPhone,_tmpDealerCity,_tmpModelId,_tmpModelName,_tmpCarModelComplectationName,_tmpImage,_tmpCarModelCurrentMileage,_tmpMaxMileage,_tmpModelFullName,_tmpMaintenancePossibility,_tmpIsAdditionalGuaranteeAvailable,_tmpFavoriteDealerId,_tmpPtsValid,_tmpYandexPlusCode,_tmpYandexPlusActivated,_tmpYandexPlusIsAvailable);
                        _result.add(_item);
                    }
                    // Rows arrive in whatever order SQLite returns them, because the query has no
                    // ORDER BY.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releasing here rather than after call keeps the statement usable for repeated
            // subscriptions; it goes back to Room's statement pool only when this callable is
            // finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns a Flowable that emits the full list of cars on subscription and again each time Room
    // reports a change to garage_user_cars, such as after an insert, update, delete or deleteAll
    // from this class. An empty table emits an empty list.
    @Override
    public Flowable<List<GarageUserCarsEntity>> listenAll() {
        final String _sql = "\n            SELECT *\n            FROM garage_user_cars\n            ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room watches the tables named in this array for changes; a query that also read another
        // table would need that table listed here to emit again when it changes. The false
        // argument marks the query as not run inside a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"garage_user_cars"}, new Callable<List<GarageUserCarsEntity>>() {
            @Override
            public List<GarageUserCarsEntity> call() throws Exception {
                // Each emission runs this callable again and opens a new cursor with the same
                // statement, so each list reflects the table at the time of that run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVinNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "vin_number");
                    final int _cursorIndexOfAutoNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_number");
                    final int _cursorIndexOfPassportId = CursorUtil.getColumnIndexOrThrow(_cursor, "passport_id");
                    final int _cursorIndexOfGuaranteeDays = CursorUtil.getColumnIndexOrThrow(_cursor, "guarantee_days");
                    final int _cursorIndexOfGuaranteeMonths = CursorUtil.getColumnIndexOrThrow(_cursor, "guarantee_months");
                    final int _cursorIndexOfGuaranteeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "guarantee_date");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfRecommendationNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
                    final int _cursorIndexOfRecommendationMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
                    final int _cursorIndexOfRecommendationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfCarModelManufactureYear = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacture_year");
                    final int _cursorIndexOfCarModelPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_date");
                    final int _cursorIndexOfCarModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCarModelKitName = CursorUtil.getColumnIndexOrThrow(_cursor, "kit_name");
                    final int _cursorIndexOfCarModelKitCode = CursorUtil.getColumnIndexOrThrow(_cursor, "kit_code");
                    final int _cursorIndexOfCampaignsNames = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_names");
                    final int _cursorIndexOfDealerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteDealer");
                    final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerName");
                    final int _cursorIndexOfDealerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerAddress");
                    final int _cursorIndexOfDealerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerPhone");
                    final int _cursorIndexOfDealerCity = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerCity");
                    final int _cursorIndexOfModelId = CursorUtil.getColumnIndexOrThrow(_cursor, "modelId");
                    final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
                    final int _cursorIndexOfCarModelComplectationName = CursorUtil.getColumnIndexOrThrow(_cursor, "carModelComplectationName");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final int _cursorIndexOfCarModelCurrentMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "carModelCurrentMileage");
                    final int _cursorIndexOfMaxMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "max_mileage");
                    final int _cursorIndexOfModelFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_full_name");
                    final int _cursorIndexOfMaintenancePossibility = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenance_possibility");
                    final int _cursorIndexOfIsAdditionalGuaranteeAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_additional_guarantee_available");
                    final int _cursorIndexOfFavoriteDealerId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_dealer_id");
                    final int _cursorIndexOfPtsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pts_valid");
                    final int _cursorIndexOfYandexPlusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "yandex_plus_code");
                    final int _cursorIndexOfYandexPlusActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "yandex_plus_activated");
                    final int _cursorIndexOfYandexPlusIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "yandex_plus_is_available");
                    final List<GarageUserCarsEntity> _result = new ArrayList<GarageUserCarsEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final GarageUserCarsEntity _item;
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpVinNumber;
                        _tmpVinNumber = _cursor.getString(_cursorIndexOfVinNumber);
                        final String _tmpAutoNumber;
                        _tmpAutoNumber = _cursor.getString(_cursorIndexOfAutoNumber);
                        final String _tmpPassportId;
                        _tmpPassportId = _cursor.getString(_cursorIndexOfPassportId);
                        final int _tmpGuaranteeDays;
                        _tmpGuaranteeDays = _cursor.getInt(_cursorIndexOfGuaranteeDays);
                        final int _tmpGuaranteeMonths;
                        _tmpGuaranteeMonths = _cursor.getInt(_cursorIndexOfGuaranteeMonths);
                        final String _tmpGuaranteeDate;
                        _tmpGuaranteeDate = _cursor.getString(_cursorIndexOfGuaranteeDate);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        final int _tmpRecommendationNum;
                        _tmpRecommendationNum = _cursor.getInt(_cursorIndexOfRecommendationNum);
                        final int _tmpRecommendationMileage;
                        _tmpRecommendationMileage = _cursor.getInt(_cursorIndexOfRecommendationMileage);
                        final String _tmpRecommendationDate;
                        _tmpRecommendationDate = _cursor.getString(_cursorIndexOfRecommendationDate);
                        final int _tmpCarModelManufactureYear;
                        _tmpCarModelManufactureYear = _cursor.getInt(_cursorIndexOfCarModelManufactureYear);
                        final String _tmpCarModelPurchaseDate;
                        _tmpCarModelPurchaseDate = _cursor.getString(_cursorIndexOfCarModelPurchaseDate);
                        final String _tmpCarModelName;
                        _tmpCarModelName = _cursor.getString(_cursorIndexOfCarModelName);
                        final String _tmpCarModelKitName;
                        _tmpCarModelKitName = _cursor.getString(_cursorIndexOfCarModelKitName);
                        final String _tmpCarModelKitCode;
                        _tmpCarModelKitCode = _cursor.getString(_cursorIndexOfCarModelKitCode);
                        final String _tmpCampaignsNames;
                        _tmpCampaignsNames = _cursor.getString(_cursorIndexOfCampaignsNames);
                        final String _tmpDealerCode;
                        _tmpDealerCode = _cursor.getString(_cursorIndexOfDealerCode);
                        final String _tmpDealerName;
                        _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
                        final String _tmpDealerAddress;
                        _tmpDealerAddress = _cursor.getString(_cursorIndexOfDealerAddress);
                        final String _tmpDealerPhone;
                        _tmpDealerPhone = _cursor.getString(_cursorIndexOfDealerPhone);
                        final String _tmpDealerCity;
                        _tmpDealerCity = _cursor.getString(_cursorIndexOfDealerCity);
                        final long _tmpModelId;
                        _tmpModelId = _cursor.getLong(_cursorIndexOfModelId);
                        final String _tmpModelName;
                        _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
                        final String _tmpCarModelComplectationName;
                        _tmpCarModelComplectationName = _cursor.getString(_cursorIndexOfCarModelComplectationName);
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        final int _tmpCarModelCurrentMileage;
                        _tmpCarModelCurrentMileage = _cursor.getInt(_cursorIndexOfCarModelCurrentMileage);
                        final int _tmpMaxMileage;
                        _tmpMaxMileage = _cursor.getInt(_cursorIndexOfMaxMileage);
                        final String _tmpModelFullName;
                        _tmpModelFullName = _cursor.getString(_cursorIndexOfModelFullName);
                        final boolean _tmpMaintenancePossibility;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfMaintenancePossibility);
                        _tmpMaintenancePossibility = _tmp != 0;
                        final boolean _tmpIsAdditionalGuaranteeAvailable;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdditionalGuaranteeAvailable);
                        _tmpIsAdditionalGuaranteeAvailable = _tmp_1 != 0;
                        final long _tmpFavoriteDealerId;
                        _tmpFavoriteDealerId = _cursor.getLong(_cursorIndexOfFavoriteDealerId);
                        final boolean _tmpPtsValid;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPtsValid);
                        _tmpPtsValid = _tmp_2 != 0;
                        final String _tmpYandexPlusCode;
                        _tmpYandexPlusCode = _cursor.getString(_cursorIndexOfYandexPlusCode);
                        final boolean _tmpYandexPlusActivated;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfYandexPlusActivated);
                        _tmpYandexPlusActivated = _tmp_3 != 0;
                        final boolean _tmpYandexPlusIsAvailable;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfYandexPlusIsAvailable);
                        _tmpYandexPlusIsAvailable = _tmp_4 != 0;
                        // This is the same mapping as in getAll; a change to the entity
                        // constructor must be made in both readers.
                        _item = new GarageUserCarsEntity(_tmpId,_tmpVinNumber,_tmpAutoNumber,_tmpPassportId,_tmpGuaranteeDays,_tmpGuaranteeMonths,_tmpGuaranteeDate,_tmpStatus,_tmpRecommendationNum,_tmpRecommendationMileage,_tmpRecommendationDate,_tmpCarModelManufactureYear,_tmpCarModelPurchaseDate,_tmpCarModelName,_tmpCarModelKitName,_tmpCarModelKitCode,_tmpCampaignsNames,_tmpDealerCode,_tmpDealerName,_tmpDealerAddress,_tmpDealerPhone,_tmpDealerCity,_tmpModelId,_tmpModelName,_tmpCarModelComplectationName,_tmpImage,_tmpCarModelCurrentMileage,_tmpMaxMileage,_tmpModelFullName,_tmpMaintenancePossibility,_tmpIsAdditionalGuaranteeAvailable,_tmpFavoriteDealerId,_tmpPtsValid,_tmpYandexPlusCode,_tmpYandexPlusActivated,_tmpYandexPlusIsAvailable);
                        _result.add(_item);
                    }
                    // A new list is built on every run, so later emissions do not modify lists
                    // already delivered.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in getAll, the statement is kept for every run of the callable and is released
            // only when the callable is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns the telematics row for one vin as a Single that signals an error when no row
    // matches. The argument is bound now, at call time, while the query itself runs on
    // subscription.
    @Override
    public Single<TelematicsEntity> getTelematicsByVin(final String vin) {
        final String _sql = "\n            SELECT * \n            FROM telematics\n            WHERE vin = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind positions start at 1; this query has a single placeholder.
        int _argIndex = 1;
        // A null vin binds SQL NULL, and vin = NULL is never true in SQL, so a null argument
        // always ends in the empty-result error below.
        if (vin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vin);
        }
        return Single.fromCallable(new Callable<TelematicsEntity>() {
            @Override
            public TelematicsEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
                    final int _cursorIndexOfBoxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "box_status");
                    final int _cursorIndexOfNtm = CursorUtil.getColumnIndexOrThrow(_cursor, "ntm");
                    final int _cursorIndexOfTm = CursorUtil.getColumnIndexOrThrow(_cursor, "tm");
                    final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
                    // The mileage column of telematics is read into the total mileage slot of the
                    // entity.
                    final int _cursorIndexOfTotalMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final TelematicsEntity _result;
                    // Only the first row is read; if several rows share the vin, the others are
                    // ignored.
                    if(_cursor.moveToFirst()) {
                        final String _tmpVin;
                        _tmpVin = _cursor.getString(_cursorIndexOfVin);
                        final String _tmpBoxStatus;
                        _tmpBoxStatus = _cursor.getString(_cursorIndexOfBoxStatus);
                        final long _tmpNtm;
                        _tmpNtm = _cursor.getLong(_cursorIndexOfNtm);
                        final long _tmpTm;
                        _tmpTm = _cursor.getLong(_cursorIndexOfTm);
                        final double _tmpBattery;
                        _tmpBattery = _cursor.getDouble(_cursorIndexOfBattery);
                        final double _tmpTotalMileage;
                        _tmpTotalMileage = _cursor.getDouble(_cursorIndexOfTotalMileage);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final String _tmpPhone;
                        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        final int _tmpBalance;
                        _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
                        _result = new TelematicsEntity(_tmpVin,_tmpBoxStatus,_tmpNtm,_tmpTm,_tmpBattery,_tmpTotalMileage,_tmpLatitude,_tmpLongitude,_tmpPhone,_tmpBalance);
                    } else {
                        _result = null;
                    }
                    // An empty cursor leaves _result null, and that case becomes
                    // EmptyResultSetException, so subscribers receive an error signal instead of a
                    // null value, which a Single cannot emit.
                    if (_result == null) {
                        // The message carries the SQL text of the statement, not the vin that was
                        // bound.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

    // Returns all telematics rows as a Single whose query runs on subscription; unlike
    // getTelematicsByVin, an empty table yields an empty list rather than an error.
    @Override
    public Single<List<TelematicsEntity>> getAllTelematics() {
        final String _sql = "\n            SELECT *\n            FROM telematics\n            ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<TelematicsEntity>>() {
            @Override
            public List<TelematicsEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
                    final int _cursorIndexOfBoxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "box_status");
                    final int _cursorIndexOfNtm = CursorUtil.getColumnIndexOrThrow(_cursor, "ntm");
                    final int _cursorIndexOfTm = CursorUtil.getColumnIndexOrThrow(_cursor, "tm");
                    final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
                    final int _cursorIndexOfTotalMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    // The list is sized to the cursor's row count, so an empty telematics table
                    // gives an empty list.
                    final List<TelematicsEntity> _result = new ArrayList<TelematicsEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TelematicsEntity _item;
                        final String _tmpVin;
                        _tmpVin = _cursor.getString(_cursorIndexOfVin);
                        final String _tmpBoxStatus;
                        _tmpBoxStatus = _cursor.getString(_cursorIndexOfBoxStatus);
                        final long _tmpNtm;
                        _tmpNtm = _cursor.getLong(_cursorIndexOfNtm);
                        final long _tmpTm;
                        _tmpTm = _cursor.getLong(_cursorIndexOfTm);
                        final double _tmpBattery;
                        _tmpBattery = _cursor.getDouble(_cursorIndexOfBattery);
                        final double _tmpTotalMileage;
                        _tmpTotalMileage = _cursor.getDouble(_cursorIndexOfTotalMileage);
                        final double _tmpLatitude;
                        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        final double _tmpLongitude;
                        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        final String _tmpPhone;
                        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        final int _tmpBalance;
                        _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
                        // Arguments follow the TelematicsEntity constructor order: vin, box
                        // status, ntm, tm, battery, total mileage, latitude, longitude, phone and
                        // balance, matching the insert binder.
                        _item = new TelematicsEntity(_tmpVin,_tmpBoxStatus,_tmpNtm,_tmpTm,_tmpBattery,_tmpTotalMileage,_tmpLatitude,_tmpLongitude,_tmpPhone,_tmpBalance);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement stays usable for every subscription and is released only when this
                // callable is finalized.
                _statement.release();
            }
        });
    }

    // Answers synchronously, on the calling thread, whether a telematics row has both the given
    // vin and the given box_status. Unlike the other reads, it returns a plain boolean and
    // releases its statement as soon as the cursor is closed.
    @Override
    public boolean isTelematicsByVinAndStatusExist(final String vin, final String status) {
        // SELECT EXISTS yields a single row holding one integer, 1 when the inner query finds a
        // row and 0 otherwise, so only column 0 is read.
        final String _sql = "\n            SELECT EXISTS\n            (SELECT * FROM telematics\n            WHERE vin = ? AND box_status = ?)\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (vin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vin);
        }
        // The second placeholder takes the status. If either argument is null, the equality fails
        // for every row and the result is false; for example, vin "X" with a null status gives
        // false even when a row for "X" is stored with a NULL box_status.
        _argIndex = 2;
        if (status == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, status);
        }
        // The same transaction check as in the write methods, made after binding and before the
        // query opens a cursor.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final boolean _result;
            // EXISTS returns one row, so moveToFirst succeeds; the else branch falls back to false
            // if the cursor comes back empty anyway.
            if(_cursor.moveToFirst()) {
                final int _tmp;
                // Column 0 holds 1 or 0, and comparing it with zero turns it into the boolean
                // result.
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released here, right after the cursor closes, because nothing
            // refers to it once this method returns; the deferred Rx reads release theirs in
            // finalize instead.
            _statement.release();
        }
    }
}
