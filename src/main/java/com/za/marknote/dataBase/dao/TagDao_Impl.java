/*
 * Implements the tag data access on Room: writes, lookups and joins from tags to the notes and
 * checklists linked to them. Inserts, updates and deletes each run inside their own transaction on
 * Room's coroutine executor, through three statement adapters that share one binding routine.
 * Reads acquire a query, read the cursor, map rows through __readList and release the query in a
 * finally block. getAll returns LiveData that re-queries when the tag table changes. The two join
 * reads run inside a transaction so their queries see one consistent state.
 */
package com.za.marknote.dataBase.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.AmbiguousColumnResolver;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.bean.ChecklistByTagName;
import com.za.marknote.dataBase.entity.NoteEntity;
import com.za.marknote.dataBase.entity.PlanListEntity;
import com.za.marknote.dataBase.entity.TagEntity;
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Coroutine DAO over the tag table. Notes are linked to tags through tag_cross_note and
 * checklists through tag_cross_ref (id is the note or checklist id).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDao_Impl implements TagDao {
  // Every query, transaction and invalidation observer goes through this database.
  private final RoomDatabase __db;

  // INSERT OR IGNORE skips a row that breaks a uniqueness or key constraint instead of failing,
  // and the insert then reports -1 rather than a row id.
  private final EntityInsertionAdapter<TagEntity> __insertionAdapterOfTagEntity;

  // Deletes match on tagId alone; the other fields of the passed entity are ignored.
  private final EntityDeletionOrUpdateAdapter<TagEntity> __deletionAdapterOfTagEntity;

  // UPDATE OR ABORT throws on a constraint violation; since setTransactionSuccessful is then
  // skipped, the whole batch is rolled back.
  private final EntityDeletionOrUpdateAdapter<TagEntity> __updateAdapterOfTagEntity;

  public TagDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagEntity = new EntityInsertionAdapter<TagEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `tag` (`tagId`,`time`,`tag_name`,`note_list_widget_id`,`plan_list_widget_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TagEntity entity) {
        __bindTagEntity(statement, entity);
      }
    };
    this.__deletionAdapterOfTagEntity = new EntityDeletionOrUpdateAdapter<TagEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `tag` WHERE `tagId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TagEntity entity) {
        // A null tagId binds NULL, and `tagId = NULL` matches no row, so deleting an unsaved
        // entity removes nothing.
        if (entity.getTagId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getTagId());
        }
      }
    };
    this.__updateAdapterOfTagEntity = new EntityDeletionOrUpdateAdapter<TagEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `tag` SET `tagId` = ?,`time` = ?,`tag_name` = ?,`note_list_widget_id` = ?,`plan_list_widget_id` = ? WHERE `tagId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TagEntity entity) {
        __bindTagEntity(statement, entity);
        // Parameter 6 is the WHERE key. Parameters 1 to 5 come from __bindTagEntity, so the SET
        // clause writes the same tagId back.
        if (entity.getTagId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getTagId());
        }
      }
    };
  }

  // Binds parameters 1 to 5 in the column order shared by the INSERT column list and the UPDATE
  // SET clause. Changing either statement's order requires changing this too.
  private static void __bindTagEntity(@NonNull final SupportSQLiteStatement statement,
      @NonNull final TagEntity entity) {
    if (entity.getTagId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getTagId());
    }
    statement.bindLong(2, entity.getTime());
    statement.bindString(3, entity.getName());
    if (entity.getNoteListWidgetId() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.getNoteListWidgetId());
    }
    if (entity.getPlanListWidgetId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.getPlanListWidgetId());
    }
  }

  // Resolves to the SQLite row id of the new row, or -1 when the insert was ignored; getIdByRowId
  // turns a row id into a tagId.
  @Override
  public Object insert(final TagEntity tagEntity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfTagEntity.insertAndReturnId(tagEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All entities go in one transaction; a conflicting one is skipped on its own without stopping
  // the rest.
  @Override
  public Object insertSome(final TagEntity[] tagEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTagEntity.insert(tagEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple runs the update once per entity; an exception from any one leaves the
  // transaction unmarked, so none of the batch is kept.
  @Override
  public Object update(final TagEntity[] tagEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTagEntity.handleMultiple(tagEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The deleted count from handleMultiple is dropped; callers get only completion.
  @Override
  public Object delete(final TagEntity[] tagEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTagEntity.handleMultiple(tagEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Resolves to null when no row has that rowid or its tagId is NULL.
  @Override
  public Object getIdByRowId(final long dataRowId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT tagId FROM tag WHERE rowid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataRowId);
    // The cancellation signal lets a cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getInt(0);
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

  // Runs a SELECT * over tag and maps every row.
  private Object __queryList(final RoomSQLiteQuery _statement,
      final Continuation<? super List<TagEntity>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TagEntity>>() {
      @Override
      @NonNull
      public List<TagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readList(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getByName(final String tagName, final Continuation<? super List<TagEntity>> $completion) {
    // Substring match: "wo" matches "work" and "homework". The % and _ characters in tagName also
    // act as wildcards, and an empty name matches every non-null name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE tag_name LIKE '%' || ? || '%'", 1);
    _statement.bindString(1, tagName);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object getSomeById(final List<Integer> ids, final Continuation<? super List<TagEntity>> $completion) {
    // One placeholder is appended per id, so [3, 7] becomes "IN (?,?)". An empty list yields "IN
    // ()", which SQLite accepts and which returns no rows.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM tag WHERE tagId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id binds NULL, which equals nothing in IN, so it adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return __queryList(_statement, $completion);
  }

  @Override
  public Object all(final Continuation<? super List<TagEntity>> $completion) {
    // A one-shot read, newest first; getAll is the observed form of the same query.
    return __queryList(RoomSQLiteQuery.acquire("SELECT * FROM tag ORDER BY time DESC", 0), $completion);
  }

  @Override
  public LiveData<List<TagEntity>> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tag ORDER BY time DESC", 0);
    // Re-runs the callable whenever the tag table is invalidated while the LiveData is active. The
    // statement is reused across runs, so it is released only in finalize and not after each read.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tag"}, false, new Callable<List<TagEntity>>() {
      @Override
      @Nullable
      public List<TagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readList(_cursor);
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
  public Object getById(final int dataId, final Continuation<? super TagEntity> $completion) {
    // LIMIT 1 plus __readList gives the first matching row, or null when none matches.
    final String _sql = "SELECT * FROM tag WHERE tagId =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TagEntity>() {
      @Override
      @Nullable
      public TagEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TagEntity> _list = __readList(_cursor);
          return _list.isEmpty() ? null : _list.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTagsSize(final Continuation<? super Map<String, ? extends List<Integer>>> $completion) {
    // Counts the notes and checklists linked to each tag, keyed by tag name.
    final String _sql = "SELECT tag.tag_name AS tagName, COUNT(links.id) AS count FROM tag LEFT JOIN (SELECT id, tagId FROM tag_cross_note UNION ALL SELECT id, tagId FROM tag_cross_ref) AS links ON links.tagId = tag.tagId GROUP BY tag.tagId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Map<String, List<Integer>>>() {
      @Override
      @NonNull
      public Map<String, List<Integer>> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each list gets one count per tag row with that name, so two tags sharing a name give a
          // list of two counts. The LinkedHashMap keeps the cursor's row order.
          final Map<String, List<Integer>> _result = new LinkedHashMap<String, List<Integer>>();
          while (_cursor.moveToNext()) {
            final String _key = _cursor.getString(0);
            List<Integer> _values = _result.get(_key);
            if (_values == null) {
              _values = new ArrayList<Integer>();
              _result.put(_key, _values);
            }
            _values.add(_cursor.getInt(1));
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
  public Object getNotesByTagName(final String tagName,
      final Continuation<? super Map<TagCrossNote, NoteEntity>> $completion) {
    // Matches the tag name exactly, unlike getByName. The inner joins drop links whose note row no
    // longer exists.
    final String _sql = "SELECT tag_cross_note.id, tag_cross_note.tagId, NoteEntity.* FROM tag JOIN tag_cross_note ON tag.tagId = tag_cross_note.tagId JOIN NoteEntity ON tag_cross_note.id = NoteEntity.id WHERE tag.tag_name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tagName);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing true runs the callable inside a transaction, which it begins and ends explicitly.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Map<TagCrossNote, NoteEntity>>() {
      @Override
      @NonNull
      public Map<TagCrossNote, NoteEntity> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // The link's id and the note's id share a name, so the resolver tells them apart.
            final int[][] _cursorIndices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][] {{"id", "tagId"},{"id", "time", "category", "title", "imageType", "imagePath", "text", "top", "colorStyle", "fontSize", "data", "plan_list", "widget_id", "have_audio", "have_video", "have_drawing", "calendar_event_id", "execution_time", "move_to_trash_time", "custom_background", "is_hide", "category_id", "have_reminder"}});
            final Map<TagCrossNote, NoteEntity> _result = new LinkedHashMap<TagCrossNote, NoteEntity>();
            while (_cursor.moveToNext()) {
              final TagCrossNote _key = new TagCrossNote(_cursor.getLong(_cursorIndices[0][0]), _cursor.getInt(_cursorIndices[0][1]));
              final int[] _n = _cursorIndices[1];
              // Columns stored as integers become booleans when non-zero; nullable columns are
              // checked with isNull first.
              final NoteEntity _value = new NoteEntity(
                  _cursor.isNull(_n[0]) ? null : _cursor.getLong(_n[0]), _cursor.getLong(_n[1]),
                  _cursor.isNull(_n[2]) ? null : _cursor.getString(_n[2]),
                  _cursor.isNull(_n[3]) ? null : _cursor.getString(_n[3]),
                  _cursor.isNull(_n[4]) ? null : _cursor.getInt(_n[4]),
                  _cursor.isNull(_n[5]) ? null : _cursor.getString(_n[5]),
                  _cursor.isNull(_n[6]) ? null : _cursor.getString(_n[6]),
                  _cursor.getInt(_n[7]) != 0, _cursor.getInt(_n[8]), _cursor.getInt(_n[9]),
                  _cursor.getString(_n[10]),
                  _cursor.isNull(_n[11]) ? null : _cursor.getString(_n[11]),
                  _cursor.isNull(_n[12]) ? null : _cursor.getInt(_n[12]),
                  _cursor.getInt(_n[13]) != 0, _cursor.getInt(_n[14]) != 0, _cursor.getInt(_n[15]) != 0,
                  _cursor.isNull(_n[16]) ? null : _cursor.getLong(_n[16]),
                  _cursor.isNull(_n[17]) ? null : _cursor.getLong(_n[17]),
                  _cursor.isNull(_n[18]) ? null : _cursor.getLong(_n[18]),
                  _cursor.isNull(_n[19]) ? null : _cursor.getString(_n[19]),
                  _cursor.getInt(_n[20]) != 0,
                  _cursor.isNull(_n[21]) ? null : _cursor.getLong(_n[21]),
                  _cursor.getInt(_n[22]) != 0);
              // The first row for a key wins; a later row whose key equals an earlier one is
              // dropped.
              if (!_result.containsKey(_key)) {
                _result.put(_key, _value);
              }
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChecklistByTagName(final String tagName,
      final Continuation<? super ChecklistByTagName> $completion) {
    // With several tags sharing the name, only the first row the query returns is used.
    final String _sql = "SELECT * FROM tag WHERE tag_name =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tagName);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ChecklistByTagName>() {
      @Override
      @Nullable
      public ChecklistByTagName call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          final TagEntity _tag;
          try {
            final List<TagEntity> _list = __readList(_cursor);
            _tag = _list.isEmpty() ? null : _list.get(0);
          } finally {
            _cursor.close();
            _statement.release();
          }
          // No tag of that name gives null.
          ChecklistByTagName _result = null;
          if (_tag != null) {
            // The second query runs only for a found tag and inside the same transaction, so the
            // tag and its checklists are read from one state. A tag with no linked checklists
            // gives an empty list.
            final RoomSQLiteQuery _planStatement = RoomSQLiteQuery.acquire("SELECT PlanListEntity.* FROM tag_cross_ref JOIN PlanListEntity ON tag_cross_ref.id = PlanListEntity.id WHERE tag_cross_ref.tagId =?", 1);
            _planStatement.bindLong(1, _tag.getTagId());
            final Cursor _planCursor = DBUtil.query(__db, _planStatement, false, null);
            try {
              final List<PlanListEntity> _plans = new ArrayList<PlanListEntity>(_planCursor.getCount());
              while (_planCursor.moveToNext()) {
                _plans.add(__planListEntityConverter(_planCursor));
              }
              _result = new ChecklistByTagName(_tag, _plans);
            } finally {
              _planCursor.close();
              _planStatement.release();
            }
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Finds columns by name, so it works for any SELECT * over tag, and it throws when a column is
  // missing. It reads with moveToNext from the current position, so it expects a cursor that has
  // not been moved yet.
  private static List<TagEntity> __readList(@NonNull final Cursor cursor) {
    final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(cursor, "tagId");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "tag_name");
    final int _cursorIndexOfNoteListWidgetId = CursorUtil.getColumnIndexOrThrow(cursor, "note_list_widget_id");
    final int _cursorIndexOfPlanListWidgetId = CursorUtil.getColumnIndexOrThrow(cursor, "plan_list_widget_id");
    final List<TagEntity> _result = new ArrayList<TagEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      final Integer _tmpTagId = cursor.isNull(_cursorIndexOfTagId) ? null : cursor.getInt(_cursorIndexOfTagId);
      final long _tmpTime = cursor.getLong(_cursorIndexOfTime);
      final String _tmpName = cursor.getString(_cursorIndexOfName);
      final Integer _tmpNoteListWidgetId = cursor.isNull(_cursorIndexOfNoteListWidgetId) ? null : cursor.getInt(_cursorIndexOfNoteListWidgetId);
      final Integer _tmpPlanListWidgetId = cursor.isNull(_cursorIndexOfPlanListWidgetId) ? null : cursor.getInt(_cursorIndexOfPlanListWidgetId);
      _result.add(new TagEntity(_tmpTagId,_tmpTime,_tmpName,_tmpNoteListWidgetId,_tmpPlanListWidgetId));
    }
    return _result;
  }

  // Maps only the cursor's current row; the caller advances the cursor. Columns map by name, for
  // example `time` into the second constructor argument and `title` into the seventh.
  private static PlanListEntity __planListEntityConverter(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
    final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(cursor, "is_all_done");
    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
    final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(cursor, "is_top");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfBeanString = CursorUtil.getColumnIndexOrThrow(cursor, "bean_string");
    final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(cursor, "widget_id");
    final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(cursor, "calendar_event_id");
    final int _cursorIndexOfExecutionTime = CursorUtil.getColumnIndexOrThrow(cursor, "execution_time");
    final int _cursorIndexOfRepeatRule = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_rule");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "plan_level");
    final int _cursorIndexOfHaveReminder = CursorUtil.getColumnIndexOrThrow(cursor, "have_reminder");
    final int _cursorIndexOfHaveHourTime = CursorUtil.getColumnIndexOrThrow(cursor, "have_hour_time");
    return new PlanListEntity(
        cursor.isNull(_cursorIndexOfId) ? null : cursor.getInt(_cursorIndexOfId),
        cursor.getLong(_cursorIndexOfModifyTime), cursor.getLong(_cursorIndexOfCreateTime),
        cursor.getInt(_cursorIndexOfIsDone) != 0, cursor.getInt(_cursorIndexOfPosition),
        cursor.getInt(_cursorIndexOfTop) != 0,
        cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText),
        cursor.getString(_cursorIndexOfBeanString),
        cursor.isNull(_cursorIndexOfWidgetId) ? null : cursor.getInt(_cursorIndexOfWidgetId),
        cursor.isNull(_cursorIndexOfCalendarEventId) ? null : cursor.getLong(_cursorIndexOfCalendarEventId),
        cursor.isNull(_cursorIndexOfExecutionTime) ? null : cursor.getLong(_cursorIndexOfExecutionTime),
        cursor.isNull(_cursorIndexOfRepeatRule) ? null : cursor.getString(_cursorIndexOfRepeatRule),
        cursor.isNull(_cursorIndexOfCategoryId) ? null : cursor.getLong(_cursorIndexOfCategoryId),
        cursor.isNull(_cursorIndexOfParentId) ? null : cursor.getInt(_cursorIndexOfParentId),
        cursor.getInt(_cursorIndexOfLevel), cursor.getInt(_cursorIndexOfHaveReminder) != 0,
        cursor.getInt(_cursorIndexOfHaveHourTime) != 0);
  }

  // This DAO needs no type converters, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
