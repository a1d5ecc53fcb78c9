/*
 * Implements the suspend operations of PlanListDao over a Room database, covering the
 * PlanListEntity table and one join that reads a checklist's tags. Whole-entity writes go through
 * three adapters, and the insert and update adapters fill their columns with bindPlanListEntity.
 * Single-column writes use SharedSQLiteStatement objects built once in the constructor and run by
 * executeShared inside a transaction. Most entity reads go through __queryList, which binds long
 * arguments and maps rows with readList and entityCursorConverter. Each DAO method hands its work
 * to CoroutinesRoom.execute: writes pass inTransaction true, and reads pass a cancellation signal.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.bean.TagsById;
import com.za.marknote.dataBase.entity.PlanListEntity;
import com.za.marknote.dataBase.entity.TagEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Coroutine DAO over PlanListEntity. A checklist is a row with parent_id NULL; its items are rows
 * whose parent_id is the checklist's id. is_all_done is the done flag and time the last change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlanListDao_Impl implements PlanListDao {
  // With OR ABORT, a constraint conflict such as a duplicate id fails the statement and throws.
  // The 17 placeholders follow the same column order that bindPlanListEntity fills as parameters 1
  // to 17.
  static final String INSERT_SQL = "INSERT OR ABORT INTO `PlanListEntity` (`id`,`time`,`create_time`,`is_all_done`,`position`,`is_top`,`title`,`bean_string`,`widget_id`,`calendar_event_id`,`execution_time`,`repeat_rule`,`category_id`,`parent_id`,`plan_level`,`have_reminder`,`have_hour_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  // Parameters 1 to 17 rewrite every column, including id itself. Parameter 18 is the WHERE key,
  // which the update adapter binds separately after the shared bind.
  static final String UPDATE_SQL = "UPDATE OR ABORT `PlanListEntity` SET `id` = ?,`time` = ?,`create_time` = ?,`is_all_done` = ?,`position` = ?,`is_top` = ?,`title` = ?,`bean_string` = ?,`widget_id` = ?,`calendar_event_id` = ?,`execution_time` = ?,`repeat_rule` = ?,`category_id` = ?,`parent_id` = ?,`plan_level` = ?,`have_reminder` = ?,`have_hour_time` = ? WHERE `id` = ?";

  // The database that every adapter, shared statement, query and transaction in this class runs
  // against.
  private final RoomDatabase __db;

  // insertAndReturnId on this adapter yields the new row's rowid, which getIdByRowId can turn back
  // into the id column.
  private final EntityInsertionAdapter<PlanListEntity> __insertionAdapterOfPlanListEntity;

  // Only the entity's id is bound, so every other field of a passed entity is ignored when
  // deleting.
  private final EntityDeletionOrUpdateAdapter<PlanListEntity> __deletionAdapterOfPlanListEntity;

  private final EntityDeletionOrUpdateAdapter<PlanListEntity> __updateAdapterOfPlanListEntity;

  // Each shared statement holds one fixed SQL string and is acquired and released per call in
  // executeShared. The Object arrays built in the DAO methods must list values in the order of
  // that string's placeholders.
  private final SharedSQLiteStatement __preparedStmtOfSetCategoryId;

  private final SharedSQLiteStatement __preparedStmtOfClearCategoryByCategoryId;

  private final SharedSQLiteStatement __preparedStmtOfSetLevel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSonDone;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExecution;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDone;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDateInfo;

  private final SharedSQLiteStatement __preparedStmtOfSetNoRemind;

  // Builds the adapters and shared statements. No SQL runs here; statements execute only when a
  // DAO method is called.
  public PlanListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlanListEntity = new EntityInsertionAdapter<PlanListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return INSERT_SQL;
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlanListEntity entity) {
        bindPlanListEntity(statement, entity);
      }
    };
    this.__deletionAdapterOfPlanListEntity = new EntityDeletionOrUpdateAdapter<PlanListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `PlanListEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlanListEntity entity) {
        // SQL "id = NULL" is never true, so deleting an entity whose id is null removes no row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfPlanListEntity = new EntityDeletionOrUpdateAdapter<PlanListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return UPDATE_SQL;
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlanListEntity entity) {
        bindPlanListEntity(statement, entity);
        // The WHERE key takes the same id already written to column 1, so a row keeps its id. A
        // null id matches no row and updates nothing.
        if (entity.getId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getId());
        }
      }
    };
    this.__preparedStmtOfSetCategoryId = sharedStatement(__db, "UPDATE PlanListEntity SET category_id =? WHERE id =?");
    this.__preparedStmtOfClearCategoryByCategoryId = sharedStatement(__db, "UPDATE PlanListEntity SET category_id = NULL WHERE category_id =?");
    this.__preparedStmtOfSetLevel = sharedStatement(__db, "UPDATE PlanListEntity SET plan_level =? WHERE id =?");
    this.__preparedStmtOfDeleteByParentId = sharedStatement(__db, "DELETE FROM PlanListEntity WHERE parent_id =?");
    // Sets the flag on every item of one checklist. The checklist row itself has a NULL parent_id
    // and is not touched.
    this.__preparedStmtOfUpdateSonDone = sharedStatement(__db, "UPDATE PlanListEntity SET is_all_done =? WHERE parent_id =?");
    this.__preparedStmtOfUpdateExecution = sharedStatement(__db, "UPDATE PlanListEntity SET execution_time =? WHERE id =?");
    this.__preparedStmtOfUpdateDone = sharedStatement(__db, "UPDATE PlanListEntity SET is_all_done =?, time =? WHERE id =?");
    this.__preparedStmtOfUpdateDateInfo = sharedStatement(__db, "UPDATE PlanListEntity SET execution_time =?, have_hour_time =?, have_reminder =?, repeat_rule =? WHERE id =?");
    // Clears only the reminder flag; execution_time and repeat_rule stay as they were.
    this.__preparedStmtOfSetNoRemind = sharedStatement(__db, "UPDATE PlanListEntity SET have_reminder = 0 WHERE id =?");
  }

  // Wraps one fixed SQL string in an anonymous SharedSQLiteStatement, so each constructor line
  // only supplies its query text.
  static SharedSQLiteStatement sharedStatement(final RoomDatabase __db, final String _query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return _query;
      }
    };
  }

  // Binds the arguments in order (null, String, Boolean as 0/1, other numbers as long), runs the
  // statement in a transaction and releases it; also used by PlanMainThreadDao_Impl.
  static void executeShared(final RoomDatabase __db, final SharedSQLiteStatement _shared,
      final Object... _args) {
    // acquire hands back the shared compiled statement, or a fresh one if that statement is
    // already in use, so parallel calls do not overwrite each other's bindings.
    final SupportSQLiteStatement _stmt = _shared.acquire();
    // SQLite parameters are 1-based, hence _i + 1. For example, updateDone(5, true, 1000) passes
    // {true, 1000L, 5}, which binds 1 to parameter 1, 1000 to parameter 2 and 5 to parameter 3.
    for (int _i = 0; _i < _args.length; _i++) {
      final Object _arg = _args[_i];
      if (_arg == null) {
        _stmt.bindNull(_i + 1);
      } else if (_arg instanceof String) {
        _stmt.bindString(_i + 1, (String) _arg);
      } else if (_arg instanceof Boolean) {
        _stmt.bindLong(_i + 1, ((Boolean) _arg) ? 1 : 0);
      } else {
        // Any other argument must be a Number, or the cast throws ClassCastException before
        // anything executes. Integer and Long both bind through longValue.
        _stmt.bindLong(_i + 1, ((Number) _arg).longValue());
      }
    }
    try {
      // The change commits only if setTransactionSuccessful is reached. An exception from
      // executeUpdateDelete leaves the transaction unmarked, so endTransaction rolls it back.
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so an id that matches nothing ends quietly with no
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally, so the statement returns to its owner even when the
      // transaction throws.
      _shared.release(_stmt);
    }
  }

  // Runs executeShared on Room's coroutine path with inTransaction true. The returned Object is
  // the suspend result the Kotlin caller resumes with, ending in Unit.
  private Object __executeShared(final SharedSQLiteStatement _shared, final Object[] _args,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        executeShared(__db, _shared, _args);
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  // Binds parameters 1 to 17 in the column order of INSERT_SQL and UPDATE_SQL.
  static void bindPlanListEntity(@NonNull final SupportSQLiteStatement statement,
      @NonNull final PlanListEntity entity) {
    // A null id is bound as NULL and not skipped, so the 17 placeholders always line up with the
    // columns.
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getId());
    }
    statement.bindLong(2, entity.getModifyTime());
    statement.bindLong(3, entity.getCreateTime());
    // Booleans are stored as 0 or 1; entityCursorConverter reads any nonzero value back as true.
    final int _tmp = entity.isDone() ? 1 : 0;
    statement.bindLong(4, _tmp);
    statement.bindLong(5, entity.getPosition());
    final int _tmp_1 = entity.getTop() ? 1 : 0;
    statement.bindLong(6, _tmp_1);
    if (entity.getText() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getText());
    }
    // bean_string has no null branch, unlike title, so the entity's bean string must be non-null
    // when bound.
    statement.bindString(8, entity.getBeanString());
    if (entity.getWidgetId() == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, entity.getWidgetId());
    }
    if (entity.getCalendarEventId() == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, entity.getCalendarEventId());
    }
    if (entity.getExecutionTime() == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, entity.getExecutionTime());
    }
    if (entity.getRepeatRule() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getRepeatRule());
    }
    if (entity.getCategoryId() == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, entity.getCategoryId());
    }
    if (entity.getParentId() == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, entity.getParentId());
    }
    // plan_level, like position and the two timestamps, comes from a primitive and is always bound
    // with a value.
    statement.bindLong(15, entity.getLevel());
    final int _tmp_2 = entity.getHaveReminder() ? 1 : 0;
    statement.bindLong(16, _tmp_2);
    final int _tmp_3 = entity.getHaveHourTime() ? 1 : 0;
    statement.bindLong(17, _tmp_3);
  }

  @Override
  public Object insert(final PlanListEntity planListEntity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The single insert runs in its own transaction. A conflict under OR ABORT throws before
        // setTransactionSuccessful, so nothing commits.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPlanListEntity.insertAndReturnId(planListEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSome(final PlanListEntity[] planListEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities share one transaction, so one failing insert rolls back the ones before
          // it in the same array.
          __insertionAdapterOfPlanListEntity.insert(planListEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final PlanListEntity[] planListEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the DELETE once per entity. Only rows whose id matches
          // an entity's id are removed.
          __deletionAdapterOfPlanListEntity.handleMultiple(planListEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final PlanListEntity[] planListEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each row is rewritten from every field of the passed entity. A field holding a stale
          // value overwrites the stored column, so callers should pass fully loaded entities.
          __updateAdapterOfPlanListEntity.handleMultiple(planListEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object setCategoryId(final int dataId, final Long newCategory,
      final Continuation<? super Unit> $completion) {
    // The order {newCategory, dataId} matches "category_id =?" then "id =?". A null newCategory
    // binds NULL, which removes the row's category.
    return __executeShared(__preparedStmtOfSetCategoryId, new Object[] {newCategory, dataId}, $completion);
  }

  @Override
  public Object clearCategoryByCategoryId(final long id, final Continuation<? super Unit> $completion) {
    // Detaches every row that points at category id and leaves those rows in place.
    // getNoCategoryParents then returns the affected checklists.
    return __executeShared(__preparedStmtOfClearCategoryByCategoryId, new Object[] {id}, $completion);
  }

  @Override
  public Object setLevel(final int dataId, final int newLevel,
      final Continuation<? super Unit> $completion) {
    // newLevel fills the plan_level placeholder, and dataId selects the row.
    return __executeShared(__preparedStmtOfSetLevel, new Object[] {newLevel, dataId}, $completion);
  }

  @Override
  public Object deleteByParentId(final int parentId, final Continuation<? super Unit> $completion) {
    // Removes only rows whose parent_id equals parentId, which are the checklist's items, not the
    // checklist row itself.
    return __executeShared(__preparedStmtOfDeleteByParentId, new Object[] {parentId}, $completion);
  }

  @Override
  public Object updateSonDone(final int parentId, final boolean isDone,
      final Continuation<? super Unit> $completion) {
    // isDone reaches executeShared as a Boolean and is bound as 0 or 1.
    return __executeShared(__preparedStmtOfUpdateSonDone, new Object[] {isDone, parentId}, $completion);
  }

  @Override
  public Object updateExecution(final int dataId, final long newTime,
      final Continuation<? super Unit> $completion) {
    return __executeShared(__preparedStmtOfUpdateExecution, new Object[] {newTime, dataId}, $completion);
  }

  @Override
  public Object updateDone(final int dataId, final boolean isDone, final long newTime,
      final Continuation<? super Unit> $completion) {
    // The done flag and time change in one statement, so the two values cannot be seen
    // half-updated.
    return __executeShared(__preparedStmtOfUpdateDone, new Object[] {isDone, newTime, dataId}, $completion);
  }

  @Override
  public Object updateDateInfo(final int dataId, final Long executionTime, final boolean haveHour,
      final boolean haveReminder, final String repeatRule,
      final Continuation<? super Unit> $completion) {
    // A null executionTime or repeatRule binds NULL. A NULL repeat_rule drops the row out of
    // getRepeatEntities, and a NULL execution_time drops it out of the time-range queries.
    return __executeShared(__preparedStmtOfUpdateDateInfo, new Object[] {executionTime, haveHour, haveReminder, repeatRule, dataId}, $completion);
  }

  @Override
  public Object setNoRemind(final int planId, final Continuation<? super Unit> $completion) {
    // planId is the only argument, matching the single "id =?" placeholder.
    return __executeShared(__preparedStmtOfSetNoRemind, new Object[] {planId}, $completion);
  }

  // Runs a SELECT * over PlanListEntity with long arguments and maps every row.
  private Object __queryList(final String _sql, final long[] _args,
      final Continuation<? super List<PlanListEntity>> $completion) {
    // The query object is sized to the argument count and is released in the callable's finally,
    // only after the rows have been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    for (int _i = 0; _i < _args.length; _i++) {
      _statement.bindLong(_i + 1, _args[_i]);
    }
    // The signal lets cancelling the calling coroutine stop the query while it is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means reads run without an explicit transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlanListEntity>>() {
      @Override
      @NonNull
      public List<PlanListEntity> call() throws Exception {
        // With maybeCopy false the cursor is read directly rather than copied first, and it is
        // closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readList(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object all(final Continuation<? super List<PlanListEntity>> $completion) {
    // Returns checklists and their items together, since there is no parent_id filter.
    return __queryList("SELECT * FROM PlanListEntity", new long[0], $completion);
  }

  @Override
  public Object getNoCategoryParents(final Continuation<? super List<PlanListEntity>> $completion) {
    return __queryList("SELECT * FROM PlanListEntity WHERE category_id IS NULL AND parent_id IS NULL", new long[0], $completion);
  }

  @Override
  public Object getByRangeTime(final long start, final long end,
      final Continuation<? super List<PlanListEntity>> $completion) {
    // BETWEEN includes both ends, so start 100 and end 200 match times 100 and 200. Rows whose
    // execution_time is NULL never match.
    return __queryList("SELECT * FROM PlanListEntity WHERE execution_time BETWEEN ? AND ?", new long[] {start, end}, $completion);
  }

  @Override
  public Object getParentEntities(final Continuation<? super List<PlanListEntity>> $completion) {
    return __queryList("SELECT * FROM PlanListEntity WHERE parent_id IS NULL", new long[0], $completion);
  }

  @Override
  public Object getParentByCategoryId(final long id,
      final Continuation<? super List<PlanListEntity>> $completion) {
    // Only checklists are returned, not their items, and only those in category id.
    return __queryList("SELECT * FROM PlanListEntity WHERE parent_id IS NULL AND category_id =?", new long[] {id}, $completion);
  }

  @Override
  public Object getParentByCategoryIdInRangeTime(final long id, final long start, final long end,
      final Continuation<? super List<PlanListEntity>> $completion) {
    // Checklists in category id whose execution_time lies in [start, end], both ends included.
    return __queryList("SELECT * FROM PlanListEntity WHERE parent_id IS NULL AND category_id =? AND execution_time BETWEEN ? AND ?", new long[] {id, start, end}, $completion);
  }

  @Override
  public Object getSonEntities(final int parentId,
      final Continuation<? super List<PlanListEntity>> $completion) {
    return __queryList("SELECT * FROM PlanListEntity WHERE parent_id =?", new long[] {parentId}, $completion);
  }

  @Override
  public Object getNoWidgetParent(final Continuation<? super List<PlanListEntity>> $completion) {
    // Checklists with neither a category nor a widget_id.
    return __queryList("SELECT * FROM PlanListEntity WHERE category_id IS NULL AND widget_id IS NULL AND parent_id IS NULL", new long[0], $completion);
  }

  @Override
  public Object getRepeatEntities(final Continuation<? super List<PlanListEntity>> $completion) {
    // Rows with a repeat rule that are not done, taken from both checklists and items.
    return __queryList("SELECT * FROM PlanListEntity WHERE repeat_rule IS NOT NULL AND is_all_done = 0", new long[0], $completion);
  }

  @Override
  public Object getSomeById(final int[] ids,
      final Continuation<? super List<PlanListEntity>> $completion) {
    // One placeholder per id is appended, so ids {3, 7} give "id IN (?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM PlanListEntity WHERE id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    // The int ids are widened to long because __queryList binds only long arguments.
    final long[] _args = new long[ids.length];
    for (int _i = 0; _i < ids.length; _i++) {
      _args[_i] = ids[_i];
    }
    return __queryList(_stringBuilder.toString(), _args, $completion);
  }

  @Override
  public Object getById(final int dataId, final Continuation<? super PlanListEntity> $completion) {
    // Returns the first matching row, or null when no row has this id.
    final String _sql = "SELECT * FROM PlanListEntity WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PlanListEntity>() {
      @Override
      @Nullable
      public PlanListEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final PlanListEntity _result;
          // moveToFirst is false on an empty result, which yields the null result.
          if (_cursor.moveToFirst()) {
            _result = entityCursorConverter(_cursor);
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

  @Override
  public Object getIdByRowId(final long dataRowId, final Continuation<? super Integer> $completion) {
    // rowId is SQLite's implicit row key, which insert returns. This maps that value to the
    // entity's id column, or to null if no row has that rowid.
    final String _sql = "SELECT id FROM PlanListEntity WHERE rowId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataRowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A row whose id column is NULL also yields null, not 0.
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

  @Override
  public Object getSonIdsByParentId(final int parentId,
      final Continuation<? super List<Integer>> $completion) {
    // Returns only the ids of the checklist's items. With no ORDER BY, the query does not fix
    // their order.
    final String _sql = "SELECT id FROM PlanListEntity WHERE parent_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount only sizes the list up front; rows are added in the loop below.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // For ids [1, 2, 3] with categories 4, NULL and 4, the result is [4, 4]. Duplicates are kept,
  // and the "IS NOT NULL" clause drops NULLs, so getLong never reads a NULL.
  @Override
  public Object getCategoryIdByIds(final List<Integer> ids,
      final Continuation<? super List<Long>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT category_id FROM PlanListEntity WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND category_id IS NOT NULL");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id binds NULL, which cannot equal any id inside the IN list.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getLong(0));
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
  public Object search(final String key, final Continuation<? super List<PlanListEntity>> $completion) {
    // Substring match on title: key is bound as a parameter and wrapped in % on both sides, so %
    // or _ typed inside key also act as LIKE wildcards. SQLite's default LIKE ignores ASCII case,
    // and rows with a NULL title never match.
    final String _sql = "SELECT * FROM PlanListEntity WHERE title LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PlanListEntity>>() {
      @Override
      @NonNull
      public List<PlanListEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readList(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTagsById(final int dataId, final Continuation<? super TagsById> $completion) {
    // The checklist's tags through tag_cross_ref, oldest tag first.
    final String _sql = "SELECT tag.* FROM tag_cross_ref JOIN tag ON tag_cross_ref.tagId = tag.tagId WHERE tag_cross_ref.id =? ORDER BY tag.time";
    // dataId fills the single "tag_cross_ref.id =?" placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TagsById>() {
      @Override
      @NonNull
      public TagsById call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, and the lookup throws if
          // the join lacks a tag column.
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
          // A checklist with no tags still yields a TagsById, holding an empty list.
          return new TagsById(dataId, _tags);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Starts from the cursor's current position; every caller passes a freshly queried cursor, so
  // all rows are read.
  static List<PlanListEntity> readList(@NonNull final Cursor cursor) {
    final List<PlanListEntity> _result = new ArrayList<PlanListEntity>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(entityCursorConverter(cursor));
    }
    return _result;
  }

  // Maps a SELECT * row of PlanListEntity; time is the entity's modifyTime.
  static PlanListEntity entityCursorConverter(@NonNull final Cursor cursor) {
    // Indexes are looked up by name on every call, so column order in the SELECT does not matter,
    // but all 17 columns must be present. That is why only SELECT * queries use this method.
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
    final Integer _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getInt(_cursorIndexOfId);
    final long _tmpModifyTime = cursor.getLong(_cursorIndexOfModifyTime);
    final long _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
    // Any nonzero stored value maps to true, mirroring the 0/1 written by bindPlanListEntity.
    final boolean _tmpIsDone = cursor.getInt(_cursorIndexOfIsDone) != 0;
    final int _tmpPosition = cursor.getInt(_cursorIndexOfPosition);
    final boolean _tmpTop = cursor.getInt(_cursorIndexOfTop) != 0;
    final String _tmpText = cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText);
    // bean_string is read without an isNull check, matching the non-null bind on the write side.
    final String _tmpBeanString = cursor.getString(_cursorIndexOfBeanString);
    final Integer _tmpWidgetId = cursor.isNull(_cursorIndexOfWidgetId) ? null : cursor.getInt(_cursorIndexOfWidgetId);
    final Long _tmpCalendarEventId = cursor.isNull(_cursorIndexOfCalendarEventId) ? null : cursor.getLong(_cursorIndexOfCalendarEventId);
    final Long _tmpExecutionTime = cursor.isNull(_cursorIndexOfExecutionTime) ? null : cursor.getLong(_cursorIndexOfExecutionTime);
    final String _tmpRepeatRule = cursor.isNull(_cursorIndexOfRepeatRule) ? null : cursor.getString(_cursorIndexOfRepeatRule);
    final Long _tmpCategoryId = cursor.isNull(_cursorIndexOfCategoryId) ? null : cursor.getLong(_cursorIndexOfCategoryId);
    // A NULL parent_id marks a checklist, and the field comes back as null.
    final Integer _tmpParentId = cursor.isNull(_cursorIndexOfParentId) ? null : cursor.getInt(_cursorIndexOfParentId);
    final int _tmpLevel = cursor.getInt(_cursorIndexOfLevel);
    final boolean _tmpHaveReminder = cursor.getInt(_cursorIndexOfHaveReminder) != 0;
    final boolean _tmpHaveHourTime = cursor.getInt(_cursorIndexOfHaveHourTime) != 0;
    return new PlanListEntity(_tmpId,_tmpModifyTime,_tmpCreateTime,_tmpIsDone,_tmpPosition,_tmpTop,_tmpText,_tmpBeanString,_tmpWidgetId,_tmpCalendarEventId,_tmpExecutionTime,_tmpRepeatRule,_tmpCategoryId,_tmpParentId,_tmpLevel,_tmpHaveReminder,_tmpHaveHourTime);
  }

  // Room asks for this list. It is empty because every column here maps straight to a primitive, a
  // boxed number or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
