/*
 * Blocking, write-only counterpart of RepeatDoneDao_Impl: it inserts and deletes done records in
 * repeat_plan_done_info on the calling thread, using the same OR REPLACE insert and four-column
 * delete. Each call first checks that it is not inside a suspending transaction, then wraps the
 * whole array in one transaction, so all elements are committed or rolled back together.
 */
package com.za.marknote.planList.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.za.marknote.dataBase.entity.RepeatDoneEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RepeatDoneMainThreadDao_Impl implements RepeatDoneMainThreadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RepeatDoneEntity> __insertionAdapterOfRepeatDoneEntity;

  private final EntityDeletionOrUpdateAdapter<RepeatDoneEntity> __deletionAdapterOfRepeatDoneEntity;

  public RepeatDoneMainThreadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRepeatDoneEntity = new EntityInsertionAdapter<RepeatDoneEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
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
  }

  @Override
  public void insert(final RepeatDoneEntity... repeatDoneEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and the inserts already made in
      // this call are rolled back.
      __insertionAdapterOfRepeatDoneEntity.insert(repeatDoneEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RepeatDoneEntity... repeatDoneEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is deleted by its full plan id and date; an entity with no stored match
      // changes nothing.
      __deletionAdapterOfRepeatDoneEntity.handleMultiple(repeatDoneEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because no type converters are needed for these integer columns.
    return Collections.emptyList();
  }
}
