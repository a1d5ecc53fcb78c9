/*
 * Writes and deletes note-to-tag links in tag_cross_note, where each row pairs a note id with a
 * tag id. Four statement helpers are built once on the shared database in the constructor. Each
 * public method wraps its write in a Callable that CoroutinesRoom.execute runs as a suspending
 * call inside a transaction. Batches go through the insertion and deletion adapters. The deletes
 * by note id or by tag id borrow a shared compiled statement, bind it, run it, then release it.
 */
package com.za.marknote.dataBase.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.crossRef.TagCrossNote;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagCNoteDao_Impl implements TagCNoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TagCrossNote> __insertionAdapterOfTagCrossNote;

  private final EntityDeletionOrUpdateAdapter<TagCrossNote> __deletionAdapterOfTagCrossNote;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTagId;

  public TagCNoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagCrossNote = new EntityInsertionAdapter<TagCrossNote>(__db) {
      @Override
      protected String createQuery() {
        // A conflicting row is replaced rather than failing, so re-inserting an existing link does
        // not abort the rest of the array.
        return "INSERT OR REPLACE INTO `tag_cross_note` (`id`,`tagId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TagCrossNote value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTagId());
      }
    };
    this.__deletionAdapterOfTagCrossNote = new EntityDeletionOrUpdateAdapter<TagCrossNote>(__db) {
      @Override
      protected String createQuery() {
        // A link is removed only when both its note id and its tag id match the element.
        return "DELETE FROM `tag_cross_note` WHERE `id` = ? AND `tagId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TagCrossNote value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTagId());
      }
    };
    // Removes every tag link of one note, e.g. all rows with id 12, whatever their tag ids.
    this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag_cross_note WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTagId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tag_cross_note WHERE tagId =?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TagCrossNote[] tagCrossNote, Continuation<? super Unit> $completion) {
    // true makes Room run this work in a transaction context; the Object returned carries the
    // suspend result back through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTagCrossNote.insert(tagCrossNote);
          // Without this call endTransaction rolls back; an exception from insert skips it, so
          // none of the array's rows are kept.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final TagCrossNote[] tagCrossNote, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes each element in turn within one transaction; elements with no matching row are
          // simply skipped over by SQLite.
          __deletionAdapterOfTagCrossNote.handleMultiple(tagCrossNote);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByParentId(final long parentId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
        int _argIndex = 1;
        // Here the note id is a long, matching the long id the note link uses, while deleteByTagId
        // still takes an int.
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
          // The outer finally returns the borrowed statement to its holder even if
          // beginTransaction or the delete throws.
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
        // Removes every note link for one tag, e.g. all rows with tagId 7, regardless of note.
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

  // Empty because no column needs a type converter; all values are integers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
