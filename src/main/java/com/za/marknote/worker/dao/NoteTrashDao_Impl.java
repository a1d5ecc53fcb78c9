/*
 * Provides the Room data-access code for trashed notes. delete and deleteByParentId each run one
 * write statement inside their own transaction on the shared db, and getNeedDelete reads, outside
 * any transaction, every NoteEntity whose move_to_trash_time is before a cutoff, building one
 * entity per cursor row. The deletion adapter and the shared delete statement are built once in
 * the constructor and bound to that same database, then reused on every call.
 */
package com.za.marknote.worker.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteTrashDao_Impl implements NoteTrashDao {
    // Database handle shared by all three methods, used for the transactions, the thread
    // assertions and the read query.
    private final RoomDatabase db;

    // Compiles the delete-by-id statement once and binds one entity at a time, so delete can
    // remove many rows with one compiled statement.
    private final EntityDeletionOrUpdateAdapter<NoteEntity> deletionAdapterOfNoteEntity;

    // Reusable compiled statement for deleteByParentId; it must be released after each use so
    // later calls can acquire it again.
    private final SharedSQLiteStatement preparedStmtOfDeleteByParentId;

    public NoteTrashDao_Impl(final RoomDatabase db) {
        this.db = db;
        this.deletionAdapterOfNoteEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(db) {
            @Override
            protected String createQuery() {
                // The single placeholder is the entity's id, so a delete matches at most the one
                // row with that primary key.
                return "DELETE FROM `NoteEntity` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final NoteEntity entity) {
                // A note without an id binds NULL, and since `id = NULL` is never true in SQL,
                // such an entity deletes nothing and raises no error.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        this.preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The one placeholder is filled from parentId on each call, and every
                // tag_cross_note row whose id equals it is removed.
                final String query = "DELETE FROM tag_cross_note WHERE id =?";
                return query;
            }
        };
    }

    @Override
    public void delete(final NoteEntity... noteEntity) {
        // Room throws here if the calling thread is inside a coroutine-based transaction, where
        // running this blocking write directly is not allowed.
        db.assertNotSuspendingTransaction();
        // All given entities are deleted in one transaction, so if any bind or execute throws,
        // endTransaction rolls back every delete made so far.
        db.beginTransaction();
        try {
            // Runs the statement once per entity; for ids 4, null and 9 the rows with ids 4 and 9
            // are removed. An empty argument commits an empty transaction.
            deletionAdapterOfNoteEntity.handleMultiple(noteEntity);
            // Only marked successful after every delete ran; without this, endTransaction would
            // roll the whole batch back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteByParentId(final long parentId) {
        db.assertNotSuspendingTransaction();
        // Acquires the shared statement or, if another caller already holds it, a fresh one; the
        // outer finally always hands it back.
        final SupportSQLiteStatement stmt = preparedStmtOfDeleteByParentId.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction opens, so a bind failure still reaches the
        // release in the outer finally.
        stmt.bindLong(_argIndex, parentId);
        try {
            db.beginTransaction();
            try {
                // The count of deleted rows is returned by this call but ignored, so deleting zero
                // rows is not reported.
                stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            preparedStmtOfDeleteByParentId.release(stmt);
        }
    }

    @Override
    public List<NoteEntity> getNeedDelete(final long lastTime) {
        // Strict less-than: with lastTime 1000 a note trashed at 999 is returned but one at 1000
        // is not, and rows whose move_to_trash_time is NULL never match.
        final String _sql = "SELECT * FROM NoteEntity WHERE move_to_trash_time <?";
        // Takes a pooled query object sized for one bound argument; it goes back to the pool in
        // the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lastTime);
        db.assertNotSuspendingTransaction();
        // Runs the query directly on the database without copying the cursor and without a
        // cancellation signal, so the cursor must be closed here.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, and the lookup throws
            // if a column is absent from the result.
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
            final int _cursorIndexOfMoveToTrashTime = CursorUtil.getColumnIndexOrThrow(_cursor, "move_to_trash_time");
            final int _cursorIndexOfCustomBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_background");
            final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hide");
            // The category_id column supplies the parent id passed to the NoteEntity constructor.
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfHaveReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "have_reminder");
            // Presized to the row count, so an empty result yields an empty list rather than null.
            final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoteEntity _item;
                final Long _tmpId;
                // Nullable columns are checked with isNull first and stored as boxed values, so a
                // SQL NULL becomes Java null instead of 0.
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
                // Booleans are stored as integers, and any nonzero value counts as true, so 2 maps
                // to true and only 0 maps to false.
                _tmpTop = _tmp != 0;
                final int _tmpColorStyle;
                _tmpColorStyle = _cursor.getInt(_cursorIndexOfColorStyle);
                final int _tmpFontSize;
                _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
                final String _tmpData;
                // Unlike the nullable text columns, data is read without a NULL check.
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
                final Long _tmpMoveToTrashTime;
                if (_cursor.isNull(_cursorIndexOfMoveToTrashTime)) {
                    _tmpMoveToTrashTime = null;
                } else {
                    _tmpMoveToTrashTime = _cursor.getLong(_cursorIndexOfMoveToTrashTime);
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
                final Long _tmpParentId;
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _tmpParentId = null;
                } else {
                    _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                }
                final boolean _tmpHaveReminder;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfHaveReminder);
                _tmpHaveReminder = _tmp_5 != 0;
                // Arguments are passed by position, so their order must match the NoteEntity
                // constructor's parameter order exactly.
                _item = new NoteEntity(_tmpId,_tmpTime,_tmpCategory,_tmpTitle,_tmpImageType,_tmpImagePath,_tmpText,_tmpTop,_tmpColorStyle,_tmpFontSize,_tmpData,_tmpPlanList,_tmpWidgetId,_tmpHaveAudio,_tmpHaveVideo,_tmpHaveDrawing,_tmpCalendarEventId,_tmpExecutionTime,_tmpMoveToTrashTime,_tmpCustomBackground,_tmpIsHide,_tmpParentId,_tmpHaveReminder);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally frees both even when
            // reading a column or building an entity throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because every column maps directly to a primitive, a boxed number or a
    // String, so this DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
