/*
 * Stores, changes and reads notes through Room, and every method except getSizeByCategory suspends
 * through CoroutinesRoom.execute. Writes run with the transaction flag set and inside an explicit
 * transaction. Whole entities go through the insert, update and delete adapters, single-column
 * changes go through shared prepared statements run by __executeShared, and the hide toggle uses a
 * statement compiled on each call. Reads bind their arguments first and then hand a callable to
 * one of four helpers, which return a list, one entity, one value or a count; every entity is
 * built by the cursor converter. The insert and update adapters share __bindNoteEntity, so its
 * parameter order must follow the column lists of both statements.
 */
package com.za.marknote.note.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.bean.TagsByNoteId;
import com.za.marknote.dataBase.entity.NoteEntity;
import com.za.marknote.dataBase.entity.TagEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Coroutine DAO over NoteEntity. A trashed note has move_to_trash_time set (NULL otherwise) and a
 * hidden one is_hide 1; the reminder flag is have_reminder.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDao_Impl implements NoteDao {
  private final RoomDatabase __db;

  // Whole-entity write adapters: each compiles the SQL from its createQuery and binds one entity
  // per row in its bind.
  private final EntityInsertionAdapter<NoteEntity> __insertionAdapterOfNoteEntity;

  private final EntityDeletionOrUpdateAdapter<NoteEntity> __deletionAdapterOfNoteEntity;

  private final EntityDeletionOrUpdateAdapter<NoteEntity> __updateAdapterOfNoteEntity;

  // Each shared statement holds one compiled UPDATE that is reused across calls; __executeShared
  // acquires it, binds it and releases it.
  private final SharedSQLiteStatement __preparedStmtOfMoveToTrash;

  private final SharedSQLiteStatement __preparedStmtOfMoveToTrashByDataName;

  private final SharedSQLiteStatement __preparedStmtOfRestoreFromTrash;

  private final SharedSQLiteStatement __preparedStmtOfUpdateContentFileName;

  private final SharedSQLiteStatement __preparedStmtOfSetWidgetId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWidgetId;

  private final SharedSQLiteStatement __preparedStmtOfUnBindCustomBg;

  public NoteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteEntity = new EntityInsertionAdapter<NoteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means a constraint violation makes the insert throw rather than replace or skip
        // the row.
        return "INSERT OR ABORT INTO `NoteEntity` (`id`,`time`,`category`,`title`,`imageType`,`imagePath`,`text`,`top`,`colorStyle`,`fontSize`,`data`,`plan_list`,`widget_id`,`have_audio`,`have_video`,`have_drawing`,`calendar_event_id`,`execution_time`,`move_to_trash_time`,`custom_background`,`is_hide`,`category_id`,`have_reminder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NoteEntity entity) {
        // Insert binds only parameters 1 to 23, one for each column in the list above.
        __bindNoteEntity(statement, entity);
      }
    };
    this.__deletionAdapterOfNoteEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `NoteEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NoteEntity entity) {
        // Deletes match on id only. An entity with a null id binds NULL and removes nothing,
        // because `id = NULL` is never true.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfNoteEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `NoteEntity` SET `id` = ?,`time` = ?,`category` = ?,`title` = ?,`imageType` = ?,`imagePath` = ?,`text` = ?,`top` = ?,`colorStyle` = ?,`fontSize` = ?,`data` = ?,`plan_list` = ?,`widget_id` = ?,`have_audio` = ?,`have_video` = ?,`have_drawing` = ?,`calendar_event_id` = ?,`execution_time` = ?,`move_to_trash_time` = ?,`custom_background` = ?,`is_hide` = ?,`category_id` = ?,`have_reminder` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NoteEntity entity) {
        __bindNoteEntity(statement, entity);
        // Parameter 24 is the WHERE id. SET writes the same id back, so the matched row is
        // overwritten in place.
        if (entity.getId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, entity.getId());
        }
      }
    };
    this.__preparedStmtOfMoveToTrash = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE NoteEntity SET move_to_trash_time =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfMoveToTrashByDataName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A note is named by its content folder, the data column.
        final String _query = "UPDATE NoteEntity SET move_to_trash_time =? WHERE data =?";
        return _query;
      }
    };
    this.__preparedStmtOfRestoreFromTrash = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clearing move_to_trash_time lets the note pass the IS NULL filters of the normal,
        // category and reminder queries again.
        final String _query = "UPDATE NoteEntity SET move_to_trash_time = NULL WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContentFileName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE NoteEntity SET data =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE NoteEntity SET widget_id =? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Moves every note bound to one widget id onto another in a single statement.
        final String _query = "UPDATE NoteEntity SET widget_id =? WHERE widget_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUnBindCustomBg = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears the background on every note that uses the given path, not just on one.
        final String _query = "UPDATE NoteEntity SET custom_background = NULL WHERE custom_background =?";
        return _query;
      }
    };
  }

  // Binds parameters 1 to 23 in the column order of the insert and update statements.
  private static void __bindNoteEntity(@NonNull final SupportSQLiteStatement statement,
      @NonNull final NoteEntity entity) {
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getId());
    }
    statement.bindLong(2, entity.getTime());
    if (entity.getCategory() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getCategory());
    }
    if (entity.getTitle() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getTitle());
    }
    if (entity.getImageType() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.getImageType());
    }
    if (entity.getImagePath() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getImagePath());
    }
    if (entity.getText() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getText());
    }
    // Booleans are stored as 1 for true and 0 for false; the cursor converter reads any non-zero
    // value back as true.
    final int _tmp = entity.getTop() ? 1 : 0;
    statement.bindLong(8, _tmp);
    statement.bindLong(9, entity.getColorStyle());
    statement.bindLong(10, entity.getFontSize());
    // time, colorStyle, fontSize and data have no NULL branch, so every entity writes a value for
    // each of them.
    statement.bindString(11, entity.getData());
    if (entity.getPlanList() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getPlanList());
    }
    if (entity.getWidgetId() == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, entity.getWidgetId());
    }
    final int _tmp_1 = entity.getHaveAudio() ? 1 : 0;
    statement.bindLong(14, _tmp_1);
    final int _tmp_2 = entity.getHaveVideo() ? 1 : 0;
    statement.bindLong(15, _tmp_2);
    final int _tmp_3 = entity.getHaveDrawing() ? 1 : 0;
    statement.bindLong(16, _tmp_3);
    if (entity.getCalendarEventId() == null) {
      statement.bindNull(17);
    } else {
      statement.bindLong(17, entity.getCalendarEventId());
    }
    if (entity.getExecutionTime() == null) {
      statement.bindNull(18);
    } else {
      statement.bindLong(18, entity.getExecutionTime());
    }
    // getTrashTime feeds move_to_trash_time. A null here keeps the note out of the trash queries.
    if (entity.getTrashTime() == null) {
      statement.bindNull(19);
    } else {
      statement.bindLong(19, entity.getTrashTime());
    }
    if (entity.getCustomBackground() == null) {
      statement.bindNull(20);
    } else {
      statement.bindString(20, entity.getCustomBackground());
    }
    final int _tmp_4 = entity.isHide() ? 1 : 0;
    statement.bindLong(21, _tmp_4);
    if (entity.getCategoryId() == null) {
      statement.bindNull(22);
    } else {
      statement.bindLong(22, entity.getCategoryId());
    }
    final int _tmp_5 = entity.getHaveReminder() ? 1 : 0;
    statement.bindLong(23, _tmp_5);
  }

  @Override
  public Object insert(final NoteEntity noteEntity, final Continuation<? super Long> $completion) {
    // The true flag runs the callable on Room's transaction executor, and the explicit begin and
    // end inside still decide between commit and rollback.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid SQLite assigned to the new row. If the insert throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back.
          final Long _result = __insertionAdapterOfNoteEntity.insertAndReturnId(noteEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final NoteEntity[] noteEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All the entities are removed in one transaction, so a failure partway through leaves
          // every row in place.
          __deletionAdapterOfNoteEntity.handleMultiple(noteEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final NoteEntity[] noteEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Like delete, this is all or nothing: one failing UPDATE OR ABORT rolls back the whole
          // batch.
          __updateAdapterOfNoteEntity.handleMultiple(noteEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object setSomeHide(final List<Long> ids, final boolean isHide,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The IN list needs one placeholder per id, so this statement is built and compiled on
        // each call instead of being shared. For ids [3, 7] and isHide true, the SQL ends in "IN
        // (?,?)" and binds 1, 3 and 7.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE NoteEntity SET is_hide =? WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        final int _tmp = isHide ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // Ids fill the placeholders from 2 onward, after the is_hide value at 1. A null entry
        // binds NULL and matches no row.
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs one shared UPDATE statement whose arguments are bound by the caller.
  private Object __executeShared(final SharedSQLiteStatement _shared, final Object[] _args,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Arguments are bound in array order to placeholders 1 upward, so each caller must list
        // the SET value before the WHERE value.
        final SupportSQLiteStatement _stmt = _shared.acquire();
        for (int _i = 0; _i < _args.length; _i++) {
          final Object _arg = _args[_i];
          // The runtime type of each argument picks the binding. A null binds NULL, a String binds
          // as text, and any other value must be a Number and binds as a long.
          if (_arg == null) {
            _stmt.bindNull(_i + 1);
          } else if (_arg instanceof String) {
            _stmt.bindString(_i + 1, (String) _arg);
          } else {
            _stmt.bindLong(_i + 1, ((Number) _arg).longValue());
          }
        }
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
          // Releasing in finally returns the shared statement even when the update throws, so
          // later calls can acquire it.
          _shared.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object moveToTrash(final long dataId, final long trashTime,
      final Continuation<? super Unit> $completion) {
    // trashTime fills the SET placeholder and dataId the WHERE. Any non-null time puts the note
    // into the trash queries.
    return __executeShared(__preparedStmtOfMoveToTrash, new Object[] {trashTime, dataId}, $completion);
  }

  @Override
  public Object moveToTrashByDataName(final String dataName, final long trashTime,
      final Continuation<? super Unit> $completion) {
    // Matches on the data column, so every note with that data value is trashed at once.
    return __executeShared(__preparedStmtOfMoveToTrashByDataName, new Object[] {trashTime, dataName}, $completion);
  }

  @Override
  public Object restoreFromTrash(final long dataId, final Continuation<? super Unit> $completion) {
    return __executeShared(__preparedStmtOfRestoreFromTrash, new Object[] {dataId}, $completion);
  }

  @Override
  public Object updateContentFileName(final long dataId, final String newName,
      final Continuation<? super Unit> $completion) {
    // newName becomes the data value of the note with this id.
    return __executeShared(__preparedStmtOfUpdateContentFileName, new Object[] {newName, dataId}, $completion);
  }

  @Override
  public Object setWidgetId(final long dataId, final Integer appWidgetId,
      final Continuation<? super Unit> $completion) {
    // A null appWidgetId binds NULL, which unbinds the note from any widget.
    return __executeShared(__preparedStmtOfSetWidgetId, new Object[] {appWidgetId, dataId}, $completion);
  }

  @Override
  public Object updateWidgetId(final int oldWidgetId, final int newWidgetId,
      final Continuation<? super Unit> $completion) {
    // The new id goes first for SET and the old id second for WHERE. For example,
    // updateWidgetId(5, 9) moves every note on widget 5 to widget 9.
    return __executeShared(__preparedStmtOfUpdateWidgetId, new Object[] {newWidgetId, oldWidgetId}, $completion);
  }

  @Override
  public Object unBindCustomBg(final String path, final Continuation<? super Unit> $completion) {
    return __executeShared(__preparedStmtOfUnBindCustomBg, new Object[] {path}, $completion);
  }

  // Runs a SELECT * over NoteEntity and maps every row.
  private Object __queryList(final String _sql, final long[] _args,
      final Continuation<? super List<NoteEntity>> $completion) {
    // The query is acquired and bound here on the caller's side. It is released inside the
    // callable once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    for (int _i = 0; _i < _args.length; _i++) {
      _statement.bindLong(_i + 1, _args[_i]);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NoteEntity>>() {
      @Override
      @NonNull
      public List<NoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count and keeps cursor order, so any ORDER BY in the
          // SQL carries through. No rows gives an empty list, not null.
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteEntity _item;
            _item = __entityCursorConverter_comZaMarknoteDataBaseEntityNoteEntity(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs a SELECT * over NoteEntity and maps the first row, or gives null when there is none.
  private Object __queryOne(final String _sql, final long _arg,
      final Continuation<? super NoteEntity> $completion) {
    // There is one long placeholder; the int passed by getByWidgetId widens to it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _arg);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NoteEntity>() {
      @Override
      @Nullable
      public NoteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final NoteEntity _result;
          // Only the first row is mapped, and no match gives null.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comZaMarknoteDataBaseEntityNoteEntity(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs a one-column query and reads the first row's value: a count, an id or a text.
  private <T> Object __queryValue(final String _sql, final Object _arg, final boolean _isText,
      final Continuation<? super T> $completion) {
    // A null argument means the SQL has no placeholder, so the query is acquired with zero
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _arg == null ? 0 : 1);
    if (_arg instanceof String) {
      _statement.bindString(1, (String) _arg);
    } else if (_arg != null) {
      _statement.bindLong(1, ((Number) _arg).longValue());
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Object>() {
      @Override
      @Nullable
      public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Object _result;
          // The result is null when there is no row or the column holds NULL; otherwise _isText
          // picks a String or a Long. For example, getIdByRowId with an unknown rowid yields null.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _isText ? (Object) _cursor.getString(0) : (Object) _cursor.getLong(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, (Continuation<Object>) $completion);
  }

  // COUNT(*) always yields a row, so the result is never null.
  private Object __queryCount(final String _sql, final Object _arg,
      final Continuation<? super Integer> $completion) {
    // Only numeric arguments are bound here. A null argument means the SQL has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _arg == null ? 0 : 1);
    if (_arg != null) {
      _statement.bindLong(1, ((Number) _arg).longValue());
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNotes(final Continuation<? super List<NoteEntity>> $completion) {
    // Returns every note, trashed and hidden ones included, in ascending rowId.
    return __queryList("SELECT * FROM NoteEntity ORDER BY rowId ASC", new long[0], $completion);
  }

  @Override
  public Object getNotFolderNotes(final Continuation<? super List<NoteEntity>> $completion) {
    // A note is returned when any one of the three conditions holds. Rows whose category_id is
    // NULL or 0 can still come back through a bound widget or a trash time.
    return __queryList("SELECT * FROM NoteEntity WHERE (category_id > 0 OR widget_id IS NOT NULL OR move_to_trash_time IS NOT NULL)", new long[0], $completion);
  }

  @Override
  public Object getBYCategoryId(final long categoryId,
      final Continuation<? super List<NoteEntity>> $completion) {
    // Leaves out hidden and trashed notes and lists the highest rowId first.
    return __queryList("SELECT * FROM NoteEntity WHERE category_id =? AND is_hide = 0 AND move_to_trash_time IS NULL ORDER BY rowId DESC", new long[] {categoryId}, $completion);
  }

  @Override
  public int getSizeByCategory(final long folderId) {
    // Uses the same filter as getBYCategoryId, so the count equals the size of that list.
    final String _sql = "SELECT COUNT(*) FROM NoteEntity WHERE category_id =? AND is_hide = 0 AND move_to_trash_time IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    // This is the one method here that blocks the calling thread. Room's guard checks that it is
    // not running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getByHadRemind(final Continuation<? super List<NoteEntity>> $completion) {
    // Any non-zero have_reminder counts, but trashed notes are left out.
    return __queryList("SELECT * FROM NoteEntity WHERE have_reminder != 0 AND move_to_trash_time IS NULL", new long[0], $completion);
  }

  @Override
  public Object getById(final long dataId, final Continuation<? super NoteEntity> $completion) {
    return __queryOne("SELECT * FROM NoteEntity WHERE id =?", dataId, $completion);
  }

  @Override
  public Object getByWidgetId(final int widgetId,
      final Continuation<? super NoteEntity> $completion) {
    return __queryOne("SELECT * FROM NoteEntity WHERE widget_id =?", widgetId, $completion);
  }

  @Override
  public Object getDataNameBYId(final long noteId, final Continuation<? super String> $completion) {
    // Reads the title column of that note. The result is null when the note is missing or its
    // title is NULL.
    return this.<String>__queryValue("SELECT title FROM NoteEntity WHERE id =?", noteId, true, $completion);
  }

  @Override
  public Object getTagsById(final long dataId,
      final Continuation<? super TagsByNoteId> $completion) {
    // Joins through tag_cross_note, whose id column is matched against the note id, and orders the
    // tags by their own time.
    final String _sql = "SELECT tag.* FROM tag_cross_note JOIN tag ON tag_cross_note.tagId = tag.tagId WHERE tag_cross_note.id =? ORDER BY tag.time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TagsByNoteId>() {
      @Override
      @NonNull
      public TagsByNoteId call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop; a missing column throws.
          final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "tag_name");
          final int _cursorIndexOfNoteListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "note_list_widget_id");
          final int _cursorIndexOfPlanListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list_widget_id");
          final List<TagEntity> _tags = new ArrayList<TagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _tmpTagId = _cursor.isNull(_cursorIndexOfTagId) ? null : _cursor.getInt(_cursorIndexOfTagId);
            final long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpName = _cursor.getString(_cursorIndexOfName);
            final Integer _tmpNoteListWidgetId = _cursor.isNull(_cursorIndexOfNoteListWidgetId) ? null : _cursor.getInt(_cursorIndexOfNoteListWidgetId);
            final Integer _tmpPlanListWidgetId = _cursor.isNull(_cursorIndexOfPlanListWidgetId) ? null : _cursor.getInt(_cursorIndexOfPlanListWidgetId);
            _tags.add(new TagEntity(_tmpTagId,_tmpTime,_tmpName,_tmpNoteListWidgetId,_tmpPlanListWidgetId));
          }
          // A note with no tags gives an empty list rather than null, and dataId is passed back
          // unchanged.
          return new TagsByNoteId(dataId, _tags);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getNormalNotesSize(final Continuation<? super Integer> $completion) {
    // Uses the same filter as getNormalNotes, so the count equals the size of that list.
    return __queryCount("SELECT COUNT(*) FROM NoteEntity WHERE move_to_trash_time IS NULL AND is_hide = 0", null, $completion);
  }

  @Override
  public Object getTrashSize(final Continuation<? super Integer> $completion) {
    // Uses the same filter as getTrashNotes, so the count matches that list.
    return __queryCount("SELECT COUNT(*) FROM NoteEntity WHERE move_to_trash_time IS NOT NULL", null, $completion);
  }

  @Override
  public Object getHideNotesSize(final Continuation<? super Integer> $completion) {
    // Uses the same filter as getHideNotes, so hidden notes are counted even when they are in the
    // trash.
    return __queryCount("SELECT COUNT(*) FROM NoteEntity WHERE is_hide > 0", null, $completion);
  }

  @Override
  public Object getRemindSize(final Continuation<? super Integer> $completion) {
    return __queryCount("SELECT COUNT(*) FROM NoteEntity WHERE have_reminder > 0 AND move_to_trash_time IS NULL", null, $completion);
  }

  @Override
  public Object getNormalNotes(final Continuation<? super List<NoteEntity>> $completion) {
    return __queryList("SELECT * FROM NoteEntity WHERE move_to_trash_time IS NULL AND is_hide = 0 ORDER BY rowId ASC", new long[0], $completion);
  }

  @Override
  public Object getNoteNotTrashSize(final Continuation<? super Integer> $completion) {
    // Uses the same filter as getNoteNotTrash, so hidden notes are counted here.
    return __queryCount("SELECT COUNT(*) FROM NoteEntity WHERE move_to_trash_time IS NULL", null, $completion);
  }

  @Override
  public Object getNoteNotTrash(final Continuation<? super List<NoteEntity>> $completion) {
    return __queryList("SELECT * FROM NoteEntity WHERE move_to_trash_time IS NULL", new long[0], $completion);
  }

  @Override
  public Object getSize(final Continuation<? super Integer> $completion) {
    // Counts every row, trashed and hidden ones included.
    return __queryCount("SELECT COUNT(*) FROM NoteEntity", null, $completion);
  }

  @Override
  public Object getTrashNotes(final Continuation<? super List<NoteEntity>> $completion) {
    return __queryList("SELECT * FROM NoteEntity WHERE move_to_trash_time IS NOT NULL ORDER BY rowId ASC", new long[0], $completion);
  }

  @Override
  public Object getHideNotes(final Continuation<? super List<NoteEntity>> $completion) {
    return __queryList("SELECT * FROM NoteEntity WHERE is_hide > 0 ORDER BY rowId ASC", new long[0], $completion);
  }

  @Override
  public Object getIdByRowId(final long dataRowId, final Continuation<? super Long> $completion) {
    // Maps a SQLite rowId, such as the value insert returns, back to the id column.
    return this.<Long>__queryValue("SELECT id FROM NoteEntity WHERE rowId =?", dataRowId, false, $completion);
  }

  @Override
  public Object getByRangeTime(final long start, final long end,
      final Continuation<? super List<NoteEntity>> $completion) {
    // Both bounds are exclusive, and notes with a NULL execution_time never match. For start 100
    // and end 200, times 100 and 200 are left out and 150 is returned.
    return __queryList("SELECT * FROM NoteEntity WHERE execution_time >? AND execution_time <?", new long[] {start, end}, $completion);
  }

  private NoteEntity __entityCursorConverter_comZaMarknoteDataBaseEntityNoteEntity(
      @NonNull final Cursor cursor) {
    // Columns are found by name, so their order in SELECT * does not matter; a missing column
    // throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(cursor, "imageType");
    final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(cursor, "imagePath");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
    final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(cursor, "top");
    final int _cursorIndexOfColorStyle = CursorUtil.getColumnIndexOrThrow(cursor, "colorStyle");
    final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
    final int _cursorIndexOfPlanList = CursorUtil.getColumnIndexOrThrow(cursor, "plan_list");
    final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(cursor, "widget_id");
    final int _cursorIndexOfHaveAudio = CursorUtil.getColumnIndexOrThrow(cursor, "have_audio");
    final int _cursorIndexOfHaveVideo = CursorUtil.getColumnIndexOrThrow(cursor, "have_video");
    final int _cursorIndexOfHaveDrawing = CursorUtil.getColumnIndexOrThrow(cursor, "have_drawing");
    final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(cursor, "calendar_event_id");
    final int _cursorIndexOfExecutionTime = CursorUtil.getColumnIndexOrThrow(cursor, "execution_time");
    final int _cursorIndexOfTrashTime = CursorUtil.getColumnIndexOrThrow(cursor, "move_to_trash_time");
    final int _cursorIndexOfCustomBackground = CursorUtil.getColumnIndexOrThrow(cursor, "custom_background");
    final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(cursor, "is_hide");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
    final int _cursorIndexOfHaveReminder = CursorUtil.getColumnIndexOrThrow(cursor, "have_reminder");
    // Nullable columns are checked with isNull first, because getLong and getInt cannot return
    // null.
    final Long _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getLong(_cursorIndexOfId);
    final long _tmpTime = cursor.getLong(_cursorIndexOfTime);
    final String _tmpCategory = cursor.isNull(_cursorIndexOfCategory) ? null : cursor.getString(_cursorIndexOfCategory);
    final String _tmpTitle = cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle);
    final Integer _tmpImageType = cursor.isNull(_cursorIndexOfImageType) ? null : cursor.getInt(_cursorIndexOfImageType);
    final String _tmpImagePath = cursor.isNull(_cursorIndexOfImagePath) ? null : cursor.getString(_cursorIndexOfImagePath);
    final String _tmpText = cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText);
    // Flag columns read any non-zero value back as true, the inverse of the 1 or 0 written by
    // __bindNoteEntity.
    final boolean _tmpTop = cursor.getInt(_cursorIndexOfTop) != 0;
    final int _tmpColorStyle = cursor.getInt(_cursorIndexOfColorStyle);
    final int _tmpFontSize = cursor.getInt(_cursorIndexOfFontSize);
    final String _tmpData = cursor.getString(_cursorIndexOfData);
    final String _tmpPlanList = cursor.isNull(_cursorIndexOfPlanList) ? null : cursor.getString(_cursorIndexOfPlanList);
    final Integer _tmpWidgetId = cursor.isNull(_cursorIndexOfWidgetId) ? null : cursor.getInt(_cursorIndexOfWidgetId);
    final boolean _tmpHaveAudio = cursor.getInt(_cursorIndexOfHaveAudio) != 0;
    final boolean _tmpHaveVideo = cursor.getInt(_cursorIndexOfHaveVideo) != 0;
    final boolean _tmpHaveDrawing = cursor.getInt(_cursorIndexOfHaveDrawing) != 0;
    final Long _tmpCalendarEventId = cursor.isNull(_cursorIndexOfCalendarEventId) ? null : cursor.getLong(_cursorIndexOfCalendarEventId);
    final Long _tmpExecutionTime = cursor.isNull(_cursorIndexOfExecutionTime) ? null : cursor.getLong(_cursorIndexOfExecutionTime);
    final Long _tmpTrashTime = cursor.isNull(_cursorIndexOfTrashTime) ? null : cursor.getLong(_cursorIndexOfTrashTime);
    final String _tmpCustomBackground = cursor.isNull(_cursorIndexOfCustomBackground) ? null : cursor.getString(_cursorIndexOfCustomBackground);
    final boolean _tmpIsHide = cursor.getInt(_cursorIndexOfIsHide) != 0;
    final Long _tmpCategoryId = cursor.isNull(_cursorIndexOfCategoryId) ? null : cursor.getLong(_cursorIndexOfCategoryId);
    final boolean _tmpHaveReminder = cursor.getInt(_cursorIndexOfHaveReminder) != 0;
    // The argument order must match the NoteEntity constructor.
    return new NoteEntity(_tmpId,_tmpTime,_tmpCategory,_tmpTitle,_tmpImageType,_tmpImagePath,_tmpText,_tmpTop,_tmpColorStyle,_tmpFontSize,_tmpData,_tmpPlanList,_tmpWidgetId,_tmpHaveAudio,_tmpHaveVideo,_tmpHaveDrawing,_tmpCalendarEventId,_tmpExecutionTime,_tmpTrashTime,_tmpCustomBackground,_tmpIsHide,_tmpCategoryId,_tmpHaveReminder);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because none of these statements needs a type converter.
    return Collections.emptyList();
  }
}
