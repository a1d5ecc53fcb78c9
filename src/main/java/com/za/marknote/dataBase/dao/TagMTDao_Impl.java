/*
 * Reads and updates rows of the tag table through a Room database, mostly the two nullable
 * widget-id columns (note_list_widget_id and plan_list_widget_id) stored on each tag. The
 * constructor builds six shared update statements. Each write method acquires one, binds its
 * arguments, runs it inside a transaction and releases it in a finally block so the next call can
 * reuse it. Each read method acquires a pooled query, maps rows into TagEntity objects by column
 * name, then closes the cursor and releases the query. Every method is blocking and first checks
 * that it is not being called from a suspending transaction's context.
 */
package com.za.marknote.dataBase.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.TagEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagMTDao_Impl implements TagMTDao {
  // Database that all six shared statements and every read query run against.
  private final RoomDatabase __db;

  // Updates one tag chosen by tagId. The acquire/release pair in the write methods lets one
  // compiled copy be reused across calls instead of being rebuilt each time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNoteWidgetIdById;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlanWidgetIdById;

  // Keyed by the current widget id instead of tagId, so one execution rewrites every tag that
  // holds the old id, not just a single row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNoteWidgetId;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlanWidgetId;

  // Clears the note widget id on every tag that holds the bound id; the plan variant below does
  // the same for the plan column.
  private final SharedSQLiteStatement __preparedStmtOfSetNoteWidgetIdNull;

  private final SharedSQLiteStatement __preparedStmtOfSetPlanWidgetIdNull;

  // Only creates the statement holders; no SQL is compiled or executed here, because each
  // createQuery string is used when its statement is first acquired.
  public TagMTDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateNoteWidgetIdById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tag SET note_list_widget_id =? WHERE tagId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlanWidgetIdById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tag SET plan_list_widget_id =? WHERE tagId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNoteWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tag SET note_list_widget_id =? WHERE note_list_widget_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlanWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tag SET plan_list_widget_id =? WHERE plan_list_widget_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetNoteWidgetIdNull = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tag SET note_list_widget_id = NULL WHERE note_list_widget_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetPlanWidgetIdNull = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tag SET plan_list_widget_id = NULL WHERE plan_list_widget_id =?";
        return _query;
      }
    };
  }

  // The first placeholder is the new value and the second is the tagId. A null noteWidgetId binds
  // SQL NULL, so updateNoteWidgetIdById(3, null) runs "UPDATE tag SET note_list_widget_id = NULL
  // WHERE tagId = 3". An unknown tagId updates zero rows and nothing signals it.
  @Override
  public void updateNoteWidgetIdById(final int id, final Integer noteWidgetId) {
    // Room's guard that throws when this blocking call runs on a coroutine context inherited from
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoteWidgetIdById.acquire();
    int _argIndex = 1;
    if (noteWidgetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, noteWidgetId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    // The outer finally returns the statement to its holder even if beginTransaction or the update
    // throws. setTransactionSuccessful is reached only when the update returns normally, so a
    // failure makes endTransaction roll back.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNoteWidgetIdById.release(_stmt);
    }
  }

  // Same steps as updateNoteWidgetIdById, writing plan_list_widget_id instead; null likewise binds
  // SQL NULL.
  @Override
  public void updatePlanWidgetIdById(final int id, final Integer planWidgetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlanWidgetIdById.acquire();
    int _argIndex = 1;
    if (planWidgetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, planWidgetId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePlanWidgetIdById.release(_stmt);
    }
  }

  // Moves every tag from one note widget id to another. Binding order is the reverse of parameter
  // order: newIdValue fills the SET placeholder and oldIdValue fills the WHERE one. For example,
  // updateNoteWidgetId(7, 12) changes every note_list_widget_id of 7 to 12. Both ids are primitive
  // ints, so this cannot clear a link; setNoteWidgetIdNull does that.
  @Override
  public void updateNoteWidgetId(final int oldIdValue, final int newIdValue) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoteWidgetId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newIdValue);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldIdValue);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNoteWidgetId.release(_stmt);
    }
  }

  // Plan-column counterpart of updateNoteWidgetId, with the same reversed binding: new value
  // first, old value second.
  @Override
  public void updatePlanWidgetId(final int oldIdValue, final int newIdValue) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlanWidgetId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newIdValue);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldIdValue);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePlanWidgetId.release(_stmt);
    }
  }

  // Sets note_list_widget_id to NULL on every tag holding the given id. Rows that already hold
  // NULL are untouched, since "= ?" never matches NULL.
  @Override
  public void setNoteWidgetIdNull(final int noteWidgetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNoteWidgetIdNull.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, noteWidgetId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetNoteWidgetIdNull.release(_stmt);
    }
  }

  // Plan-column counterpart of setNoteWidgetIdNull; matching rows get plan_list_widget_id = NULL.
  @Override
  public void setPlanWidgetIdNull(final int planWidgetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPlanWidgetIdNull.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, planWidgetId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetPlanWidgetIdNull.release(_stmt);
    }
  }

  // Returns every tag ordered by time, newest first. When the table is empty the result is an
  // empty list, never null.
  @Override
  public List<TagEntity> all() {
    final String _sql = "SELECT * FROM tag ORDER BY time DESC";
    // Takes a query object from Room's shared pool, with zero bind arguments. The finally block
    // must release it so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not first copied into memory, and null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so mapping does not depend
      // on the column order of SELECT *. A missing column throws here, before any row is read.
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_name");
      final int _cursorIndexOfNoteListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_list_widget_id");
      final int _cursorIndexOfPlanListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list_widget_id");
      // Sized from the row count so adding every row does not grow the list.
      final List<TagEntity> _result = new ArrayList<TagEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TagEntity _item;
        final Integer _tmpTagId;
        // The id is kept as a nullable Integer, so a NULL tagId becomes null rather than the 0
        // that getInt would give.
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmpTagId = null;
        } else {
          _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpTagName;
        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
        final Integer _tmpNoteListWidgetId;
        // A NULL widget id stays null, letting callers tell an unset link from a widget id of 0.
        // The plan column below is handled the same way.
        if (_cursor.isNull(_cursorIndexOfNoteListWidgetId)) {
          _tmpNoteListWidgetId = null;
        } else {
          _tmpNoteListWidgetId = _cursor.getInt(_cursorIndexOfNoteListWidgetId);
        }
        final Integer _tmpPlanListWidgetId;
        if (_cursor.isNull(_cursorIndexOfPlanListWidgetId)) {
          _tmpPlanListWidgetId = null;
        } else {
          _tmpPlanListWidgetId = _cursor.getInt(_cursorIndexOfPlanListWidgetId);
        }
        _item = new TagEntity(_tmpTagId,_tmpTime,_tmpTagName,_tmpNoteListWidgetId,_tmpPlanListWidgetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping finishes or throws, so the cursor is closed and the pooled query is
      // always returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one tag whose note widget id matches, or null when none does. The query has no LIMIT
  // or ORDER BY, so if several tags share the id, only the first row returned is read and which
  // one that is is not defined.
  @Override
  public TagEntity getByNoteWidgetId(final int noteWidgetId) {
    final String _sql = "SELECT * FROM tag WHERE note_list_widget_id =?";
    // The 1 reserves a single bind slot, filled with noteWidgetId just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, noteWidgetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_name");
      final int _cursorIndexOfNoteListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_list_widget_id");
      final int _cursorIndexOfPlanListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list_widget_id");
      final TagEntity _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpTagId;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmpTagId = null;
        } else {
          _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpTagName;
        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
        final Integer _tmpNoteListWidgetId;
        if (_cursor.isNull(_cursorIndexOfNoteListWidgetId)) {
          _tmpNoteListWidgetId = null;
        } else {
          _tmpNoteListWidgetId = _cursor.getInt(_cursorIndexOfNoteListWidgetId);
        }
        final Integer _tmpPlanListWidgetId;
        if (_cursor.isNull(_cursorIndexOfPlanListWidgetId)) {
          _tmpPlanListWidgetId = null;
        } else {
          _tmpPlanListWidgetId = _cursor.getInt(_cursorIndexOfPlanListWidgetId);
        }
        _result = new TagEntity(_tmpTagId,_tmpTime,_tmpTagName,_tmpNoteListWidgetId,_tmpPlanListWidgetId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getByNoteWidgetId, but the SQL itself has LIMIT 1, so at most one row is
  // fetched. Null means no tag holds that plan widget id.
  @Override
  public TagEntity getByPlanWidgetId(final int planWidgetId) {
    final String _sql = "SELECT * FROM tag WHERE plan_list_widget_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, planWidgetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_name");
      final int _cursorIndexOfNoteListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_list_widget_id");
      final int _cursorIndexOfPlanListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list_widget_id");
      final TagEntity _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmpTagId;
        if (_cursor.isNull(_cursorIndexOfTagId)) {
          _tmpTagId = null;
        } else {
          _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpTagName;
        _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
        final Integer _tmpNoteListWidgetId;
        if (_cursor.isNull(_cursorIndexOfNoteListWidgetId)) {
          _tmpNoteListWidgetId = null;
        } else {
          _tmpNoteListWidgetId = _cursor.getInt(_cursorIndexOfNoteListWidgetId);
        }
        final Integer _tmpPlanListWidgetId;
        if (_cursor.isNull(_cursorIndexOfPlanListWidgetId)) {
          _tmpPlanListWidgetId = null;
        } else {
          _tmpPlanListWidgetId = _cursor.getInt(_cursorIndexOfPlanListWidgetId);
        }
        _result = new TagEntity(_tmpTagId,_tmpTime,_tmpTagName,_tmpNoteListWidgetId,_tmpPlanListWidgetId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to an int, long, Integer or String without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
