/*
 * Writes and deletes checklist-to-tag links in tag_cross_ref, where each row pairs a checklist id
 * with a tag id. The constructor builds four statement helpers on one database, and every public
 * method hands a Callable to CoroutinesRoom.execute so the write runs as a suspending call inside
 * a transaction. Array inserts and deletes go through entity adapters. The two single-column
 * deletes borrow a shared compiled statement that must be acquired, bound, executed and released
 * in that order.
 */
package com.za.marknote.dataBase.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.crossRef.TagCrossR;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagCChecklistDao_Impl implements TagCChecklistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TagCrossR> __insertionAdapterOfTagCrossR;

  private final EntityDeletionOrUpdateAdapter<TagCrossR> __deletionAdapterOfTagCrossR;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTagId;

  public TagCChecklistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagCrossR = new EntityInsertionAdapter<TagCrossR>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key replace it instead of aborting
        // the whole array insert.
        return "INSERT OR REPLACE INTO `tag_cross_ref` (`id`,`tagId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TagCrossR value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTagId());
      }
    };
    this.__deletionAdapterOfTagCrossR = new EntityDeletionOrUpdateAdapter<TagCrossR>(__db) {
      @Override
      protected String createQuery() {
        // Both columns must match, so deleting the pair (5, 2) leaves (5, 3) and (6, 2) untouched.
        return "DELETE FROM `tag_cross_ref` WHERE `id` = ? AND `tagId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TagCrossR value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTagId());
      }
    };
    // Each shared statement keeps one compiled DELETE that acquire lends out and release takes
    // back; its single placeholder receives the id the caller binds.
    this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag_cross_ref WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTagId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag_cross_ref WHERE tagId =?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TagCrossR[] tagCrossR, Continuation<? super Unit> $completion) {
    // Passing true runs the callable in a transaction context; the returned Object is the suspend
    // result, resumed through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTagCrossR.insert(tagCrossR);
          // Only this call makes endTransaction commit; if insert throws, this line is skipped and
          // the whole array is rolled back, so a batch lands fully or not at all.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final TagCrossR[] tagCrossR, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the bound DELETE once per element inside the same transaction; an element that
          // matches no row changes nothing and raises no error.
          __deletionAdapterOfTagCrossR.handleMultiple(tagCrossR);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByParentId(final int parentId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is borrowed and bound before the transaction opens; the int parentId
        // widens to long for bindLong.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, parentId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally hands the statement back even when the delete or the
          // transaction throws, so later calls can borrow it again.
          __preparedStmtOfDeleteByParentId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByTagId(final int id, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTagId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByTagId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empty because every value here is bound as a plain integer, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
