/*
 * Implements CategoryDao with Room for the folder table. Every method suspends through
 * CoroutinesRoom.execute; writes run inside a transaction and reads carry a cancellation signal.
 * The insert, delete and update adapters and the delete-by-id statement are built once in the
 * constructor and reused on each call. bindCategoryEntity and entityCursorConverter hold the
 * column order shared by the insert and update statements and by row mapping. Single-row reads
 * give null when no row matches.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Coroutine DAO over CategoryEntity, the note folders; a folder's name is the category column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // Database that every statement and transaction of this class runs on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  private final EntityDeletionOrUpdateAdapter<CategoryEntity> __deletionAdapterOfCategoryEntity;

  private final EntityDeletionOrUpdateAdapter<CategoryEntity> __updateAdapterOfCategoryEntity;

  // One compiled DELETE reused across calls; deleteById must acquire it before use and release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds the three entity adapters and the delete-by-id statement once, so every call reuses
  // them instead of creating new ones.
  public CategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a row whose id is already in the table fail with a constraint error,
        // which ends the surrounding transaction without saving.
        return "INSERT OR ABORT INTO `CategoryEntity` (`id`,`time`,`category`,`top`,`widget_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CategoryEntity entity) {
        bindCategoryEntity(statement, entity);
      }
    };
    this.__deletionAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `CategoryEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CategoryEntity entity) {
        // A null id binds NULL, and id = NULL matches no row in SQL, so an entity without an id
        // deletes nothing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameters 1 to 5 rewrite every column from the entity, and parameter 6 repeats its id
        // for the WHERE clause, so the row is found and keeps the same id.
        return "UPDATE OR ABORT `CategoryEntity` SET `id` = ?,`time` = ?,`category` = ?,`top` = ?,`widget_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CategoryEntity entity) {
        bindCategoryEntity(statement, entity);
        // As with delete, a null id in the WHERE part updates no row.
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same delete as the deletion adapter, but bound from a bare id, so callers need no
        // entity.
        final String _query = "DELETE FROM CategoryEntity WHERE id =?";
        return _query;
      }
    };
  }

  // Binds parameters 1 to 5 in the column order of the insert and update statements; also used by
  // CategoryMainThreadDao_Impl.
  static void bindCategoryEntity(@NonNull final SupportSQLiteStatement statement,
      @NonNull final CategoryEntity entity) {
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getId());
    }
    statement.bindLong(2, entity.getTime());
    statement.bindString(3, entity.getCategory());
    // top is stored as an integer, true as 1 and false as 0; entityCursorConverter reads any
    // nonzero value back as true.
    final int _tmp = entity.getTop() ? 1 : 0;
    statement.bindLong(4, _tmp);
    // A null widget id is stored as NULL.
    if (entity.getWidgetId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.getWidgetId());
    }
  }

  @Override
  public Object insert(final CategoryEntity category, final Continuation<? super Long> $completion) {
    // The true flag asks Room to run the work as a transaction; insertAndReturnId gives the new
    // row's rowid, which getByRowId can look up.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfCategoryEntity.insertAndReturnId(category);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSome(final CategoryEntity[] category,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole array is one transaction: if the third of three entities clashes on its id,
          // the first two are rolled back too.
          __insertionAdapterOfCategoryEntity.insert(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final CategoryEntity[] category,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is deleted by its id; entities whose id matches no row are passed over
          // without error.
          __deletionAdapterOfCategoryEntity.handleMultiple(category);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final CategoryEntity[] categoryEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every entity is updated by its id in one transaction, so one failing update undoes the
          // others.
          __updateAdapterOfCategoryEntity.handleMultiple(categoryEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long dataId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction opens and released in the outer
        // finally, so it can be reused even after a failed delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dataId);
        try {
          __db.beginTransaction();
          try {
            // An id with no matching row deletes nothing and is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object all(final Continuation<? super List<CategoryEntity>> $completion) {
    // Pinned folders first, then the newest, the order in which a new folder is put into the list.
    final String _sql = "SELECT * FROM CategoryEntity ORDER BY top DESC, time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction for this read; the cancellation signal lets a cancelled coroutine
    // stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryEntity>>() {
      @Override
      @NonNull
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count up front; an empty table gives an empty list, not
          // null.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(entityCursorConverter(_cursor));
          }
          return _result;
        } finally {
          // The cursor and query are released in finally, even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Shared by getById and getByRowId: binds the single long argument and maps the first row, or
  // gives null when the query returns none.
  private Object __queryOne(final String _sql, final long _arg,
      final Continuation<? super CategoryEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, _arg);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CategoryEntity>() {
      @Override
      @Nullable
      public CategoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final CategoryEntity _result;
          // Only the first row is used; no row gives null.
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
  public Object getById(final long dataId, final Continuation<? super CategoryEntity> $completion) {
    return __queryOne("SELECT * FROM CategoryEntity WHERE id =?", dataId, $completion);
  }

  @Override
  public Object getByRowId(final long dataRowId,
      final Continuation<? super CategoryEntity> $completion) {
    // rowId is SQLite's internal row number, the value insert returns, so an insert's result can
    // be read back here.
    return __queryOne("SELECT * FROM CategoryEntity WHERE rowId =?", dataRowId, $completion);
  }

  @Override
  public Object getAllIds(final Continuation<? super List<Long>> $completion) {
    final String _sql = "SELECT id FROM CategoryEntity ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            // Ids come in ascending order; a NULL id would appear as a null element.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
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

  @Override
  public Object getNameById(final long dataId, final Continuation<? super String> $completion) {
    final String _sql = "SELECT category FROM CategoryEntity WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Gives null both when no folder has this id and when its name column is NULL.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getString(0);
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
  public Object getIdByName(final String name, final Continuation<? super Long> $completion) {
    // The name is compared with =; if several folders share it, only the first row SQLite returns
    // is used.
    final String _sql = "SELECT id FROM CategoryEntity WHERE category =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No folder of that name gives null.
          final Long _result;
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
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

  // Maps a SELECT * row of CategoryEntity; also used by CategoryMainThreadDao_Impl.
  static CategoryEntity entityCursorConverter(@NonNull final Cursor cursor) {
    // Columns are found by name, so their order in a SELECT * row does not matter; a missing
    // column throws instead of reading a wrong index.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
    final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(cursor, "top");
    final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(cursor, "widget_id");
    // Only id and widget_id are checked for NULL here; time, category and top are read directly.
    final Long _tmpId = cursor.isNull(_cursorIndexOfId) ? null : cursor.getLong(_cursorIndexOfId);
    final long _tmpTime = cursor.getLong(_cursorIndexOfTime);
    final String _tmpCategory = cursor.getString(_cursorIndexOfCategory);
    final boolean _tmpTop = cursor.getInt(_cursorIndexOfTop) != 0;
    // A NULL widget_id stays null instead of being read as a number.
    final Integer _tmpWidgetId = cursor.isNull(_cursorIndexOfWidgetId) ? null : cursor.getInt(_cursorIndexOfWidgetId);
    return new CategoryEntity(_tmpId,_tmpTime,_tmpCategory,_tmpTop,_tmpWidgetId);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
