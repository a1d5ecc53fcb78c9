/*
 * Updates and looks up category rows on the calling thread, blocking until each statement
 * finishes. Writes run inside a Room transaction. Whole entities go through an update adapter, and
 * widget-id changes go through two reusable shared statements that are acquired, bound, run and
 * released in that order. Lookups share one helper that binds a single long, reads at most the
 * first row and maps it with the row converter from CategoryDao_Impl.
 */
package com.za.marknote.note.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.CategoryEntity;

import java.util.Collections;
import java.util.List;

/**
 * Blocking DAO over CategoryEntity for widgets and other callers without a coroutine.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryMainThreadDao_Impl implements CategoryMainThreadDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<CategoryEntity> __updateAdapterOfCategoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWidgetId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWidgetIdByName;

  public CategoryMainThreadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__updateAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `CategoryEntity` SET `id` = ?,`time` = ?,`category` = ?,`top` = ?,`widget_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CategoryEntity entity) {
        CategoryDao_Impl.bindCategoryEntity(statement, entity);
        // Parameter 6 fills the WHERE `id`. A null id binds NULL, and since `id = NULL` is never
        // true in SQL, such an entity updates no row.
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE CategoryEntity SET widget_id =? WHERE widget_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWidgetIdByName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE CategoryEntity SET widget_id =? WHERE category =?";
        return _query;
      }
    };
  }

  @Override
  public void update(final CategoryEntity... categoryEntity) {
    // Room's guard that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given entities are written in one transaction. If one fails under OR ABORT,
      // setTransactionSuccessful is skipped and endTransaction rolls every one of them back.
      __updateAdapterOfCategoryEntity.handleMultiple(categoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWidgetId(final int oldWidgetId, final int newWidgetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWidgetId.acquire();
    int _argIndex = 1;
    // The SET value is placeholder 1 and the WHERE match is placeholder 2. For example,
    // updateWidgetId(5, 9) gives every row with widget_id 5 the value 9.
    _stmt.bindLong(_argIndex, newWidgetId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldWidgetId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in finally hands the shared statement back even when the update throws, so the
      // next call can acquire it again.
      __preparedStmtOfUpdateWidgetId.release(_stmt);
    }
  }

  @Override
  public void updateWidgetIdByName(final String myName, final Integer appWidgetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWidgetIdByName.acquire();
    int _argIndex = 1;
    // A null appWidgetId writes NULL, which clears the widget binding of every row whose category
    // equals myName.
    if (appWidgetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, appWidgetId);
    }
    _argIndex = 2;
    _stmt.bindString(_argIndex, myName);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateWidgetIdByName.release(_stmt);
    }
  }

  private CategoryEntity __queryOne(final String _sql, final long _arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The long is the only placeholder; the int passed by getByWidgetId widens to it.
    _statement.bindLong(1, _arg);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CategoryEntity _result;
      // Only the first matching row is mapped; with no match the result is null.
      if (_cursor.moveToFirst()) {
        _result = CategoryDao_Impl.entityCursorConverter(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CategoryEntity getById(final long dataId) {
    return __queryOne("SELECT * FROM CategoryEntity WHERE id =?", dataId);
  }

  @Override
  public CategoryEntity getByWidgetId(final int widgetId) {
    return __queryOne("SELECT * FROM CategoryEntity WHERE widget_id =?", widgetId);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because none of these statements needs a type converter.
    return Collections.emptyList();
  }
}
