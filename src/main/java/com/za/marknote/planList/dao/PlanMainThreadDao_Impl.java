/*
 * Reads and writes PlanListEntity rows synchronously on the calling thread through a RoomDatabase,
 * reusing the update SQL, column binding and cursor reading of PlanListDao_Impl. Whole-entity
 * updates go through one update adapter inside a transaction. The three single-column updates run
 * shared statements built once in the constructor, and every query passes through __queryList.
 * Each method that touches the database first asserts it is not inside a suspending transaction.
 */
package com.za.marknote.planList.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.PlanListEntity;

import java.util.Collections;
import java.util.List;

/**
 * Blocking DAO over PlanListEntity for widgets, receivers and workers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlanMainThreadDao_Impl implements PlanMainThreadDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<PlanListEntity> __updateAdapterOfPlanListEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDone;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWidgetId;

  private final SharedSQLiteStatement __preparedStmtOfSetNoRemind;

  public PlanMainThreadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // PlanListDao_Impl supplies the UPDATE text and binds the entity's columns; this adapter adds
    // the id as parameter 18, as SQL NULL when the entity has none.
    this.__updateAdapterOfPlanListEntity = new EntityDeletionOrUpdateAdapter<PlanListEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return PlanListDao_Impl.UPDATE_SQL;
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlanListEntity entity) {
        PlanListDao_Impl.bindPlanListEntity(statement, entity);
        if (entity.getId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getId());
        }
      }
    };
    // Each statement is created once and reused on every call; the values passed to executeShared
    // must follow its placeholder order, e.g. isDone, newTime, dataId for is_all_done, time, id.
    this.__preparedStmtOfUpdateDone = PlanListDao_Impl.sharedStatement(__db, "UPDATE PlanListEntity SET is_all_done =?, time =? WHERE id =?");
    this.__preparedStmtOfUpdateWidgetId = PlanListDao_Impl.sharedStatement(__db, "UPDATE PlanListEntity SET widget_id =? WHERE id =?");
    this.__preparedStmtOfSetNoRemind = PlanListDao_Impl.sharedStatement(__db, "UPDATE PlanListEntity SET have_reminder = 0 WHERE id =?");
  }

  @Override
  public void update(final PlanListEntity... planListEntity) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers all entities: unless setTransactionSuccessful is reached,
    // endTransaction in finally rolls every row back, so a failure part-way updates none of them.
    __db.beginTransaction();
    try {
      __updateAdapterOfPlanListEntity.handleMultiple(planListEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDone(final int dataId, final boolean isDone, final long newTime) {
    __db.assertNotSuspendingTransaction();
    PlanListDao_Impl.executeShared(__db, __preparedStmtOfUpdateDone, isDone, newTime, dataId);
  }

  @Override
  public void updateWidgetId(final int dataId, final Integer appWidgetId) {
    __db.assertNotSuspendingTransaction();
    PlanListDao_Impl.executeShared(__db, __preparedStmtOfUpdateWidgetId, appWidgetId, dataId);
  }

  @Override
  public void setNoRemind(final int planId) {
    __db.assertNotSuspendingTransaction();
    PlanListDao_Impl.executeShared(__db, __preparedStmtOfSetNoRemind, planId);
  }

  // Binds each argument as a long at positions 1..n in order, so int ids widen here; e.g. start
  // and end fill the two placeholders of the BETWEEN query. The cursor and the pooled query are
  // released in finally even when reading throws.
  private List<PlanListEntity> __queryList(final String _sql, final long... _args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    for (int _i = 0; _i < _args.length; _i++) {
      _statement.bindLong(_i + 1, _args[_i]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return PlanListDao_Impl.readList(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlanListEntity getById(final int dataId) {
    final List<PlanListEntity> _list = __queryList("SELECT * FROM PlanListEntity WHERE id =? LIMIT 1", dataId);
    // An unknown id gives an empty list and so null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public PlanListEntity getByWidgetId(final int widgetId) {
    // When several rows share one widget id, the query has no ORDER BY, so which row comes back is
    // not fixed.
    final List<PlanListEntity> _list = __queryList("SELECT * FROM PlanListEntity WHERE widget_id =? LIMIT 1", widgetId);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<PlanListEntity> getHaveRemindPlan() {
    return __queryList("SELECT * FROM PlanListEntity WHERE parent_id IS NULL AND have_reminder > 0 AND is_all_done = 0");
  }

  @Override
  public List<PlanListEntity> getParentEntitiesBetween(final long timeStart, final long timeEnd) {
    // BETWEEN includes both ends: with 1000 and 2000, rows at exactly 1000 or 2000 match; a start
    // after the end matches nothing.
    return __queryList("SELECT * FROM PlanListEntity WHERE parent_id IS NULL AND (execution_time BETWEEN ? AND ?)", timeStart, timeEnd);
  }

  @Override
  public List<PlanListEntity> getParentEntities() {
    return __queryList("SELECT * FROM PlanListEntity WHERE parent_id IS NULL");
  }

  @Override
  public List<PlanListEntity> getSonEntities(final int parentId) {
    return __queryList("SELECT * FROM PlanListEntity WHERE parent_id =?", parentId);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
