/*
 * Room migration from schema 18 to 19 that adds a required integer list_index column to
 * checklist_category, and existing rows receive 0 through the column default.
 */
package com.za.marknote.dataBase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("ALL")
final class DataBaseManager_AutoMigration_18_19_Impl extends Migration {
  public DataBaseManager_AutoMigration_18_19_Impl() {
    super(18, 19);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `checklist_category` ADD COLUMN `list_index` INTEGER NOT NULL DEFAULT 0");
  }
}
