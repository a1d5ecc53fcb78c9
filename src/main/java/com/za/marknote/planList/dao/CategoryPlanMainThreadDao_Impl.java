/*
 * Blocking Room data access for the checklist_category table: it links each category to an app
 * widget id through plan_list_widget_id, and reads categories back either alone or joined with
 * their top-level plans. Each of the three update methods borrows one shared compiled statement,
 * binds its arguments, runs it inside a transaction and hands the statement back. Each of the
 * three queries borrows a pooled query, maps cursor rows to entity constructors by column index,
 * then closes the cursor and releases the query in a finally block. Every method runs on the
 * caller's thread and first checks that it is not inside a suspending transaction.
 */
package com.za.marknote.planList.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.AmbiguousColumnResolver;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.ChecklistCategoryEntity;
import com.za.marknote.dataBase.entity.PlanListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryPlanMainThreadDao_Impl implements CategoryPlanMainThreadDao {
  // Database that every statement and query here runs against; it also owns the transactions each
  // update opens.
  private final RoomDatabase __db;

  // One reusable compiled statement per update method; createQuery builds its SQL once, and each
  // call acquires it before binding and releases it in a finally so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfSetWidgetIdNull;

  private final SharedSQLiteStatement __preparedStmtOfSetWidgetId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWidgetId;

  public CategoryPlanMainThreadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfSetWidgetIdNull = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears the link on every category holding the given widget id, not just one, so a widget
        // can be detached without knowing its category.
        final String _query = "UPDATE checklist_category SET plan_list_widget_id = NULL WHERE plan_list_widget_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the new widget id and placeholder 2 the category id, matching the bind
        // order in setWidgetId.
        final String _query = "UPDATE checklist_category SET plan_list_widget_id =? WHERE categoryId =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET comes before WHERE, so placeholder 1 takes the new id and placeholder 2 the old one.
        final String _query = "UPDATE checklist_category SET plan_list_widget_id =? WHERE plan_list_widget_id =?";
        return _query;
      }
    };
  }

  @Override
  public void setWidgetIdNull(final int appWidgetId) {
    // Room guard that throws IllegalStateException when this blocking call is made from within a
    // suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetWidgetIdNull.acquire();
    int _argIndex = 1;
    // If no category holds this id, the update touches zero rows and still commits.
    _stmt.bindLong(_argIndex, appWidgetId);
    // The outer finally hands the shared statement back for reuse even when the update or the
    // transaction throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Only a transaction marked successful is committed by endTransaction; if
        // executeUpdateDelete throws, this line is skipped and the change is rolled back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetWidgetIdNull.release(_stmt);
    }
  }

  @Override
  public void setWidgetId(final long categoryId, final Integer appWidgetId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfSetWidgetId.acquire();
    int _argIndex = 1;
    // A null appWidgetId binds SQL NULL, which unlinks this one category; other categories that
    // keep the same widget id are untouched.
    if (appWidgetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, appWidgetId);
    }
    _argIndex = 2;
    // If no category has this id, nothing changes and no error is raised.
    _stmt.bindLong(_argIndex, categoryId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetWidgetId.release(_stmt);
    }
  }

  @Override
  public void updateWidgetId(final int oldId, final int newId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateWidgetId.acquire();
    int _argIndex = 1;
    // Example: oldId 5 and newId 9 bind 9, then 5, so every category linked to widget 5 now points
    // at widget 9; a category that already had 9 keeps it, leaving several rows on 9.
    _stmt.bindLong(_argIndex, newId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateWidgetId.release(_stmt);
    }
  }

  @Override
  @NonNull
  public List<ChecklistCategoryEntity> all() {
    // Newest first by the time column; with no rows the result is an empty list, never null.
    final String _sql = "SELECT * FROM checklist_category ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once per query so the loop can read by position; a
      // missing column throws here, before any row is mapped.
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_category");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPlanListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list_widget_id");
      final int _cursorIndexOfListIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "list_index");
      // Presized to the row count so the list does not regrow while rows are added.
      final List<ChecklistCategoryEntity> _result = new ArrayList<ChecklistCategoryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChecklistCategoryEntity _item;
        final Long _tmpCategoryId;
        // categoryId is mapped to a nullable Long, so a NULL key becomes null rather than 0.
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final Integer _tmpPlanListWidgetId;
        // A NULL widget id stays null, meaning the category has no widget; reading it with getInt
        // alone would give 0.
        if (_cursor.isNull(_cursorIndexOfPlanListWidgetId)) {
          _tmpPlanListWidgetId = null;
        } else {
          _tmpPlanListWidgetId = _cursor.getInt(_cursorIndexOfPlanListWidgetId);
        }
        final int _tmpListIndex;
        _tmpListIndex = _cursor.getInt(_cursorIndexOfListIndex);
        _item = new ChecklistCategoryEntity(_tmpCategoryId,_tmpName,_tmpTime,_tmpPlanListWidgetId,_tmpListIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChecklistCategoryEntity getByWidgetId(final int widgetId) {
    // LIMIT 1 with no ORDER BY means that when several categories share this widget id, the query
    // does not fix which one is returned.
    final String _sql = "SELECT * FROM checklist_category WHERE plan_list_widget_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_category");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfPlanListWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list_widget_id");
      final int _cursorIndexOfListIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "list_index");
      final ChecklistCategoryEntity _result;
      // Only the first row is read; with no match the method returns null.
      if (_cursor.moveToFirst()) {
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final Integer _tmpPlanListWidgetId;
        if (_cursor.isNull(_cursorIndexOfPlanListWidgetId)) {
          _tmpPlanListWidgetId = null;
        } else {
          _tmpPlanListWidgetId = _cursor.getInt(_cursorIndexOfPlanListWidgetId);
        }
        final int _tmpListIndex;
        _tmpListIndex = _cursor.getInt(_cursorIndexOfListIndex);
        _result = new ChecklistCategoryEntity(_tmpCategoryId,_tmpName,_tmpTime,_tmpPlanListWidgetId,_tmpListIndex);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Map<ChecklistCategoryEntity, PlanListEntity> getParentByCategory(final long categoryId) {
    // An inner join limited to one category and to plans whose parent_id is NULL, that is, its
    // top-level plans; a category with no such plans yields no rows and an empty map.
    final String _sql = "SELECT * FROM checklist_category JOIN PlanListEntity ON checklist_category.categoryId = PlanListEntity.category_id WHERE checklist_category.categoryId =? AND PlanListEntity.parent_id IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both tables have a "time" column, so indices are resolved per entity
      final int[][] _cursorIndices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][]{{"categoryId","name_category","time","plan_list_widget_id","list_index"},{"time","id","create_time","is_all_done","position","is_top","title","bean_string","widget_id","calendar_event_id","execution_time","repeat_rule","category_id","parent_id","plan_level","have_reminder","have_hour_time"}});
      // LinkedHashMap keeps keys in the order their rows came from the cursor.
      final Map<ChecklistCategoryEntity, PlanListEntity> _result = new LinkedHashMap<ChecklistCategoryEntity, PlanListEntity>();
      while (_cursor.moveToNext()) {
        final ChecklistCategoryEntity _key;
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndices[0][0])) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndices[0][0]);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndices[0][1]);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndices[0][2]);
        final Integer _tmpPlanListWidgetId;
        if (_cursor.isNull(_cursorIndices[0][3])) {
          _tmpPlanListWidgetId = null;
        } else {
          _tmpPlanListWidgetId = _cursor.getInt(_cursorIndices[0][3]);
        }
        final int _tmpListIndex;
        _tmpListIndex = _cursor.getInt(_cursorIndices[0][4]);
        _key = new ChecklistCategoryEntity(_tmpCategoryId,_tmpName,_tmpTime,_tmpPlanListWidgetId,_tmpListIndex);
        // When every plan column is NULL the row carries no plan, so the category is stored with a
        // null value and the loop moves to the next row.
        if ( (_cursor.isNull(_cursorIndices[1][0]) && _cursor.isNull(_cursorIndices[1][1]) && _cursor.isNull(_cursorIndices[1][2]) && _cursor.isNull(_cursorIndices[1][3]) && _cursor.isNull(_cursorIndices[1][4]) && _cursor.isNull(_cursorIndices[1][5]) && _cursor.isNull(_cursorIndices[1][6]) && _cursor.isNull(_cursorIndices[1][7]) && _cursor.isNull(_cursorIndices[1][8]) && _cursor.isNull(_cursorIndices[1][9]) && _cursor.isNull(_cursorIndices[1][10]) && _cursor.isNull(_cursorIndices[1][11]) && _cursor.isNull(_cursorIndices[1][12]) && _cursor.isNull(_cursorIndices[1][13]) && _cursor.isNull(_cursorIndices[1][14]) && _cursor.isNull(_cursorIndices[1][15]) && _cursor.isNull(_cursorIndices[1][16]))) {
          _result.put(_key, null);
          continue;
        }
        final PlanListEntity _value;
        final long _tmpCreate_time;
        // Index [1][0] is the plan table's own time column and feeds the constructor's second
        // argument; [1][2] is create_time and feeds the third.
        _tmpCreate_time = _cursor.getLong(_cursorIndices[1][0]);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndices[1][1])) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndices[1][1]);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndices[1][2]);
        final boolean _tmpIs_all_done;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndices[1][3]);
        // Booleans are stored as integers: any non-zero value, such as 1 or 2, reads as true and 0
        // reads as false; is_top, have_reminder and have_hour_time follow the same rule.
        _tmpIs_all_done = _tmp != 0;
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndices[1][4]);
        final boolean _tmpIs_top;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndices[1][5]);
        _tmpIs_top = _tmp_1 != 0;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndices[1][6])) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndices[1][6]);
        }
        final String _tmpBean_string;
        _tmpBean_string = _cursor.getString(_cursorIndices[1][7]);
        final Integer _tmpWidget_id;
        if (_cursor.isNull(_cursorIndices[1][8])) {
          _tmpWidget_id = null;
        } else {
          _tmpWidget_id = _cursor.getInt(_cursorIndices[1][8]);
        }
        final Long _tmpCalendar_event_id;
        if (_cursor.isNull(_cursorIndices[1][9])) {
          _tmpCalendar_event_id = null;
        } else {
          _tmpCalendar_event_id = _cursor.getLong(_cursorIndices[1][9]);
        }
        final Long _tmpExecution_time;
        if (_cursor.isNull(_cursorIndices[1][10])) {
          _tmpExecution_time = null;
        } else {
          _tmpExecution_time = _cursor.getLong(_cursorIndices[1][10]);
        }
        final String _tmpRepeat_rule;
        if (_cursor.isNull(_cursorIndices[1][11])) {
          _tmpRepeat_rule = null;
        } else {
          _tmpRepeat_rule = _cursor.getString(_cursorIndices[1][11]);
        }
        final Long _tmpCategory_id;
        if (_cursor.isNull(_cursorIndices[1][12])) {
          _tmpCategory_id = null;
        } else {
          _tmpCategory_id = _cursor.getLong(_cursorIndices[1][12]);
        }
        final Integer _tmpParent_id;
        if (_cursor.isNull(_cursorIndices[1][13])) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getInt(_cursorIndices[1][13]);
        }
        final int _tmpPlan_level;
        _tmpPlan_level = _cursor.getInt(_cursorIndices[1][14]);
        final boolean _tmpHave_reminder;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndices[1][15]);
        _tmpHave_reminder = _tmp_2 != 0;
        final boolean _tmpHave_hour_time;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndices[1][16]);
        _tmpHave_hour_time = _tmp_3 != 0;
        final PlanListEntity _tmpValue;
        _tmpValue = new PlanListEntity(_tmpId,_tmpCreate_time,_tmpCreateTime,_tmpIs_all_done,_tmpPosition,_tmpIs_top,_tmpTitle,_tmpBean_string,_tmpWidget_id,_tmpCalendar_event_id,_tmpExecution_time,_tmpRepeat_rule,_tmpCategory_id,_tmpParent_id,_tmpPlan_level,_tmpHave_reminder,_tmpHave_hour_time);
        _value = _tmpValue;
        // When a key equal to an earlier one appears again, the plan from the earlier row is kept
        // and later ones are dropped; the query has no ORDER BY, so the SQL does not fix which
        // plan comes first.
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because no type converters are needed: every column maps directly to a
    // primitive, a boxed number or a String.
    return Collections.emptyList();
  }
}
