/*
 * Runs the SQL for checklist folders as suspend calls. Inserts and deletes go through Room
 * adapters inside explicit transactions, and name and order updates go through two reused update
 * statements. Reads go through a list helper and a one-row helper. Each read that returns whole
 * rows selects all columns and maps them with entityCursorConverter. insert returns the SQLite
 * rowid, which getIdByRowId turns into the categoryId.
 */
package com.za.marknote.planList.dao;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.ChecklistCategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Coroutine DAO over checklist_category, the checklist folders; list_index is the manual order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryPlanDao_Impl implements CategoryPlanDao {
  // The database on which every statement and transaction runs.
  private final RoomDatabase __db;

  // INSERT OR ABORT: a row that breaks a constraint fails the statement instead of replacing
  // anything.
  private final EntityInsertionAdapter<ChecklistCategoryEntity> __insertionAdapterOfChecklistCategoryEntity;

  private final EntityDeletionOrUpdateAdapter<ChecklistCategoryEntity> __deletionAdapterOfChecklistCategoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIndex;

  public CategoryPlanDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChecklistCategoryEntity = new EntityInsertionAdapter<ChecklistCategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `checklist_category` (`categoryId`,`name_category`,`time`,`plan_list_widget_id`,`list_index`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChecklistCategoryEntity entity) {
        // The five ? follow the column list in order; a null categoryId is bound as NULL.
        if (entity.getCategoryId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getCategoryId());
        }
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getTime());
        if (entity.getPlanListWidgetId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getPlanListWidgetId());
        }
        // getIndex fills list_index, the folder's manual position.
        statement.bindLong(5, entity.getIndex());
      }
    };
    // Deletes by categoryId alone; a NULL id matches no row, since = NULL is never true in SQL.
    this.__deletionAdapterOfChecklistCategoryEntity = new EntityDeletionOrUpdateAdapter<ChecklistCategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `checklist_category` WHERE `categoryId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChecklistCategoryEntity entity) {
        if (entity.getCategoryId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getCategoryId());
        }
      }
    };
    // Both update statements are built once and reused. The first ? is the new value and the
    // second is the categoryId.
    this.__preparedStmtOfUpdateName = PlanListDao_Impl.sharedStatement(__db, "UPDATE checklist_category SET name_category =? WHERE categoryId =?");
    this.__preparedStmtOfUpdateIndex = PlanListDao_Impl.sharedStatement(__db, "UPDATE checklist_category SET list_index =? WHERE categoryId =?");
  }

  @Override
  public Object insert(final ChecklistCategoryEntity checklistCategoryEntity,
      final Continuation<? super Long> $completion) {
    // The begin/end pair makes the insert atomic. If it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The new row's rowid, not necessarily its categoryId; see getIdByRowId.
          final Long _result = __insertionAdapterOfChecklistCategoryEntity.insertAndReturnId(checklistCategoryEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSome(final ChecklistCategoryEntity[] checklistCategoryEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities are inserted in one transaction, so a conflict on any of them rolls back
          // the whole batch.
          __insertionAdapterOfChecklistCategoryEntity.insert(checklistCategoryEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ChecklistCategoryEntity[] checklistCategoryEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes each entity by id. An id with no matching row changes nothing, and the deleted
          // count is not returned.
          __deletionAdapterOfChecklistCategoryEntity.handleMultiple(checklistCategoryEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateName(final long id, final String newName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // newName and id are passed in the order of the statement's ? marks.
        PlanListDao_Impl.executeShared(__db, __preparedStmtOfUpdateName, newName, id);
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  public Object updateIndex(final long id, final int newIndex,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // newIndex comes first and id second, matching the statement.
        PlanListDao_Impl.executeShared(__db, __preparedStmtOfUpdateIndex, newIndex, id);
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  private Object __queryList(final String _sql,
      final Continuation<? super List<ChecklistCategoryEntity>> $completion) {
    // Takes no arguments; the statement is released in the finally below, after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the coroutine signals the running query to stop.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChecklistCategoryEntity>>() {
      @Override
      @NonNull
      public List<ChecklistCategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count; one entity per row, in query order.
          final List<ChecklistCategoryEntity> _result = new ArrayList<ChecklistCategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(entityCursorConverter(_cursor));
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
  public Object all(final Continuation<? super List<ChecklistCategoryEntity>> $completion) {
    // Newest folder first by time.
    return __queryList("SELECT * FROM checklist_category ORDER BY time DESC", $completion);
  }

  @Override
  public Object allOrdered(final Continuation<? super List<ChecklistCategoryEntity>> $completion) {
    // Ascending list_index, the manual order the user sets.
    return __queryList("SELECT * FROM checklist_category ORDER BY list_index", $completion);
  }

  // Runs a one-row query with one argument; the reader turns the first row into the result, and
  // no row gives null.
  private <T> Object __queryOne(final String _sql, final Object _arg, final boolean _entity,
      final Continuation<? super T> $completion) {
    // The single ? is bound as text for a String and as a long for any Number, so Integer and Long
    // ids both work.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (_arg instanceof String) {
      _statement.bindString(1, (String) _arg);
    } else {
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
          // No row gives null. In entity mode the whole row is mapped; otherwise column 0 is read
          // as a string when SQLite typed it as text, and as a long or null otherwise.
          if (!_cursor.moveToFirst()) {
            _result = null;
          } else if (_entity) {
            _result = entityCursorConverter(_cursor);
          } else if (_cursor.getType(0) == Cursor.FIELD_TYPE_STRING) {
            _result = _cursor.getString(0);
          } else {
            _result = _cursor.isNull(0) ? null : _cursor.getLong(0);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, (Continuation<Object>) $completion);
  }

  @Override
  public Object getIdByRowId(final long dataRowId, final Continuation<? super Long> $completion) {
    // rowId is SQLite's implicit row id, the value insert returns; an unknown rowid gives null.
    return this.<Long>__queryOne("SELECT categoryId FROM checklist_category WHERE rowId =?", dataRowId, false, $completion);
  }

  @Override
  public Object getById(final long id,
      final Continuation<? super ChecklistCategoryEntity> $completion) {
    // Null when no folder has this id.
    return this.<ChecklistCategoryEntity>__queryOne("SELECT * FROM checklist_category WHERE categoryId =?", id, true, $completion);
  }

  @Override
  public Object getNameById(final long id, final Continuation<? super String> $completion) {
    // Null when no folder has this id.
    return this.<String>__queryOne("SELECT name_category FROM checklist_category WHERE categoryId =?", id, false, $completion);
  }

  @Override
  public Object getByName(final String name,
      final Continuation<? super ChecklistCategoryEntity> $completion) {
    // When several folders share the name, only the first row the query yields is returned.
    return this.<ChecklistCategoryEntity>__queryOne("SELECT * FROM checklist_category WHERE name_category =?", name, true, $completion);
  }

  @Override
  public Object checkCategoryExisting(final long id,
      final Continuation<? super Boolean> $completion) {
    // EXISTS always yields one row holding 0 or 1, so the false branch below covers only an empty
    // cursor.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM checklist_category WHERE categoryId =?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0) != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up each column by name and throws if one is missing, so it needs rows carrying all five
  // columns. categoryId and plan_list_widget_id may be NULL and come out as null.
  static ChecklistCategoryEntity entityCursorConverter(@NonNull final Cursor cursor) {
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name_category");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
    final int _cursorIndexOfPlanListWidgetId = CursorUtil.getColumnIndexOrThrow(cursor, "plan_list_widget_id");
    final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_index");
    final Long _tmpCategoryId = cursor.isNull(_cursorIndexOfCategoryId) ? null : cursor.getLong(_cursorIndexOfCategoryId);
    final String _tmpName = cursor.getString(_cursorIndexOfName);
    final long _tmpTime = cursor.getLong(_cursorIndexOfTime);
    final Integer _tmpPlanListWidgetId = cursor.isNull(_cursorIndexOfPlanListWidgetId) ? null : cursor.getInt(_cursorIndexOfPlanListWidgetId);
    final int _tmpIndex = cursor.getInt(_cursorIndexOfIndex);
    return new ChecklistCategoryEntity(_tmpCategoryId,_tmpName,_tmpTime,_tmpPlanListWidgetId,_tmpIndex);
  }

  // This DAO needs no type converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
