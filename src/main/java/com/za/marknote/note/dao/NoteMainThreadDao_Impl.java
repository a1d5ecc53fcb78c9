/*
 * Stores and loads notes in a SQLite table through Android Room, turning NoteEntity objects into
 * the table's 23 columns and back. Writes (insert, update, and clearing the reminder flag) each
 * run inside their own transaction, so a failure leaves the table unchanged. Reads acquire a
 * pooled query and bind its arguments. They open a cursor, resolve every column index by name, and
 * rebuild NoteEntity objects field by field, then close the cursor and release the query in a
 * finally block. The binding order in the adapters and the constructor argument order in the
 * readers must follow the same column list.
 */
package com.za.marknote.note.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.NoteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Blocking implementation of NoteMainThreadDao: every method runs its SQL on the calling thread
 * and returns only when the database work is done. All statements and adapters are built once in
 * the constructor and share the one RoomDatabase given to it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteMainThreadDao_Impl implements NoteMainThreadDao {
  // Database every statement, cursor and transaction in this class goes through; it is fixed at
  // construction and never replaced.
  private final RoomDatabase db;

  // Builds and binds the INSERT OR REPLACE statement for one NoteEntity; used only by insert.
  private final EntityInsertionAdapter<NoteEntity> __insertionAdapterOfNoteEntity;

  // Builds and binds the UPDATE OR ABORT statement that rewrites a whole row matched by id; used
  // only by update.
  private final EntityDeletionOrUpdateAdapter<NoteEntity> __updateAdapterOfNoteEntity;

  // Reusable prepared statement that clears have_reminder for one id; setNoRemind acquires it and
  // must release it after each use.
  private final SharedSQLiteStatement __preparedStmtOfSetNoRemind;

  // Creates the three statement holders up front; none of them touches the database until a DAO
  // method first uses it.
  public NoteMainThreadDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // With OR REPLACE, inserting a note whose id already exists makes SQLite delete the old row
    // and write the new one, instead of failing on the key conflict.
    this.__insertionAdapterOfNoteEntity = new EntityInsertionAdapter<NoteEntity>(__db) {
      @Override
      protected String createQuery() {
        // The 23 column names fix the meaning of each placeholder: bind must set parameter 1 to
        // id, 2 to time, and so on up to 23 for have_reminder, or values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `NoteEntity` (`id`,`time`,`category`,`title`,`imageType`,`imagePath`,`text`,`top`,`colorStyle`,`fontSize`,`data`,`plan_list`,`widget_id`,`have_audio`,`have_video`,`have_drawing`,`calendar_event_id`,`execution_time`,`move_to_trash_time`,`custom_background`,`is_hide`,`category_id`,`have_reminder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NoteEntity value) {
        // A null id is bound as SQL NULL rather than skipped, so parameter 1 stays in place; what
        // key the row then gets depends on the table's schema.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // time is a primitive long on the entity, so it is always bound with no null branch.
        stmt.bindLong(2, value.getTime());
        // Each nullable reference field follows the same pattern: NULL when the getter returns
        // null, otherwise the typed bind for that column.
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getImageType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getImageType());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImagePath());
        }
        if (value.getText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getText());
        }
        // SQLite has no boolean type, so top is stored as 1 for true and 0 for false; the readers
        // below turn any non-zero value back into true.
        final int _tmp = value.getTop() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // colorStyle and fontSize are primitive ints, so they are always bound as numbers.
        stmt.bindLong(9, value.getColorStyle());
        stmt.bindLong(10, value.getFontSize());
        stmt.bindString(11, value.getData());
        if (value.getPlanList() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlanList());
        }
        if (value.getWidgetId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWidgetId());
        }
        // The audio, video and drawing flags are each stored as 1 or 0, in the same way as top.
        final int _tmp_1 = value.getHaveAudio() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2 = value.getHaveVideo() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3 = value.getHaveDrawing() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getCalendarEventId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCalendarEventId());
        }
        if (value.getExecutionTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getExecutionTime());
        }
        if (value.getTrashTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getTrashTime());
        }
        if (value.getCustomBackground() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCustomBackground());
        }
        // is_hide written here is what getNormalNotes filters on, so a note saved with isHide true
        // drops out of that list.
        final int _tmp_4 = value.isHide() ? 1 : 0;
        stmt.bindLong(21, _tmp_4);
        if (value.getCategoryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCategoryId());
        }
        // have_reminder written here is the flag that getHadReminder selects on and that
        // setNoRemind resets to 0.
        final int _tmp_5 = value.getHaveReminder() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
      }
    };
    // UPDATE OR ABORT makes a constraint violation throw and undo that single statement; the
    // surrounding transaction in update then ends without being marked successful.
    this.__updateAdapterOfNoteEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
      @Override
      protected String createQuery() {
        // 24 placeholders: the first 23 set every column in the same order as the insert, and the
        // 24th is the id used in the WHERE clause.
        return "UPDATE OR ABORT `NoteEntity` SET `id` = ?,`time` = ?,`category` = ?,`title` = ?,`imageType` = ?,`imagePath` = ?,`text` = ?,`top` = ?,`colorStyle` = ?,`fontSize` = ?,`data` = ?,`plan_list` = ?,`widget_id` = ?,`have_audio` = ?,`have_video` = ?,`have_drawing` = ?,`calendar_event_id` = ?,`execution_time` = ?,`move_to_trash_time` = ?,`custom_background` = ?,`is_hide` = ?,`category_id` = ?,`have_reminder` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NoteEntity value) {
        // Parameters 1 to 23 are bound exactly as in the insertion adapter, so the two bind
        // methods must change together when a column is added.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getTime());
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getImageType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getImageType());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImagePath());
        }
        if (value.getText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getText());
        }
        final int _tmp = value.getTop() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getColorStyle());
        stmt.bindLong(10, value.getFontSize());
        stmt.bindString(11, value.getData());
        if (value.getPlanList() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPlanList());
        }
        if (value.getWidgetId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWidgetId());
        }
        final int _tmp_1 = value.getHaveAudio() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2 = value.getHaveVideo() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3 = value.getHaveDrawing() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getCalendarEventId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCalendarEventId());
        }
        if (value.getExecutionTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getExecutionTime());
        }
        if (value.getTrashTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getTrashTime());
        }
        if (value.getCustomBackground() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCustomBackground());
        }
        final int _tmp_4 = value.isHide() ? 1 : 0;
        stmt.bindLong(21, _tmp_4);
        if (value.getCategoryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCategoryId());
        }
        final int _tmp_5 = value.getHaveReminder() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        // The WHERE id comes from the same entity, so update can only rewrite a row whose id it
        // already has. With a null id, "id = NULL" matches no row in SQL, and nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getId());
        }
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands the same statement out again, so
    // acquire and release calls must pair up.
    this.__preparedStmtOfSetNoRemind = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only have_reminder changes; every other column of the matching row is left as it is. An
        // id that matches no row updates nothing and raises no error.
        final String _query = "UPDATE NoteEntity SET have_reminder =0 WHERE id =?";
        return _query;
      }
    };
  }

  // Returns the SQLite row id of the row just written; under OR REPLACE this is the row id of the
  // replacement row.
  @Override
  public long insert(final NoteEntity noteEntity) {
    // Room checks that no suspending coroutine transaction is open, because this blocking call
    // must not run inside one.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If insertAndReturnId throws, setTransactionSuccessful is skipped and the finally block
      // ends the transaction, which rolls the insert back.
      long _result = __insertionAdapterOfNoteEntity.insertAndReturnId(noteEntity);
      // Marking success before endTransaction is what commits the write; endTransaction without
      // this mark discards it.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // Every entity in the array is updated inside one transaction, so either all the rows change or,
  // on an exception, none do. An empty array runs no statement and commits an empty transaction.
  @Override
  public void update(final NoteEntity... noteEntity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple binds and runs the update statement once per entity in array order.
      __updateAdapterOfNoteEntity.handleMultiple(noteEntity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Clears the reminder flag of one note by id, in its own transaction, without loading or
  // rewriting the rest of the row.
  @Override
  public void setNoRemind(final long dataId) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; the outer try guarantees
    // it is released even if beginTransaction or the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNoRemind.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, dataId);
    try {
      db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows changed, but the count is discarded here,
        // so callers cannot tell whether the id existed.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      // Releasing returns the shared statement for the next call; skipping this would leave it
      // held by this call.
      __preparedStmtOfSetNoRemind.release(_stmt);
    }
  }

  // Returns the note with the given id, or null when no row matches.
  @Override
  public NoteEntity getById(final long dataId) {
    final String _sql = "SELECT * FROM NoteEntity WHERE id =?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument; it is given back
    // by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    db.assertNotSuspendingTransaction();
    // The false argument tells DBUtil not to copy the cursor, and null means no cancellation
    // signal, so the query cannot be cancelled midway.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read; getColumnIndexOrThrow
      // throws if the table lacks one of these columns, which surfaces a schema mismatch
      // immediately.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
      final int _cursorIndexOfColorStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "colorStyle");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfPlanList = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfHaveAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "have_audio");
      final int _cursorIndexOfHaveVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "have_video");
      final int _cursorIndexOfHaveDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "have_drawing");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_event_id");
      final int _cursorIndexOfExecutionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_time");
      final int _cursorIndexOfTrashTime = CursorUtil.getColumnIndexOrThrow(_cursor, "move_to_trash_time");
      final int _cursorIndexOfCustomBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_background");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hide");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfHaveReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "have_reminder");
      final NoteEntity _result;
      // Only the first row is read. If several rows shared the id, the rest would be ignored, and
      // with no row the method returns null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // Checking isNull before getLong keeps a NULL column as a Java null instead of turning it
        // into a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // time is read with no null check because the entity holds it as a primitive long.
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpImageType;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImageType = null;
        } else {
          _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        // Boolean columns are read as ints and compared with 0, so for example a stored 2 reads
        // back as true, just as 1 does.
        final boolean _tmpTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTop);
        _tmpTop = _tmp != 0;
        final int _tmpColorStyle;
        _tmpColorStyle = _cursor.getInt(_cursorIndexOfColorStyle);
        final int _tmpFontSize;
        _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
        final String _tmpData;
        // data is read with getString and no isNull branch, matching how the adapters bind it
        // without a null branch.
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final String _tmpPlanList;
        if (_cursor.isNull(_cursorIndexOfPlanList)) {
          _tmpPlanList = null;
        } else {
          _tmpPlanList = _cursor.getString(_cursorIndexOfPlanList);
        }
        final Integer _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        }
        final boolean _tmpHaveAudio;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHaveAudio);
        _tmpHaveAudio = _tmp_1 != 0;
        final boolean _tmpHaveVideo;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHaveVideo);
        _tmpHaveVideo = _tmp_2 != 0;
        final boolean _tmpHaveDrawing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHaveDrawing);
        _tmpHaveDrawing = _tmp_3 != 0;
        final Long _tmpCalendarEventId;
        if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null;
        } else {
          _tmpCalendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        }
        final Long _tmpExecutionTime;
        if (_cursor.isNull(_cursorIndexOfExecutionTime)) {
          _tmpExecutionTime = null;
        } else {
          _tmpExecutionTime = _cursor.getLong(_cursorIndexOfExecutionTime);
        }
        final Long _tmpTrashTime;
        if (_cursor.isNull(_cursorIndexOfTrashTime)) {
          _tmpTrashTime = null;
        } else {
          _tmpTrashTime = _cursor.getLong(_cursorIndexOfTrashTime);
        }
        final String _tmpCustomBackground;
        if (_cursor.isNull(_cursorIndexOfCustomBackground)) {
          _tmpCustomBackground = null;
        } else {
          _tmpCustomBackground = _cursor.getString(_cursorIndexOfCustomBackground);
        }
        final boolean _tmpIsHide;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_4 != 0;
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final boolean _tmpHaveReminder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHaveReminder);
        _tmpHaveReminder = _tmp_5 != 0;
        // The 23 constructor arguments follow the table's column order; reordering either side
        // would silently put values into the wrong fields.
        _result = new NoteEntity(_tmpId,_tmpTime,_tmpCategory,_tmpTitle,_tmpImageType,_tmpImagePath,_tmpText,_tmpTop,_tmpColorStyle,_tmpFontSize,_tmpData,_tmpPlanList,_tmpWidgetId,_tmpHaveAudio,_tmpHaveVideo,_tmpHaveDrawing,_tmpCalendarEventId,_tmpExecutionTime,_tmpTrashTime,_tmpCustomBackground,_tmpIsHide,_tmpCategoryId,_tmpHaveReminder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if reading a column throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists notes that are neither in the trash (move_to_trash_time is NULL) nor hidden (is_hide is
  // 0), newest time first. With no matching rows it returns an empty list, never null.
  @Override
  public List<NoteEntity> getNormalNotes() {
    final String _sql = "SELECT * FROM NoteEntity WHERE move_to_trash_time IS NULL AND is_hide = 0 ORDER BY time DESC";
    // A count of 0 is passed because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The same 23 index lookups as getById; they are done once here rather than once per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
      final int _cursorIndexOfColorStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "colorStyle");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfPlanList = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfHaveAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "have_audio");
      final int _cursorIndexOfHaveVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "have_video");
      final int _cursorIndexOfHaveDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "have_drawing");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_event_id");
      final int _cursorIndexOfExecutionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_time");
      final int _cursorIndexOfTrashTime = CursorUtil.getColumnIndexOrThrow(_cursor, "move_to_trash_time");
      final int _cursorIndexOfCustomBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_background");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hide");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfHaveReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "have_reminder");
      // The list is sized from getCount, so it does not grow while rows are added.
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      // A fresh cursor starts before the first row, so the first moveToNext lands on row one. Each
      // step then builds one NoteEntity until the rows run out.
      while(_cursor.moveToNext()) {
        final NoteEntity _item;
        // Each row is decoded exactly as in getById; the null checks, boolean conversions and
        // argument order must stay identical across all the readers.
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpImageType;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImageType = null;
        } else {
          _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final boolean _tmpTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTop);
        _tmpTop = _tmp != 0;
        final int _tmpColorStyle;
        _tmpColorStyle = _cursor.getInt(_cursorIndexOfColorStyle);
        final int _tmpFontSize;
        _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final String _tmpPlanList;
        if (_cursor.isNull(_cursorIndexOfPlanList)) {
          _tmpPlanList = null;
        } else {
          _tmpPlanList = _cursor.getString(_cursorIndexOfPlanList);
        }
        final Integer _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        }
        final boolean _tmpHaveAudio;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHaveAudio);
        _tmpHaveAudio = _tmp_1 != 0;
        final boolean _tmpHaveVideo;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHaveVideo);
        _tmpHaveVideo = _tmp_2 != 0;
        final boolean _tmpHaveDrawing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHaveDrawing);
        _tmpHaveDrawing = _tmp_3 != 0;
        final Long _tmpCalendarEventId;
        if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null;
        } else {
          _tmpCalendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        }
        final Long _tmpExecutionTime;
        if (_cursor.isNull(_cursorIndexOfExecutionTime)) {
          _tmpExecutionTime = null;
        } else {
          _tmpExecutionTime = _cursor.getLong(_cursorIndexOfExecutionTime);
        }
        final Long _tmpTrashTime;
        if (_cursor.isNull(_cursorIndexOfTrashTime)) {
          _tmpTrashTime = null;
        } else {
          _tmpTrashTime = _cursor.getLong(_cursorIndexOfTrashTime);
        }
        final String _tmpCustomBackground;
        if (_cursor.isNull(_cursorIndexOfCustomBackground)) {
          _tmpCustomBackground = null;
        } else {
          _tmpCustomBackground = _cursor.getString(_cursorIndexOfCustomBackground);
        }
        final boolean _tmpIsHide;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_4 != 0;
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final boolean _tmpHaveReminder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHaveReminder);
        _tmpHaveReminder = _tmp_5 != 0;
        _item = new NoteEntity(_tmpId,_tmpTime,_tmpCategory,_tmpTitle,_tmpImageType,_tmpImagePath,_tmpText,_tmpTop,_tmpColorStyle,_tmpFontSize,_tmpData,_tmpPlanList,_tmpWidgetId,_tmpHaveAudio,_tmpHaveVideo,_tmpHaveDrawing,_tmpCalendarEventId,_tmpExecutionTime,_tmpTrashTime,_tmpCustomBackground,_tmpIsHide,_tmpCategoryId,_tmpHaveReminder);
        // Rows are appended in cursor order, so the list keeps the newest-first order set by ORDER
        // BY time DESC.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether the loop finishes or a column read throws part way through.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the note linked to a widget id, or null when none is. Without ORDER BY, if several notes
  // share the widget id, the one returned is whichever SQLite yields first.
  @Override
  public NoteEntity getByWidgetId(final int widgetId) {
    final String _sql = "SELECT * FROM NoteEntity WHERE widget_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int widget id is widened to long because SQLite binds all integers through bindLong.
    _statement.bindLong(_argIndex, widgetId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are resolved by name, as in the other full-row readers, before the single
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
      final int _cursorIndexOfColorStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "colorStyle");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfPlanList = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfHaveAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "have_audio");
      final int _cursorIndexOfHaveVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "have_video");
      final int _cursorIndexOfHaveDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "have_drawing");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_event_id");
      final int _cursorIndexOfExecutionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_time");
      final int _cursorIndexOfTrashTime = CursorUtil.getColumnIndexOrThrow(_cursor, "move_to_trash_time");
      final int _cursorIndexOfCustomBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_background");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hide");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfHaveReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "have_reminder");
      final NoteEntity _result;
      // Only the first matching row is decoded; any further rows with the same widget id are
      // ignored.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpImageType;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImageType = null;
        } else {
          _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final boolean _tmpTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTop);
        _tmpTop = _tmp != 0;
        final int _tmpColorStyle;
        _tmpColorStyle = _cursor.getInt(_cursorIndexOfColorStyle);
        final int _tmpFontSize;
        _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final String _tmpPlanList;
        if (_cursor.isNull(_cursorIndexOfPlanList)) {
          _tmpPlanList = null;
        } else {
          _tmpPlanList = _cursor.getString(_cursorIndexOfPlanList);
        }
        final Integer _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          // widget_id is read back as an Integer, so a stored value beyond the int range would not
          // survive the round trip unchanged.
          _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        }
        final boolean _tmpHaveAudio;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHaveAudio);
        _tmpHaveAudio = _tmp_1 != 0;
        final boolean _tmpHaveVideo;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHaveVideo);
        _tmpHaveVideo = _tmp_2 != 0;
        final boolean _tmpHaveDrawing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHaveDrawing);
        _tmpHaveDrawing = _tmp_3 != 0;
        final Long _tmpCalendarEventId;
        if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null;
        } else {
          _tmpCalendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        }
        final Long _tmpExecutionTime;
        if (_cursor.isNull(_cursorIndexOfExecutionTime)) {
          _tmpExecutionTime = null;
        } else {
          _tmpExecutionTime = _cursor.getLong(_cursorIndexOfExecutionTime);
        }
        final Long _tmpTrashTime;
        if (_cursor.isNull(_cursorIndexOfTrashTime)) {
          _tmpTrashTime = null;
        } else {
          _tmpTrashTime = _cursor.getLong(_cursorIndexOfTrashTime);
        }
        final String _tmpCustomBackground;
        if (_cursor.isNull(_cursorIndexOfCustomBackground)) {
          _tmpCustomBackground = null;
        } else {
          _tmpCustomBackground = _cursor.getString(_cursorIndexOfCustomBackground);
        }
        final boolean _tmpIsHide;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_4 != 0;
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final boolean _tmpHaveReminder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHaveReminder);
        _tmpHaveReminder = _tmp_5 != 0;
        _result = new NoteEntity(_tmpId,_tmpTime,_tmpCategory,_tmpTitle,_tmpImageType,_tmpImagePath,_tmpText,_tmpTop,_tmpColorStyle,_tmpFontSize,_tmpData,_tmpPlanList,_tmpWidgetId,_tmpHaveAudio,_tmpHaveVideo,_tmpHaveDrawing,_tmpCalendarEventId,_tmpExecutionTime,_tmpTrashTime,_tmpCustomBackground,_tmpIsHide,_tmpCategoryId,_tmpHaveReminder);
      } else {
        // No linked note yields null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on both the found and not-found
      // paths.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists notes with a non-zero have_reminder that are not in the trash. Hidden notes are included
  // because is_hide is not filtered, and with no ORDER BY the order is unspecified.
  @Override
  public List<NoteEntity> getHadReminder() {
    final String _sql = "SELECT * FROM NoteEntity WHERE have_reminder != 0 AND move_to_trash_time IS NULL";
    // No placeholders, so the pooled query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Same name-based index lookups as the other readers, done once before the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTop = CursorUtil.getColumnIndexOrThrow(_cursor, "top");
      final int _cursorIndexOfColorStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "colorStyle");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfPlanList = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_list");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final int _cursorIndexOfHaveAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "have_audio");
      final int _cursorIndexOfHaveVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "have_video");
      final int _cursorIndexOfHaveDrawing = CursorUtil.getColumnIndexOrThrow(_cursor, "have_drawing");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_event_id");
      final int _cursorIndexOfExecutionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_time");
      final int _cursorIndexOfTrashTime = CursorUtil.getColumnIndexOrThrow(_cursor, "move_to_trash_time");
      final int _cursorIndexOfCustomBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_background");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hide");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfHaveReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "have_reminder");
      // Pre-sized to the matching row count; an empty result gives an empty list.
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      // Each row becomes one NoteEntity; the decoding is the same column-by-column routine used in
      // getNormalNotes.
      while(_cursor.moveToNext()) {
        final NoteEntity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final Integer _tmpImageType;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImageType = null;
        } else {
          _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final boolean _tmpTop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTop);
        _tmpTop = _tmp != 0;
        final int _tmpColorStyle;
        _tmpColorStyle = _cursor.getInt(_cursorIndexOfColorStyle);
        final int _tmpFontSize;
        _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        final String _tmpPlanList;
        if (_cursor.isNull(_cursorIndexOfPlanList)) {
          _tmpPlanList = null;
        } else {
          _tmpPlanList = _cursor.getString(_cursorIndexOfPlanList);
        }
        final Integer _tmpWidgetId;
        if (_cursor.isNull(_cursorIndexOfWidgetId)) {
          _tmpWidgetId = null;
        } else {
          _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        }
        final boolean _tmpHaveAudio;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHaveAudio);
        _tmpHaveAudio = _tmp_1 != 0;
        final boolean _tmpHaveVideo;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHaveVideo);
        _tmpHaveVideo = _tmp_2 != 0;
        final boolean _tmpHaveDrawing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHaveDrawing);
        _tmpHaveDrawing = _tmp_3 != 0;
        final Long _tmpCalendarEventId;
        if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
          _tmpCalendarEventId = null;
        } else {
          _tmpCalendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        }
        final Long _tmpExecutionTime;
        if (_cursor.isNull(_cursorIndexOfExecutionTime)) {
          _tmpExecutionTime = null;
        } else {
          _tmpExecutionTime = _cursor.getLong(_cursorIndexOfExecutionTime);
        }
        final Long _tmpTrashTime;
        if (_cursor.isNull(_cursorIndexOfTrashTime)) {
          _tmpTrashTime = null;
        } else {
          _tmpTrashTime = _cursor.getLong(_cursorIndexOfTrashTime);
        }
        final String _tmpCustomBackground;
        if (_cursor.isNull(_cursorIndexOfCustomBackground)) {
          _tmpCustomBackground = null;
        } else {
          _tmpCustomBackground = _cursor.getString(_cursorIndexOfCustomBackground);
        }
        final boolean _tmpIsHide;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_4 != 0;
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final boolean _tmpHaveReminder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHaveReminder);
        // have_reminder will be true for every row here, since the WHERE clause only admits
        // non-zero values.
        _tmpHaveReminder = _tmp_5 != 0;
        _item = new NoteEntity(_tmpId,_tmpTime,_tmpCategory,_tmpTitle,_tmpImageType,_tmpImagePath,_tmpText,_tmpTop,_tmpColorStyle,_tmpFontSize,_tmpData,_tmpPlanList,_tmpWidgetId,_tmpHaveAudio,_tmpHaveVideo,_tmpHaveDrawing,_tmpCalendarEventId,_tmpExecutionTime,_tmpTrashTime,_tmpCustomBackground,_tmpIsHide,_tmpCategoryId,_tmpHaveReminder);
        // Notes are added in whatever order the query returns them.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally so the pooled query is returned even when a row fails to decode.
      _cursor.close();
      _statement.release();
    }
  }

  // Maps a SQLite row id to the note's id column. For example, insert returns a row id of 7, and
  // getIdByRowId(7) reads the id stored in that row. When no row has that row id, the result is
  // 0L.
  @Override
  public long getIdByRowId(final long dataRowId) {
    // rowId is SQLite's built-in row identifier, which exists even though it is not one of the 23
    // declared columns.
    final String _sql = "SELECT id FROM NoteEntity WHERE rowId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataRowId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the only selected column, id, so no name lookup is needed here.
        _result = _cursor.getLong(0);
      } else {
        // 0 stands for "not found", so a caller cannot tell this apart from a row whose id is
        // actually 0.
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed and the one-argument query released on both the found and not-found
      // paths.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to a primitive, boxed number or
  // String, so no type converter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
