/*
 * Reads, for one tag, the top-level checklists it is attached to. It joins tag_cross_ref with
 * PlanListEntity on id and keeps only plans whose parent_id is null. The query runs blocking on
 * the caller's thread and walks the cursor once, turning each row into a TagCrossR key and a
 * PlanListEntity value. These go into a LinkedHashMap, so entries keep the order the rows come
 * back in. The pooled statement and the cursor are both returned in the finally block, whether
 * reading succeeds or throws.
 */
package com.za.marknote.dataBase.dao;

import android.database.Cursor;

import androidx.room.AmbiguousColumnResolver;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.za.marknote.dataBase.entity.PlanListEntity;
import com.za.marknote.dataBase.entity.crossRef.TagCrossR;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagCChecklistMTDao_Impl implements TagCChecklistMTDao {
  private final RoomDatabase __db;

  public TagCChecklistMTDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Map<TagCrossR, PlanListEntity> getParentPlanByTagId(final int dataId) {
    final String _sql = "SELECT * FROM tag_cross_ref JOIN PlanListEntity ON tag_cross_ref.id = PlanListEntity.id WHERE tag_cross_ref.tagId =? AND PlanListEntity.parent_id IS NULL";
    // The second argument is the placeholder count, here 1 for the tag id; the pooled query object
    // must be released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dataId);
    // Throws if the caller is inside a suspending transaction on another thread, where this
    // blocking read is not allowed.
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * over the join returns two columns named id, so a name alone cannot locate a
      // value. The resolver maps each entity's column list to cursor positions: row 0 is for the
      // link and row 1 is for the plan. With cursor columns id, tagId, id, time and so on, the
      // link id resolves to position 0 and the plan id to position 2.
      final int[][] _columnIndexOfCrossRef = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][] {{"id", "tagId"},{"id", "time", "create_time", "is_all_done", "position", "is_top", "title", "bean_string", "widget_id", "calendar_event_id", "execution_time", "repeat_rule", "category_id", "parent_id", "plan_level", "have_reminder", "have_hour_time"}});
      final Map<TagCrossR, PlanListEntity> _result = new LinkedHashMap<TagCrossR, PlanListEntity>();
      while(_cursor.moveToNext()) {
        final TagCrossR _key;
        final int _tmpId;
        _tmpId = _cursor.getInt(_columnIndexOfCrossRef[0][0]);
        final int _tmpTagId;
        _tmpTagId = _cursor.getInt(_columnIndexOfCrossRef[0][1]);
        _key = new TagCrossR(_tmpId,_tmpTagId);
        final PlanListEntity _value;
        // The link maps to a null plan only when all 17 plan columns are null; a single non-null
        // column is enough to build a full entity.
        if (_cursor.isNull(_columnIndexOfCrossRef[1][0]) && _cursor.isNull(_columnIndexOfCrossRef[1][1]) && _cursor.isNull(_columnIndexOfCrossRef[1][2]) && _cursor.isNull(_columnIndexOfCrossRef[1][3]) && _cursor.isNull(_columnIndexOfCrossRef[1][4]) && _cursor.isNull(_columnIndexOfCrossRef[1][5]) && _cursor.isNull(_columnIndexOfCrossRef[1][6]) && _cursor.isNull(_columnIndexOfCrossRef[1][7]) && _cursor.isNull(_columnIndexOfCrossRef[1][8]) && _cursor.isNull(_columnIndexOfCrossRef[1][9]) && _cursor.isNull(_columnIndexOfCrossRef[1][10]) && _cursor.isNull(_columnIndexOfCrossRef[1][11]) && _cursor.isNull(_columnIndexOfCrossRef[1][12]) && _cursor.isNull(_columnIndexOfCrossRef[1][13]) && _cursor.isNull(_columnIndexOfCrossRef[1][14]) && _cursor.isNull(_columnIndexOfCrossRef[1][15]) && _cursor.isNull(_columnIndexOfCrossRef[1][16])) {
          _result.put(_key, null);
          continue;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][0])) {
            _tmpId_1 = null;
          } else {
            // Boxed as Integer, so a null column gives a null id.
            _tmpId_1 = _cursor.getInt(_columnIndexOfCrossRef[1][0]);
          }
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_columnIndexOfCrossRef[1][1]);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_columnIndexOfCrossRef[1][2]);
          final boolean _tmpIsAllDone;
          final int _tmp;
          _tmp = _cursor.getInt(_columnIndexOfCrossRef[1][3]);
          // Flags are stored as integers: 0 reads as false and any other value, such as 1, reads
          // as true.
          _tmpIsAllDone = _tmp != 0;
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_columnIndexOfCrossRef[1][4]);
          final boolean _tmpIsTop;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_columnIndexOfCrossRef[1][5]);
          _tmpIsTop = _tmp_1 != 0;
          final String _tmpTitle;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][6])) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_columnIndexOfCrossRef[1][6]);
          }
          final String _tmpBeanString;
          _tmpBeanString = _cursor.getString(_columnIndexOfCrossRef[1][7]);
          final Integer _tmpWidgetId;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][8])) {
            _tmpWidgetId = null;
          } else {
            _tmpWidgetId = _cursor.getInt(_columnIndexOfCrossRef[1][8]);
          }
          final Long _tmpCalendarEventId;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][9])) {
            _tmpCalendarEventId = null;
          } else {
            _tmpCalendarEventId = _cursor.getLong(_columnIndexOfCrossRef[1][9]);
          }
          final Long _tmpExecutionTime;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][10])) {
            _tmpExecutionTime = null;
          } else {
            _tmpExecutionTime = _cursor.getLong(_columnIndexOfCrossRef[1][10]);
          }
          final String _tmpRepeatRule;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][11])) {
            _tmpRepeatRule = null;
          } else {
            _tmpRepeatRule = _cursor.getString(_columnIndexOfCrossRef[1][11]);
          }
          final Long _tmpCategoryId;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][12])) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_columnIndexOfCrossRef[1][12]);
          }
          final Integer _tmpParentId;
          if (_cursor.isNull(_columnIndexOfCrossRef[1][13])) {
            _tmpParentId = null;
          } else {
            _tmpParentId = _cursor.getInt(_columnIndexOfCrossRef[1][13]);
          }
          final int _tmpPlanLevel;
          _tmpPlanLevel = _cursor.getInt(_columnIndexOfCrossRef[1][14]);
          final boolean _tmpHaveReminder;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_columnIndexOfCrossRef[1][15]);
          _tmpHaveReminder = _tmp_2 != 0;
          final boolean _tmpHaveHourTime;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_columnIndexOfCrossRef[1][16]);
          _tmpHaveHourTime = _tmp_3 != 0;
          // The arguments follow the order of the column list given to the resolver, so a change
          // to the entity's constructor or its columns must change both together.
          _value = new PlanListEntity(_tmpId_1,_tmpTime,_tmpCreateTime,_tmpIsAllDone,_tmpPosition,_tmpIsTop,_tmpTitle,_tmpBeanString,_tmpWidgetId,_tmpCalendarEventId,_tmpExecutionTime,_tmpRepeatRule,_tmpCategoryId,_tmpParentId,_tmpPlanLevel,_tmpHaveReminder,_tmpHaveHourTime);
        }
        // When several rows produce equal keys, the first row wins and later ones are dropped;
        // which keys count as equal depends on TagCrossR's equality.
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

  // Empty because every column is read with plain cursor getters and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
