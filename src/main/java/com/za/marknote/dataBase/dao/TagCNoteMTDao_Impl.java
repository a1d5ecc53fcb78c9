/*
 * Answers two read-only questions about notes attached to a tag through tag_cross_note: how many
 * links the tag has, and which visible notes it links to. Both methods run blocking on the
 * caller's thread and borrow a pooled query bound to the tag id. Each releases that query together
 * with its cursor in a finally block. The second method joins NoteEntity on id and drops notes
 * that have a trash time or a nonzero is_hide. It turns each remaining row into a TagCrossNote key
 * and a NoteEntity value in an insertion-ordered map.
 */
package com.za.marknote.dataBase.dao;

import android.database.Cursor;

import androidx.room.AmbiguousColumnResolver;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.za.marknote.dataBase.entity.NoteEntity;
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagCNoteMTDao_Impl implements TagCNoteMTDao {
  private final RoomDatabase __db;

  public TagCNoteMTDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public int getSizeByTagId(final int dataId) {
    // Counts every link row for the tag, including links to notes that getNotesByTagId filters out
    // as trashed or hidden. The two results can therefore differ: 5 links, one of them to a
    // trashed note, give 5 here but 4 map entries there.
    final String _sql = "SELECT COUNT(*) FROM tag_cross_note WHERE tagId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, e.g. 0 for an unused tag; the fallback
      // to 0 only covers a cursor with no row.
      if(_cursor.moveToFirst()) {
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
  public Map<TagCrossNote, NoteEntity> getNotesByTagId(final int dataId) {
    // Only notes with a null trash time and is_hide equal to 0 survive the filter; links whose
    // note is missing drop out because the join is inner.
    final String _sql = "SELECT * FROM tag_cross_note JOIN NoteEntity ON tag_cross_note.id = NoteEntity.id WHERE tag_cross_note.tagId =? AND NoteEntity.move_to_trash_time IS NULL AND NoteEntity.is_hide = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    // Throws if called from inside a suspending transaction on another thread, where a blocking
    // read is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both tables have a column named id, so positions come from the resolver rather than from a
      // name lookup. Row 0 holds the link's two positions and row 1 holds the note's 23 positions,
      // in the order listed here.
      final int[][] _columnIndexOfCrossRef = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][] {{"id", "tagId"},{"id", "time", "category", "title", "imageType", "imagePath", "text", "top", "colorStyle", "fontSize", "data", "plan_list", "widget_id", "have_audio", "have_video", "have_drawing", "calendar_event_id", "execution_time", "move_to_trash_time", "custom_background", "is_hide", "category_id", "have_reminder"}});
      final Map<TagCrossNote, NoteEntity> _result = new LinkedHashMap<TagCrossNote, NoteEntity>();
      while(_cursor.moveToNext()) {
        final TagCrossNote _key;
        final long _tmpId;
        // The note id in a link is read as long while the tag id is read as int, matching the
        // TagCrossNote constructor.
        _tmpId = _cursor.getLong(_columnIndexOfCrossRef[0][0]);
        final int _tmpTagId;
        _tmpTagId = _cursor.getInt(_columnIndexOfCrossRef[0][1]);
        _key = new TagCrossNote(_tmpId,_tmpTagId);
        final NoteEntity _value;
        // A null note is stored for the key only if every one of the 23 note columns is null.
        if (_cursor.isNull(_columnIndexOfCrossRef[1][0]) && _cursor.isNull(_columnIndexOfCrossRef[1][1]) && _cursor.isNull(_columnIndexOfCrossRef[1][2]) && _cursor.isNull(_columnIndexOfCrossRef[1][3]) && _cursor.isNull(_columnIndexOfCrossRef[1][4]) && _cursor.isNull(_columnIndexOfCrossRef[1][5]) && _cursor.isNull(_columnIndexOfCrossRef[1][6]) && _cursor.isNull(_columnIndexOfCrossRef[1][7]) && _cursor.isNull(_columnIndexOfCrossRef[1][8]) && _cursor.isNull(_columnIndexOfCrossRef[1][9]) && _cursor.isNull(_columnIndexOfCrossRef[1][10]) && _cursor.isNull(_columnIndexOfCrossRef[1][11]) && _cursor.isNull(_columnIndexOfCrossRef[1][12]) && _cursor.isNull(_columnIndexOfCrossRef[1][13]) && _cursor.isNull(_columnIndexOfCrossRef[1][14]) && _cursor.isNull(_columnIndexOfCrossRef[1][15]) && _cursor.isNull(_columnIndexOfCrossRef[1][16]) && _cursor.isNull(_columnIndexOfCrossRef[1][17]) && _cursor.isNull(_columnIndexOfCrossRef[1][18]) && _cursor.isNull(_columnIndexOfCrossRef[1][19]) && _cursor.isNull(_columnIndexOfCrossRef[1][20]) && _cursor.isNull(_columnIndexOfCrossRef[1][21]) && _cursor.isNull(_columnIndexOfCrossRef[1][22])) {
          _result.put(_key, null);
          continue;
        } else {
          final Long _tmpId_1;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][0])) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getLong(_columnIndexOfCrossRef[1][0]);
          }
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_columnIndexOfCrossRef[1][1]);
          final String _tmpCategory;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][2])) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _cursor.getString(_columnIndexOfCrossRef[1][2]);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][3])) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_columnIndexOfCrossRef[1][3]);
          }
          final Integer _tmpImageType;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][4])) {
            _tmpImageType = null;
          } else {
            _tmpImageType = _cursor.getInt(_columnIndexOfCrossRef[1][4]);
          }
          final String _tmpImagePath;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][5])) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = _cursor.getString(_columnIndexOfCrossRef[1][5]);
          }
          final String _tmpText;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][6])) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_columnIndexOfCrossRef[1][6]);
          }
          final boolean _tmpTop;
          final int _tmp;
          _tmp = _cursor.getInt(_columnIndexOfCrossRef[1][7]);
          // Integer flags convert with != 0, so a stored 1 becomes true and 0 becomes false.
          _tmpTop = _tmp != 0;
          final int _tmpColorStyle;
          _tmpColorStyle = _cursor.getInt(_columnIndexOfCrossRef[1][8]);
          final int _tmpFontSize;
          _tmpFontSize = _cursor.getInt(_columnIndexOfCrossRef[1][9]);
          final String _tmpData;
          _tmpData = _cursor.getString(_columnIndexOfCrossRef[1][10]);
          final String _tmpPlanList;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][11])) {
            _tmpPlanList = null;
          } else {
            _tmpPlanList = _cursor.getString(_columnIndexOfCrossRef[1][11]);
          }
          final Integer _tmpWidgetId;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][12])) {
            _tmpWidgetId = null;
          } else {
            _tmpWidgetId = _cursor.getInt(_columnIndexOfCrossRef[1][12]);
          }
          final boolean _tmpHaveAudio;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_columnIndexOfCrossRef[1][13]);
          _tmpHaveAudio = _tmp_1 != 0;
          final boolean _tmpHaveVideo;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_columnIndexOfCrossRef[1][14]);
          _tmpHaveVideo = _tmp_2 != 0;
          final boolean _tmpHaveDrawing;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_columnIndexOfCrossRef[1][15]);
          _tmpHaveDrawing = _tmp_3 != 0;
          final Long _tmpCalendarEventId;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][16])) {
            _tmpCalendarEventId = null;
          } else {
            _tmpCalendarEventId = _cursor.getLong(_columnIndexOfCrossRef[1][16]);
          }
          final Long _tmpExecutionTime;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][17])) {
            _tmpExecutionTime = null;
          } else {
            _tmpExecutionTime = _cursor.getLong(_columnIndexOfCrossRef[1][17]);
          }
          final Long _tmpMoveToTrashTime;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][18])) {
            _tmpMoveToTrashTime = null;
          } else {
            // The WHERE clause keeps only rows whose trash time is null, so this is null for every
            // note returned here.
            _tmpMoveToTrashTime = _cursor.getLong(_columnIndexOfCrossRef[1][18]);
          }
          final String _tmpCustomBackground;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][19])) {
            _tmpCustomBackground = null;
          } else {
            _tmpCustomBackground = _cursor.getString(_columnIndexOfCrossRef[1][19]);
          }
          final boolean _tmpIsHide;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_columnIndexOfCrossRef[1][20]);
          // The is_hide = 0 filter makes this false for every returned note.
          _tmpIsHide = _tmp_4 != 0;
          final Long _tmpCategoryId;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][21])) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_columnIndexOfCrossRef[1][21]);
          }
          final boolean _tmpHaveReminder;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_columnIndexOfCrossRef[1][22]);
          _tmpHaveReminder = _tmp_5 != 0;
          // Argument order must match both the NoteEntity constructor and the column list given to
          // the resolver; reordering one without the others shifts values into the wrong fields.
          _value = new NoteEntity(_tmpId_1,_tmpTime,_tmpCategory,_tmpTitle,_tmpImageType,_tmpImagePath,_tmpText,_tmpTop,_tmpColorStyle,_tmpFontSize,_tmpData,_tmpPlanList,_tmpWidgetId,_tmpHaveAudio,_tmpHaveVideo,_tmpHaveDrawing,_tmpCalendarEventId,_tmpExecutionTime,_tmpMoveToTrashTime,_tmpCustomBackground,_tmpIsHide,_tmpCategoryId,_tmpHaveReminder);
        }
        // For equal keys the earliest row is kept and later ones are ignored, so the map size can
        // be smaller than the row count.
        if (!_result.containsKey(_key)) {
          _result.put(_key, _value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor is closed, on success and on failure
      // alike.
      _statement.release();
    }
  }

  // Empty because no column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
