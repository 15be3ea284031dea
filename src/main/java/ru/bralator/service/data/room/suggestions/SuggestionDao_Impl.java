/*
 * Persists repair-order suggestions and their child rows (labors, spare parts, packets, photos,
 * videos) in SQLite through Room, and reads them back. Writes go through insertion adapters and
 * shared delete statements that are built once in the constructor and reused; each write runs in
 * its own transaction, or joins one already open on the thread. Reads on a single table return
 * Flowables that rerun their query whenever Room reports a change to that table. The reads by
 * packet id return Singles that run their query once per subscription. The two composite writes
 * run the abstract parent's logic inside one transaction, so its nested inserts and deletes commit
 * or roll back together.
 */
package ru.bralator.service.data.room.suggestions;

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
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete SuggestionDao that holds one RoomDatabase and a fixed set of reusable statements. Every
 * override either binds values and executes SQL, or wraps the parent's implementation in a
 * transaction.
 */
public final class SuggestionDao_Impl extends SuggestionDao {
  /**
   * Database shared by every adapter, statement and query below; it supplies the transactions and
   * the query execution.
   */
  private final RoomDatabase __db;

  /**
   * Upsert statement for the suggestions table, compiled once and reused by
   * insert(SuggestionEntity).
   */
  private final EntityInsertionAdapter __insertionAdapterOfSuggestionEntity;

  /**
   * Upsert statement for suggestion_labors. Its column list uses the same escaped column name as
   * the labor reads further down.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSuggestionLaborsEntity;

  /**
   * Upsert statement for suggestion_spare_parts; it binds nine values per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSuggestionSparePartsEntity;

  /**
   * Upsert statement for suggestions_packets. That table name, with its plural prefix, is also
   * used by the packet delete and select queries.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSuggestionPacketsEntity;

  /**
   * Upsert statement for suggestion_photo with three bound columns.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSuggestionPhotoEntity;

  /**
   * Upsert statement for suggestion_video with four bound columns.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSuggestionVideoEntity;

  /**
   * Reusable DELETE on suggestions filtered by id. It is acquired, bound, executed and released
   * within each call to deleteSuggestionsById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionsById;

  /**
   * Reusable DELETE with no WHERE clause; it empties the suggestions table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestions;

  /**
   * Reusable DELETE on suggestions_packets that filters by suggestion_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionPacketsBySuggestionId;

  /**
   * Reusable DELETE that empties suggestions_packets.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionPackets;

  /**
   * Reusable DELETE on suggestion_labors that filters by suggestion_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionLaborsBySuggestionId;

  /**
   * Reusable DELETE that empties suggestion_labors.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionLabors;

  /**
   * Reusable DELETE on suggestion_spare_parts that filters by suggestion_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionSparePartsBySuggestionId;

  /**
   * Reusable DELETE that empties suggestion_spare_parts.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionSpareParts;

  /**
   * Reusable DELETE on suggestion_photo that filters by suggestion_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionPhotoBySuggestionId;

  /**
   * Reusable DELETE that empties suggestion_photo.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionPhoto;

  /**
   * Reusable DELETE on suggestion_video that filters by suggestion_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionVideoBySuggestionId;

  /**
   * Reusable DELETE that empties suggestion_video.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSuggestionVideo;

  /**
   * Builds every adapter and shared statement against the given database. Their SQL text comes
   * from createQuery when a statement is first compiled, so nothing runs against SQLite here.
   */
  public SuggestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps a SuggestionEntity onto the nine placeholders of an INSERT OR REPLACE, so a row that
    // hits a key conflict replaces the stored row.
    this.__insertionAdapterOfSuggestionEntity = new EntityInsertionAdapter<SuggestionEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes used below: id is 1 and date is 9.
        // Reordering a column without renumbering its bind call would store values in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `suggestions`(`id`,`order_id`,`name`,`comment`,`amount`,`discount`,`total`,`status`,`date`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionEntity value) {
        // A null String is bound as SQL NULL explicitly, because Android's bindString rejects a
        // null argument.
        if (value.getSuggestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSuggestionId());
        }
        if (value.getSuggestionOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSuggestionOrderId());
        }
        if (value.getSuggestionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSuggestionName());
        }
        if (value.getSuggestionComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSuggestionComment());
        }
        // The float getters are widened to double for binding. For example, 0.1f is stored as
        // 0.10000000149011612 and reads back through getFloat as 0.1f.
        stmt.bindDouble(5, value.getSuggestionAmount());
        stmt.bindDouble(6, value.getSuggestionDiscount());
        stmt.bindDouble(7, value.getSuggestionTotal());
        if (value.getSuggestionStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSuggestionStatus());
        }
        if (value.getSuggestionDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSuggestionDate());
        }
      }
    };
    // Writes a SuggestionLaborsEntity into suggestion_labors; a key conflict replaces the existing
    // row.
    this.__insertionAdapterOfSuggestionLaborsEntity = new EntityInsertionAdapter<SuggestionLaborsEntity>(__db) {
      @Override
      public String createQuery() {
        // The first column name contains a Unicode escape. The selects and the ORDER BY below
        // spell it identically, so renaming it means changing every occurrence.
        return "INSERT OR REPLACE INTO `suggestion_labors`(`lo_\u0441ode`,`packet_id`,`invoice_text`,`amount`,`discount`,`timeunits`,`suggestion_id`,`total`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionLaborsEntity value) {
        // Index 1 is the lo code, 2 the packet id and 3 the invoice text, in the order the column
        // list declares them.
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
        // Amount, discount and time units are float fields bound as doubles; nothing is computed
        // from them here.
        stmt.bindDouble(4, value.getLaborsAmount());
        stmt.bindDouble(5, value.getLaborsDiscount());
        stmt.bindDouble(6, value.getLaborsTimeunits());
        // The suggestion id sits at index 7, between timeunits and total, matching its place in
        // the column list.
        if (value.getSuggestionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSuggestionId());
        }
        stmt.bindDouble(8, value.getLaborsTotal());
      }
    };
    // Writes a SuggestionSparePartsEntity into suggestion_spare_parts as an upsert.
    this.__insertionAdapterOfSuggestionSparePartsEntity = new EntityInsertionAdapter<SuggestionSparePartsEntity>(__db) {
      @Override
      public String createQuery() {
        // The nine columns map in order to bind indexes 1 to 9. The suggestion id is 8 and the
        // total is 9.
        return "INSERT OR REPLACE INTO `suggestion_spare_parts`(`sparepart_no`,`packet_id`,`description`,`price`,`quantity`,`amount`,`discount`,`suggestion_id`,`total`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionSparePartsEntity value) {
        // A spare part number of null becomes SQL NULL rather than an empty string.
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
        // Price, quantity, amount and discount are stored exactly as the entity holds them. No
        // total is derived from them at this point.
        stmt.bindDouble(4, value.getSparePartsPrice());
        stmt.bindDouble(5, value.getSparePartsQuantity());
        stmt.bindDouble(6, value.getSparePartsAmount());
        stmt.bindDouble(7, value.getSparePartsDiscount());
        // The owning suggestion id goes at index 8, so the deletes and selects that filter on
        // suggestion_id find this row.
        if (value.getSparePartsSuggestionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSparePartsSuggestionId());
        }
        stmt.bindDouble(9, value.getSparePartsTotal());
      }
    };
    // Writes a SuggestionPacketsEntity into suggestions_packets as an upsert.
    this.__insertionAdapterOfSuggestionPacketsEntity = new EntityInsertionAdapter<SuggestionPacketsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `suggestions_packets`(`packet_id`,`suggestion_id`,`invoice_text`,`type`,`amount`,`discount`,`total`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionPacketsEntity value) {
        // The packet id is bound first, then the suggestion id, invoice text and type, following
        // the column list.
        if (value.getPacketId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPacketId());
        }
        if (value.getSuggestionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSuggestionId());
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
        // The three money values occupy the last indexes, 5 to 7.
        stmt.bindDouble(5, value.getAmount());
        stmt.bindDouble(6, value.getDiscount());
        stmt.bindDouble(7, value.getTotal());
      }
    };
    // Writes a SuggestionPhotoEntity into suggestion_photo as an upsert of three string columns.
    this.__insertionAdapterOfSuggestionPhotoEntity = new EntityInsertionAdapter<SuggestionPhotoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `suggestion_photo`(`file_id`,`url`,`suggestion_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionPhotoEntity value) {
        // Each of the three strings may be null and is then stored as SQL NULL.
        if (value.getSuggestionPhotoFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSuggestionPhotoFileId());
        }
        if (value.getSuggestionPhotoUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSuggestionPhotoUrl());
        }
        if (value.getSuggestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSuggestionId());
        }
      }
    };
    // Writes a SuggestionVideoEntity into suggestion_video as an upsert of four string columns.
    this.__insertionAdapterOfSuggestionVideoEntity = new EntityInsertionAdapter<SuggestionVideoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `suggestion_video`(`file_id`,`url`,`preview_url`,`suggestion_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionVideoEntity value) {
        if (value.getSuggestionVideoFileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSuggestionVideoFileId());
        }
        if (value.getSuggestionVideoUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSuggestionVideoUrl());
        }
        // A missing preview URL is stored as NULL and read back as null by
        // getVideosBySuggestionIdFlowable.
        if (value.getSuggestionPreviewUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSuggestionPreviewUrl());
        }
        if (value.getSuggestionId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSuggestionId());
        }
      }
    };
    // Deletes rows of suggestions only. Child tables are cleared by their own statements.
    this.__preparedStmtOfDeleteSuggestionsById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The newlines and indentation inside the SQL text are ignored by SQLite; only the single
        // placeholder matters for binding.
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestions\n"
                + "                WHERE id = ?\n"
                + "                ";
        return _query;
      }
    };
    // Has no WHERE clause, so executing it removes every row of suggestions.
    this.__preparedStmtOfDeleteSuggestions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestions\n"
                + "                ";
        return _query;
      }
    };
    // Deletes the packets that belong to one suggestion id.
    this.__preparedStmtOfDeleteSuggestionPacketsBySuggestionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestions_packets\n"
                + "                WHERE suggestion_id = ?\n"
                + "                ";
        return _query;
      }
    };
    // Removes every row of suggestions_packets.
    this.__preparedStmtOfDeleteSuggestionPackets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestions_packets\n"
                + "                ";
        return _query;
      }
    };
    // Deletes the labors that belong to one suggestion id.
    this.__preparedStmtOfDeleteSuggestionLaborsBySuggestionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestion_labors\n"
                + "                WHERE suggestion_id = ?\n"
                + "                ";
        return _query;
      }
    };
    // Removes every row of suggestion_labors.
    this.__preparedStmtOfDeleteSuggestionLabors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestion_labors\n"
                + "                ";
        return _query;
      }
    };
    // Deletes the spare parts that belong to one suggestion id.
    this.__preparedStmtOfDeleteSuggestionSparePartsBySuggestionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestion_spare_parts\n"
                + "                WHERE suggestion_id = ?\n"
                + "                ";
        return _query;
      }
    };
    // Removes every row of suggestion_spare_parts.
    this.__preparedStmtOfDeleteSuggestionSpareParts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestion_spare_parts\n"
                + "                ";
        return _query;
      }
    };
    // Deletes the photos that belong to one suggestion id.
    this.__preparedStmtOfDeleteSuggestionPhotoBySuggestionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestion_photo\n"
                + "                WHERE suggestion_id = ?\n"
                + "                ";
        return _query;
      }
    };
    // Removes every row of suggestion_photo.
    this.__preparedStmtOfDeleteSuggestionPhoto = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestion_photo\n"
                + "                ";
        return _query;
      }
    };
    // Deletes the videos that belong to one suggestion id.
    this.__preparedStmtOfDeleteSuggestionVideoBySuggestionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestion_video\n"
                + "                WHERE suggestion_id = ?\n"
                + "                ";
        return _query;
      }
    };
    // Removes every row of suggestion_video.
    this.__preparedStmtOfDeleteSuggestionVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                DELETE\n"
                + "                FROM suggestion_video\n"
                + "                ";
        return _query;
      }
    };
  }

  /**
   * Upserts one suggestion row in its own transaction. When clearAndInsert or insertSuggestion
   * already holds a transaction on this thread, this one nests inside it and commits only with the
   * outer one.
   */
  @Override
  public void insert(final SuggestionEntity suggestion) {
    // Fails fast if a suspending transaction is active, because this blocking write must not be
    // mixed with one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuggestionEntity.insert(suggestion);
      // Without this mark, endTransaction rolls the insert back. An exception from the adapter
      // skips it, so a failed insert leaves nothing behind.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, so the transaction is always closed and the connection is
      // not left locked.
      __db.endTransaction();
    }
  }

  /**
   * Upserts one labor row with the same transaction pattern as the suggestion insert.
   */
  @Override
  public void insert(final SuggestionLaborsEntity labors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuggestionLaborsEntity.insert(labors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Upserts one spare part row in its own or the enclosing transaction.
   */
  @Override
  public void insert(final SuggestionSparePartsEntity spareParts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuggestionSparePartsEntity.insert(spareParts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Upserts one packet row in its own or the enclosing transaction.
   */
  @Override
  public void insert(final SuggestionPacketsEntity packet) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuggestionPacketsEntity.insert(packet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Upserts one photo row in its own or the enclosing transaction.
   */
  @Override
  public void insert(final SuggestionPhotoEntity photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuggestionPhotoEntity.insert(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Upserts one video row in its own or the enclosing transaction.
   */
  @Override
  public void insert(final SuggestionVideoEntity video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuggestionVideoEntity.insert(video);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent's clear-and-insert logic inside one transaction. Every delete and insert it
   * makes joins that transaction, so a failure part way through restores the previous table
   * contents.
   */
  @Override
  public void clearAndInsert(final List<SuggestionWithListsEntity> suggestionList) {
    // Unlike the single-table writes, this method does not call assertNotSuspendingTransaction
    // before opening the transaction.
    __db.beginTransaction();
    try {
      super.clearAndInsert(suggestionList);
      // Reached only if the parent finished without throwing; any exception leaves the whole batch
      // uncommitted.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the parent's insert of a suggestion with its lists inside one transaction, so the parent
   * row and its child rows are stored together or not at all.
   */
  @Override
  public void insertSuggestion(final SuggestionWithListsEntity suggestionWithLists) {
    __db.beginTransaction();
    try {
      super.insertSuggestion(suggestionWithLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the suggestion whose id matches. The compiled statement is borrowed from the shared
   * pool for the duration of the call.
   */
  @Override
  public void deleteSuggestionsById(final String id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached compiled statement when it is free, so repeated calls avoid
    // recompiling the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionsById.acquire();
    int _argIndex = 1;
    // With a null id the statement compares id = NULL, which is never true in SQL, so the call
    // deletes nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Runs the delete; the number of affected rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement to the shared slot so the next caller
      // can reuse it.
      __preparedStmtOfDeleteSuggestionsById.release(_stmt);
    }
  }

  /**
   * Empties the suggestions table in a single transaction.
   */
  @Override
  public void deleteSuggestions() {
    __db.assertNotSuspendingTransaction();
    // Has no arguments to bind, so the statement is executed right after it is acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestions.release(_stmt);
    }
  }

  /**
   * Deletes the packets of one suggestion. A null id matches no row, for the same reason as in
   * deleteSuggestionsById.
   */
  @Override
  public void deleteSuggestionPacketsBySuggestionId(final String suggestionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionPacketsBySuggestionId.acquire();
    int _argIndex = 1;
    if (suggestionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, suggestionId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionPacketsBySuggestionId.release(_stmt);
    }
  }

  /**
   * Empties suggestions_packets.
   */
  @Override
  public void deleteSuggestionPackets() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionPackets.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionPackets.release(_stmt);
    }
  }

  /**
   * Deletes the labors of one suggestion id; null matches nothing.
   */
  @Override
  public void deleteSuggestionLaborsBySuggestionId(final String suggestionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionLaborsBySuggestionId.acquire();
    int _argIndex = 1;
    if (suggestionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, suggestionId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionLaborsBySuggestionId.release(_stmt);
    }
  }

  /**
   * Empties suggestion_labors.
   */
  @Override
  public void deleteSuggestionLabors() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionLabors.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionLabors.release(_stmt);
    }
  }

  /**
   * Deletes the spare parts of one suggestion id; null matches nothing.
   */
  @Override
  public void deleteSuggestionSparePartsBySuggestionId(final String suggestionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionSparePartsBySuggestionId.acquire();
    int _argIndex = 1;
    if (suggestionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, suggestionId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionSparePartsBySuggestionId.release(_stmt);
    }
  }

  /**
   * Empties suggestion_spare_parts.
   */
  @Override
  public void deleteSuggestionSpareParts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionSpareParts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionSpareParts.release(_stmt);
    }
  }

  /**
   * Deletes the photos of one suggestion id; null matches nothing.
   */
  @Override
  public void deleteSuggestionPhotoBySuggestionId(final String suggestionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionPhotoBySuggestionId.acquire();
    int _argIndex = 1;
    if (suggestionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, suggestionId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionPhotoBySuggestionId.release(_stmt);
    }
  }

  /**
   * Empties suggestion_photo.
   */
  @Override
  public void deleteSuggestionPhoto() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionPhoto.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionPhoto.release(_stmt);
    }
  }

  /**
   * Deletes the videos of one suggestion id; null matches nothing.
   */
  @Override
  public void deleteSuggestionVideoBySuggestionId(final String suggestionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionVideoBySuggestionId.acquire();
    int _argIndex = 1;
    if (suggestionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, suggestionId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionVideoBySuggestionId.release(_stmt);
    }
  }

  /**
   * Empties suggestion_video.
   */
  @Override
  public void deleteSuggestionVideo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSuggestionVideo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSuggestionVideo.release(_stmt);
    }
  }

  /**
   * Streams short summaries of the suggestions for one order. The list is re-emitted each time
   * Room sees the suggestions table change.
   */
  @Override
  public Flowable<List<SuggestionShortEntity>> getSuggestionShortListFlowable(String orderId) {
    // The aliases make each result column's name equal the name looked up in the cursor below.
    // ORDER BY compares the stored date values as SQLite compares them; nothing here parses them.
    final String _sql = "\n"
            + "            SELECT \n"
            + "            suggestions.id as id,\n"
            + "            suggestions.order_id as order_id,\n"
            + "            suggestions.date as date,\n"
            + "            suggestions.status as status,\n"
            + "            suggestions.name as name\n"
            + "            FROM suggestions\n"
            + "            WHERE order_id = ?\n"
            + "            ORDER BY date\n"
            + "            ";
    // Takes a pooled query object with one argument slot; the argument is bound once and reused
    // for every re-run of the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    // RxRoom observes only the tables named here. A change to another table does not trigger a new
    // emission, and false means the query runs outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"suggestions"}, new Callable<List<SuggestionShortEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SuggestionShortEntity> call() throws Exception {
        // Executes the query without copying the cursor into memory, so the cursor must be closed,
        // which the finally block does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Throws if the result lacks the column, so a mismatch between the query and the schema
          // shows up as an exception instead of wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The row count only presizes the list; an empty result yields an empty list, which is
          // still emitted.
          final List<SuggestionShortEntity> _result = new ArrayList<SuggestionShortEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SuggestionShortEntity _item;
            final String _tmpId;
            // getString returns null for NULL cells, so summary fields can be null.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new SuggestionShortEntity(_tmpId,_tmpOrderId,_tmpDate,_tmpStatus,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Streams the single suggestion with the given id, rereading it whenever the suggestions table
   * changes.
   */
  @Override
  public Flowable<SuggestionEntity> getSuggestionFlowable(String id) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM suggestions\n"
            + "            WHERE id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Watches only suggestions, so child-table writes do not cause this Flowable to emit again.
    return RxRoom.createFlowable(__db, false, new String[]{"suggestions"}, new Callable<SuggestionEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public SuggestionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSuggestionComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfSuggestionAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfSuggestionDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfSuggestionTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfSuggestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSuggestionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final SuggestionEntity _result;
          // Only the first row is mapped; any further rows with the same id are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSuggestionComment;
            _tmpSuggestionComment = _cursor.getString(_cursorIndexOfSuggestionComment);
            final float _tmpSuggestionAmount;
            // The float columns are read back as float, mirroring the widening done at insert
            // time.
            _tmpSuggestionAmount = _cursor.getFloat(_cursorIndexOfSuggestionAmount);
            final float _tmpSuggestionDiscount;
            _tmpSuggestionDiscount = _cursor.getFloat(_cursorIndexOfSuggestionDiscount);
            final float _tmpSuggestionTotal;
            _tmpSuggestionTotal = _cursor.getFloat(_cursorIndexOfSuggestionTotal);
            final String _tmpSuggestionStatus;
            _tmpSuggestionStatus = _cursor.getString(_cursorIndexOfSuggestionStatus);
            final String _tmpSuggestionDate;
            _tmpSuggestionDate = _cursor.getString(_cursorIndexOfSuggestionDate);
            _result = new SuggestionEntity(_tmpId,_tmpOrderId,_tmpName,_tmpSuggestionComment,_tmpSuggestionAmount,_tmpSuggestionDiscount,_tmpSuggestionTotal,_tmpSuggestionStatus,_tmpSuggestionDate);
          } else {
            // When no row matches, call returns null and RxRoom emits nothing for that run, so
            // subscribers see no value instead of a null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Streams every packet stored under one suggestion id, in the order SQLite returns them, since
   * the query has no ORDER BY.
   */
  @Override
  public Flowable<List<SuggestionPacketsEntity>> getPacketsBySuggestionIdFlowable(
      String suggestionId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM suggestions_packets\n"
            + "            WHERE suggestion_id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (suggestionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suggestionId);
    }
    // Reruns when suggestions_packets changes, including changes to other suggestions' packets.
    return RxRoom.createFlowable(__db, false, new String[]{"suggestions_packets"}, new Callable<List<SuggestionPacketsEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SuggestionPacketsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfSuggestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion_id");
          final int _cursorIndexOfInvoiceText = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          // Each row becomes one SuggestionPacketsEntity whose constructor arguments follow the
          // bind order used by the packet adapter.
          final List<SuggestionPacketsEntity> _result = new ArrayList<SuggestionPacketsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SuggestionPacketsEntity _item;
            final String _tmpPacketId;
            _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
            final String _tmpSuggestionId;
            _tmpSuggestionId = _cursor.getString(_cursorIndexOfSuggestionId);
            final String _tmpInvoiceText;
            _tmpInvoiceText = _cursor.getString(_cursorIndexOfInvoiceText);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final float _tmpAmount;
            // NULL numeric cells are returned as 0 by getFloat on Android cursors.
            _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
            final float _tmpDiscount;
            _tmpDiscount = _cursor.getFloat(_cursorIndexOfDiscount);
            final float _tmpTotal;
            _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            _item = new SuggestionPacketsEntity(_tmpPacketId,_tmpSuggestionId,_tmpInvoiceText,_tmpType,_tmpAmount,_tmpDiscount,_tmpTotal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Streams the labors of one suggestion and reruns whenever suggestion_labors changes.
   */
  @Override
  public Flowable<List<SuggestionLaborsEntity>> getLaborsBySuggestionIdFlowable(
      String suggestionId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM suggestion_labors\n"
            + "            WHERE suggestion_id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (suggestionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suggestionId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"suggestion_labors"}, new Callable<List<SuggestionLaborsEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SuggestionLaborsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The column name must use the same escaped spelling as the insert, or this lookup
          // throws.
          final int _cursorIndexOfLaborsLoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lo_\u0441ode");
          final int _cursorIndexOfLaborsPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfLaborsInvoiceText = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_text");
          final int _cursorIndexOfLaborsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfLaborsDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfLaborsTimeunits = CursorUtil.getColumnIndexOrThrow(_cursor, "timeunits");
          final int _cursorIndexOfSuggestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion_id");
          final int _cursorIndexOfLaborsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final List<SuggestionLaborsEntity> _result = new ArrayList<SuggestionLaborsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SuggestionLaborsEntity _item;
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
            // Time units are read as a float, the same type the insert bound.
            _tmpLaborsTimeunits = _cursor.getFloat(_cursorIndexOfLaborsTimeunits);
            final String _tmpSuggestionId;
            _tmpSuggestionId = _cursor.getString(_cursorIndexOfSuggestionId);
            final float _tmpLaborsTotal;
            _tmpLaborsTotal = _cursor.getFloat(_cursorIndexOfLaborsTotal);
            _item = new SuggestionLaborsEntity(_tmpLaborsLoCode,_tmpLaborsPacketId,_tmpLaborsInvoiceText,_tmpLaborsAmount,_tmpLaborsDiscount,_tmpLaborsTimeunits,_tmpSuggestionId,_tmpLaborsTotal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Streams the spare parts of one suggestion and reruns whenever suggestion_spare_parts changes.
   */
  @Override
  public Flowable<List<SuggestionSparePartsEntity>> getSparePartsBySuggestionIdFlowable(
      String suggestionId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM suggestion_spare_parts\n"
            + "            WHERE suggestion_id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (suggestionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suggestionId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"suggestion_spare_parts"}, new Callable<List<SuggestionSparePartsEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SuggestionSparePartsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Nine column indexes are resolved once per run, before the row loop, rather than per
          // row.
          final int _cursorIndexOfSparePartsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sparepart_no");
          final int _cursorIndexOfSparePartsPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfSparePartsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSparePartsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfSparePartsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSparePartsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfSparePartsDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfSparePartsSuggestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion_id");
          final int _cursorIndexOfSparePartsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final List<SuggestionSparePartsEntity> _result = new ArrayList<SuggestionSparePartsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SuggestionSparePartsEntity _item;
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
            final String _tmpSparePartsSuggestionId;
            _tmpSparePartsSuggestionId = _cursor.getString(_cursorIndexOfSparePartsSuggestionId);
            final float _tmpSparePartsTotal;
            _tmpSparePartsTotal = _cursor.getFloat(_cursorIndexOfSparePartsTotal);
            _item = new SuggestionSparePartsEntity(_tmpSparePartsNo,_tmpSparePartsPacketId,_tmpSparePartsDescription,_tmpSparePartsPrice,_tmpSparePartsQuantity,_tmpSparePartsAmount,_tmpSparePartsDiscount,_tmpSparePartsSuggestionId,_tmpSparePartsTotal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Streams the photos of one suggestion and reruns whenever suggestion_photo changes.
   */
  @Override
  public Flowable<List<SuggestionPhotoEntity>> getPhotosBySuggestionIdFlowable(String suggestionId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM suggestion_photo\n"
            + "            WHERE suggestion_id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (suggestionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suggestionId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"suggestion_photo"}, new Callable<List<SuggestionPhotoEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SuggestionPhotoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSuggestionPhotoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfSuggestionPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSuggestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion_id");
          final List<SuggestionPhotoEntity> _result = new ArrayList<SuggestionPhotoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SuggestionPhotoEntity _item;
            final String _tmpSuggestionPhotoFileId;
            _tmpSuggestionPhotoFileId = _cursor.getString(_cursorIndexOfSuggestionPhotoFileId);
            final String _tmpSuggestionPhotoUrl;
            _tmpSuggestionPhotoUrl = _cursor.getString(_cursorIndexOfSuggestionPhotoUrl);
            final String _tmpSuggestionId;
            _tmpSuggestionId = _cursor.getString(_cursorIndexOfSuggestionId);
            _item = new SuggestionPhotoEntity(_tmpSuggestionPhotoFileId,_tmpSuggestionPhotoUrl,_tmpSuggestionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Streams the videos of one suggestion and reruns whenever suggestion_video changes.
   */
  @Override
  public Flowable<List<SuggestionVideoEntity>> getVideosBySuggestionIdFlowable(String suggestionId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM suggestion_video\n"
            + "            WHERE suggestion_id = ?\n"
            + "            ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (suggestionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, suggestionId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"suggestion_video"}, new Callable<List<SuggestionVideoEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SuggestionVideoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSuggestionVideoFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
          final int _cursorIndexOfSuggestionVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfSuggestionPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_url");
          final int _cursorIndexOfSuggestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion_id");
          final List<SuggestionVideoEntity> _result = new ArrayList<SuggestionVideoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SuggestionVideoEntity _item;
            final String _tmpSuggestionVideoFileId;
            _tmpSuggestionVideoFileId = _cursor.getString(_cursorIndexOfSuggestionVideoFileId);
            final String _tmpSuggestionVideoUrl;
            _tmpSuggestionVideoUrl = _cursor.getString(_cursorIndexOfSuggestionVideoUrl);
            final String _tmpSuggestionPreviewUrl;
            _tmpSuggestionPreviewUrl = _cursor.getString(_cursorIndexOfSuggestionPreviewUrl);
            final String _tmpSuggestionId;
            _tmpSuggestionId = _cursor.getString(_cursorIndexOfSuggestionId);
            _item = new SuggestionVideoEntity(_tmpSuggestionVideoFileId,_tmpSuggestionVideoUrl,_tmpSuggestionPreviewUrl,_tmpSuggestionId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Loads, once per subscription, the labors whose packet_id is in the given list, ordered by the
   * lo code column. Unlike the Flowables, it does not watch for later changes.
   */
  @Override
  public Single<List<SuggestionLaborsEntity>> getLaborsByPacketIds(List<String> packetsIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT *");
    _stringBuilder.append("\n");
    _stringBuilder.append("            FROM suggestion_labors");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE packet_id IN (");
    // A null list throws NullPointerException here, before any SQL is built.
    final int _inputSize = packetsIds.size();
    // Adds one placeholder per id. For three ids the clause becomes IN (?,?,?), and an empty list
    // gives IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    // Uses the same escaped column name as the insert; the order is SQLite's text comparison of
    // that column.
    _stringBuilder.append("            ORDER BY lo_\u0441ode");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    final String _sql = _stringBuilder.toString();
    // The slot count equals the list size, so the binding loop fills exactly indexes 1 to n.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // The argument index advances for every element, including null ones, so each id keeps its own
    // placeholder position.
    for (String _item : packetsIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // fromCallable runs the query on each subscription on the subscriber's thread; nothing here
    // moves the work off the caller's thread.
    return Single.fromCallable(new Callable<List<SuggestionLaborsEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SuggestionLaborsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfLaborsLoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lo_\u0441ode");
          final int _cursorIndexOfLaborsPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfLaborsInvoiceText = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_text");
          final int _cursorIndexOfLaborsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfLaborsDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfLaborsTimeunits = CursorUtil.getColumnIndexOrThrow(_cursor, "timeunits");
          final int _cursorIndexOfSuggestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion_id");
          final int _cursorIndexOfLaborsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          // Rows with a null packet_id never appear, because a bound NULL cannot equal a stored
          // NULL in IN.
          final List<SuggestionLaborsEntity> _result = new ArrayList<SuggestionLaborsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SuggestionLaborsEntity _item_1;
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
            final String _tmpSuggestionId;
            _tmpSuggestionId = _cursor.getString(_cursorIndexOfSuggestionId);
            final float _tmpLaborsTotal;
            _tmpLaborsTotal = _cursor.getFloat(_cursorIndexOfLaborsTotal);
            _item_1 = new SuggestionLaborsEntity(_tmpLaborsLoCode,_tmpLaborsPacketId,_tmpLaborsInvoiceText,_tmpLaborsAmount,_tmpLaborsDiscount,_tmpLaborsTimeunits,_tmpSuggestionId,_tmpLaborsTotal);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Loads, once per subscription, the spare parts whose packet_id is in the list. There is no
   * ORDER BY, so row order is whatever SQLite produces.
   */
  @Override
  public Single<List<SuggestionSparePartsEntity>> getSparePartsByPacketIds(List<String> packetsIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            SELECT *");
    _stringBuilder.append("\n");
    _stringBuilder.append("            FROM suggestion_spare_parts");
    _stringBuilder.append("\n");
    _stringBuilder.append("            WHERE packet_id IN (");
    // A null list throws NullPointerException; an empty list produces IN () and returns an empty
    // list.
    final int _inputSize = packetsIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("            ");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    for (String _item : packetsIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Like the labors lookup, the result is a one-shot Single, not an observed stream.
    return Single.fromCallable(new Callable<List<SuggestionSparePartsEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SuggestionSparePartsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSparePartsNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sparepart_no");
          final int _cursorIndexOfSparePartsPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
          final int _cursorIndexOfSparePartsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSparePartsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfSparePartsQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfSparePartsAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfSparePartsDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfSparePartsSuggestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion_id");
          final int _cursorIndexOfSparePartsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final List<SuggestionSparePartsEntity> _result = new ArrayList<SuggestionSparePartsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SuggestionSparePartsEntity _item_1;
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
            final String _tmpSparePartsSuggestionId;
            _tmpSparePartsSuggestionId = _cursor.getString(_cursorIndexOfSparePartsSuggestionId);
            final float _tmpSparePartsTotal;
            _tmpSparePartsTotal = _cursor.getFloat(_cursorIndexOfSparePartsTotal);
            _item_1 = new SuggestionSparePartsEntity(_tmpSparePartsNo,_tmpSparePartsPacketId,_tmpSparePartsDescription,_tmpSparePartsPrice,_tmpSparePartsQuantity,_tmpSparePartsAmount,_tmpSparePartsDiscount,_tmpSparePartsSuggestionId,_tmpSparePartsTotal);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Deletes every suggestion_labors row whose suggestion_id equals one of the given strings, in
   * one transaction.
   */
  @Override
  public void deleteSuggestionLaborsByPacketsIds(List<String> suggestionIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("                DELETE");
    _stringBuilder.append("\n");
    _stringBuilder.append("                FROM suggestion_labors");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHERE suggestion_id IN (");
    // The placeholder count tracks the list size. Two ids give IN (?,?), and an empty list deletes
    // nothing.
    StringUtil.appendPlaceholders(_stringBuilder, suggestionIds.size());
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("                ");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled on each call because the SQL text changes with the list size,
    // so a shared cached statement cannot be used.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds each element at increasing indexes starting at 1; a null element is bound as NULL and
    // matches no row.
    for (String _item : suggestionIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete runs in its own transaction, or joins one the caller already holds.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every suggestion_spare_parts row whose suggestion_id is in the list, in one
   * transaction.
   */
  @Override
  public void deleteSuggestionSparePartsByPacketIds(List<String> suggestionIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("                DELETE");
    _stringBuilder.append("\n");
    _stringBuilder.append("                FROM suggestion_spare_parts");
    _stringBuilder.append("\n");
    _stringBuilder.append("                WHERE suggestion_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, suggestionIds.size());
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("                ");
    final String _sql = _stringBuilder.toString();
    // Compiled per call for the same reason as the labors delete: the placeholder count differs
    // between calls.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : suggestionIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // A single statement removes all matching rows, so either all of them are deleted or, if it
      // fails, none are.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
