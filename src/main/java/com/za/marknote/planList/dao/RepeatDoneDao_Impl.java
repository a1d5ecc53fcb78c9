/*
 * Coroutine-based Room access to repeat_plan_done_info, whose rows pair a plan id with a year, a
 * month and a day of month. Each method takes a Continuation and passes a Callable to
 * CoroutinesRoom.execute, which runs it away from the caller and resumes the coroutine with its
 * result. The writes pass true for the transaction flag and also open an explicit transaction
 * around an insertion adapter, a deletion adapter or a shared delete statement. The single lookup
 * runs outside a transaction and carries a cancellation signal.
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

import com.za.marknote.dataBase.entity.RepeatDoneEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RepeatDoneDao_Impl implements RepeatDoneDao {
  private final RoomDatabase __db;

  // Binds an entity's four fields in the column order of its INSERT and is reused for each element
  // of the array passed in.
  private final EntityInsertionAdapter<RepeatDoneEntity> __insertionAdapterOfRepeatDoneEntity;

  private final EntityDeletionOrUpdateAdapter<RepeatDoneEntity> __deletionAdapterOfRepeatDoneEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPlanId;

  public RepeatDoneDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRepeatDoneEntity = new EntityInsertionAdapter<RepeatDoneEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that clashes on a unique key replaces the existing row instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `repeat_plan_done_info` (`checklist_id`,`year`,`month`,`day_of_month`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RepeatDoneEntity entity) {
        statement.bindLong(1, entity.getPlanId());
        statement.bindLong(2, entity.getYear());
        statement.bindLong(3, entity.getMonth());
        statement.bindLong(4, entity.getDay());
      }
    };
    this.__deletionAdapterOfRepeatDoneEntity = new EntityDeletionOrUpdateAdapter<RepeatDoneEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row is deleted only when all four columns match, so the entity must carry exactly the
        // plan id and date that were stored.
        return "DELETE FROM `repeat_plan_done_info` WHERE `checklist_id` = ? AND `year` = ? AND `month` = ? AND `day_of_month` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RepeatDoneEntity entity) {
        statement.bindLong(1, entity.getPlanId());
        statement.bindLong(2, entity.getYear());
        statement.bindLong(3, entity.getMonth());
        statement.bindLong(4, entity.getDay());
      }
    };
    this.__preparedStmtOfDeleteByPlanId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every done record of one plan, whatever its date.
        final String _query = "DELETE FROM repeat_plan_done_info WHERE checklist_id =?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RepeatDoneEntity[] repeatDoneEntity,
      final Continuation<? super Unit> $completion) {
    // true makes Room run the Callable on its transaction executor; the explicit begin and end
    // inside it still decide between commit and rollback.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts each element in turn within one transaction; an empty array inserts nothing
          // and commits an empty transaction.
          __insertionAdapterOfRepeatDoneEntity.insert(repeatDoneEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final RepeatDoneEntity[] repeatDoneEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the delete once per element and sums the affected rows; the count is discarded,
          // and elements with no matching row change nothing and raise no error.
          __deletionAdapterOfRepeatDoneEntity.handleMultiple(repeatDoneEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByPlanId(final int planId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired inside the Callable, on the worker thread, and released
        // in the outer finally even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlanId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, planId);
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
          __preparedStmtOfDeleteByPlanId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final int planId, final int doneYear, final int doneMonth, final int day,
      final Continuation<? super RepeatDoneEntity> $completion) {
    final String _sql = "SELECT * FROM repeat_plan_done_info WHERE checklist_id =? AND year =? AND month =? AND day_of_month =?";
    // The pooled query is bound on the caller's thread before execution and returned to the pool
    // in the Callable's finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, planId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, doneYear);
    _argIndex = 3;
    _statement.bindLong(_argIndex, doneMonth);
    _argIndex = 4;
    _statement.bindLong(_argIndex, day);
    // Passing this signal lets Room cancel the running SQLite query if the coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RepeatDoneEntity>() {
      @Override
      @Nullable
      public RepeatDoneEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_id");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDayOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "day_of_month");
          final RepeatDoneEntity _result;
          // Only the first match is mapped; the year, month and day are compared exactly as
          // stored, and when nothing matches the caller resumes with null.
          if (_cursor.moveToFirst()) {
            final int _tmpPlanId;
            _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDayOfMonth);
            _result = new RepeatDoneEntity(_tmpPlanId,_tmpYear,_tmpMonth,_tmpDay);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because every column maps directly to an int, so no type converters
    // are required.
    return Collections.emptyList();
  }
}
