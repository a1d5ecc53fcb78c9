/*
 * Builds the Room database behind DataBaseManager: it supplies the open helper that creates,
 * drops, and checks eight tables, the invalidation tracker that watches those same tables, and
 * lazily built DAO objects. When the database opens, Room's RoomOpenHelper calls the anonymous
 * delegate. On a fresh file it calls createAllTables. On an existing file it runs migrations and
 * then onValidateSchema, which compares the live schema with the expected one. The table names
 * appear in several places: the CREATE, DROP and DELETE statements, the validation maps, and the
 * tracker list. They must stay in step, or an open fails or clearing and tracking skip a table.
 */
package com.za.marknote.dataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.za.marknote.dataBase.dao.TagCChecklistDao;
import com.za.marknote.dataBase.dao.TagCChecklistDao_Impl;
import com.za.marknote.dataBase.dao.TagCChecklistMTDao;
import com.za.marknote.dataBase.dao.TagCChecklistMTDao_Impl;
import com.za.marknote.dataBase.dao.TagCNoteDao;
import com.za.marknote.dataBase.dao.TagCNoteDao_Impl;
import com.za.marknote.dataBase.dao.TagCNoteMTDao;
import com.za.marknote.dataBase.dao.TagCNoteMTDao_Impl;
import com.za.marknote.dataBase.dao.TagDao;
import com.za.marknote.dataBase.dao.TagDao_Impl;
import com.za.marknote.dataBase.dao.TagMTDao;
import com.za.marknote.dataBase.dao.TagMTDao_Impl;
import com.za.marknote.note.dao.CategoryDao;
import com.za.marknote.note.dao.CategoryDao_Impl;
import com.za.marknote.note.dao.CategoryMainThreadDao;
import com.za.marknote.note.dao.CategoryMainThreadDao_Impl;
import com.za.marknote.note.dao.NoteDao;
import com.za.marknote.note.dao.NoteDao_Impl;
import com.za.marknote.note.dao.NoteMainThreadDao;
import com.za.marknote.note.dao.NoteMainThreadDao_Impl;
import com.za.marknote.planList.dao.CategoryPlanDao;
import com.za.marknote.planList.dao.CategoryPlanDao_Impl;
import com.za.marknote.planList.dao.CategoryPlanMainThreadDao;
import com.za.marknote.planList.dao.CategoryPlanMainThreadDao_Impl;
import com.za.marknote.planList.dao.PlanListDao;
import com.za.marknote.planList.dao.PlanListDao_Impl;
import com.za.marknote.planList.dao.PlanMainThreadDao;
import com.za.marknote.planList.dao.PlanMainThreadDao_Impl;
import com.za.marknote.planList.dao.RepeatDoneDao;
import com.za.marknote.planList.dao.RepeatDoneDao_Impl;
import com.za.marknote.planList.dao.RepeatDoneMainThreadDao;
import com.za.marknote.planList.dao.RepeatDoneMainThreadDao_Impl;
import com.za.marknote.worker.dao.NoteTrashDao;
import com.za.marknote.worker.dao.NoteTrashDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBaseManager_Impl extends DataBaseManager {
  // Each DAO field starts null and is filled once by its accessor below; volatile lets the
  // unlocked null check in the accessor see an instance another thread fully published inside the
  // synchronized block.
  private volatile NoteDao _noteDao;

  private volatile CategoryDao _categoryDao;

  private volatile PlanListDao _planListDao;

  private volatile TagDao _tagDao;

  private volatile TagCChecklistDao _tagCChecklistDao;

  private volatile TagCNoteDao _tagCNoteDao;

  private volatile NoteTrashDao _noteTrashDao;

  private volatile CategoryPlanDao _categoryPlanDao;

  private volatile RepeatDoneDao _repeatDoneDao;

  private volatile NoteMainThreadDao _noteMainThreadDao;

  private volatile PlanMainThreadDao _planMainThreadDao;

  private volatile CategoryMainThreadDao _categoryMainThreadDao;

  private volatile TagMTDao _tagMTDao;

  private volatile TagCNoteMTDao _tagCNoteMTDao;

  private volatile TagCChecklistMTDao _tagCChecklistMTDao;

  private volatile RepeatDoneMainThreadDao _repeatDoneMainThreadDao;

  private volatile CategoryPlanMainThreadDao _categoryPlanMainThreadDao;

  // Room calls this once while building the database; the helper it returns opens the file named
  // in config and routes its create, open and upgrade events through the delegate below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 21 passed to the delegate is the schema version Room compares with the version stored in
    // the file to decide between creating, migrating, or simply opening; the first hash string
    // after the delegate is the same one createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(21) {
      // Runs only when the file has no schema yet; every statement uses IF NOT EXISTS, so running
      // it over tables that already exist adds nothing and does not fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Columns declared NOT NULL here must show notNull true in onValidateSchema, and plain
        // nullable ones false; for example, `time` is NOT NULL and `category` is not, matching the
        // true and false flags in the NoteEntity map.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NoteEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `category` TEXT, `title` TEXT, `imageType` INTEGER, `imagePath` TEXT, `text` TEXT, `top` INTEGER NOT NULL, `colorStyle` INTEGER NOT NULL, `fontSize` INTEGER NOT NULL, `data` TEXT NOT NULL, `plan_list` TEXT, `widget_id` INTEGER, `have_audio` INTEGER NOT NULL, `have_video` INTEGER NOT NULL, `have_drawing` INTEGER NOT NULL, `calendar_event_id` INTEGER, `execution_time` INTEGER, `move_to_trash_time` INTEGER, `custom_background` TEXT, `is_hide` INTEGER NOT NULL, `category_id` INTEGER, `have_reminder` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `category` TEXT NOT NULL, `top` INTEGER NOT NULL, `widget_id` INTEGER)");
        // `create_time` carries DEFAULT 0, so rows inserted without it get 0; the validation map
        // repeats that default as the string "0", and dropping it from either side makes
        // validation report a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PlanListEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `create_time` INTEGER NOT NULL DEFAULT 0, `is_all_done` INTEGER NOT NULL, `position` INTEGER NOT NULL, `is_top` INTEGER NOT NULL, `title` TEXT, `bean_string` TEXT NOT NULL, `widget_id` INTEGER, `calendar_event_id` INTEGER, `execution_time` INTEGER, `repeat_rule` TEXT, `category_id` INTEGER, `parent_id` INTEGER, `plan_level` INTEGER NOT NULL, `have_reminder` INTEGER NOT NULL, `have_hour_time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`tagId` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `tag_name` TEXT NOT NULL, `note_list_widget_id` INTEGER, `plan_list_widget_id` INTEGER)");
        // Both link tables use a two-column primary key, so the same (id, tagId) pair can be
        // stored only once; a second insert of the same pair conflicts instead of adding a
        // duplicate row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tag_cross_ref` (`id` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`id`, `tagId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tag_cross_note` (`id` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`id`, `tagId`))");
        // `list_index` has DEFAULT 0 like `create_time` above, and the checklist_category
        // validation map mirrors it with the default "0".
        db.execSQL("CREATE TABLE IF NOT EXISTS `checklist_category` (`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT, `name_category` TEXT NOT NULL, `time` INTEGER NOT NULL, `plan_list_widget_id` INTEGER, `list_index` INTEGER NOT NULL DEFAULT 0)");
        // One row per checklist_id and calendar day; the four-column key stops the same day from
        // being recorded twice for the same checklist_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `repeat_plan_done_info` (`checklist_id` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day_of_month` INTEGER NOT NULL, PRIMARY KEY(`checklist_id`, `year`, `month`, `day_of_month`))");
        // room_master_table is where Room keeps the schema identity it checks on later opens; it
        // is not in the DROP, DELETE or tracker lists, so clearing data leaves it intact.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under id 42, so rerunning this statement overwrites
        // the stored hash instead of failing on the primary key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f93453fe8ed7163465d5546298ceb2d')");
      }

      // Room calls this during a destructive migration; it removes the eight data tables and then
      // notifies any registered callbacks so they can react before the tables are created again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `NoteEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CategoryEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PlanListEntity`");
        db.execSQL("DROP TABLE IF EXISTS `tag`");
        db.execSQL("DROP TABLE IF EXISTS `tag_cross_ref`");
        db.execSQL("DROP TABLE IF EXISTS `tag_cross_note`");
        db.execSQL("DROP TABLE IF EXISTS `checklist_category`");
        db.execSQL("DROP TABLE IF EXISTS `repeat_plan_done_info`");
        // mCallbacks is the callback list inherited from RoomDatabase and may be null when none
        // were registered, so every loop here first checks for null.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a brand-new file; it only forwards the event to registered
      // callbacks in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open after creation or migration has finished, so the tables exist when the
      // callbacks see the database.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The open database is stored and the invalidation tracker is set up on it before user
        // callbacks run, so queries or observers started inside a callback already have both in
        // place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before any migration step, Room's DBUtil removes its FTS sync triggers from the database
      // being migrated.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migration here; the schema check happens separately in
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table, reads the real one from the database, and
      // returns a failed result at the first table that differs; the message shows both the
      // expected and the found form so the mismatch can be seen. Tables after the first mismatch
      // are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The 23 passed in is only the map's starting capacity, equal to the number of NoteEntity
        // columns put below.
        final HashMap<String, TableInfo.Column> _columnsNoteEntity = new HashMap<String, TableInfo.Column>(23);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 when
        // the column is not part of it), default value as SQL text, and where the definition came
        // from; `id` is key position 1 and nullable because the CREATE statement gives no NOT NULL
        // for it.
        _columnsNoteEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("imageType", new TableInfo.Column("imageType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("colorStyle", new TableInfo.Column("colorStyle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("fontSize", new TableInfo.Column("fontSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("plan_list", new TableInfo.Column("plan_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("have_audio", new TableInfo.Column("have_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("have_video", new TableInfo.Column("have_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("have_drawing", new TableInfo.Column("have_drawing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("calendar_event_id", new TableInfo.Column("calendar_event_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("execution_time", new TableInfo.Column("execution_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("move_to_trash_time", new TableInfo.Column("move_to_trash_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("custom_background", new TableInfo.Column("custom_background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("is_hide", new TableInfo.Column("is_hide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNoteEntity.put("have_reminder", new TableInfo.Column("have_reminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table here declares foreign keys or indices, so these sets stay empty; adding either
        // to a CREATE statement without listing it here makes equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNoteEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNoteEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNoteEntity = new TableInfo("NoteEntity", _columnsNoteEntity, _foreignKeysNoteEntity, _indicesNoteEntity);
        // TableInfo.read fetches the live table's columns, foreign keys and indices from SQLite so
        // they can be compared with the expected definition.
        final TableInfo _existingNoteEntity = TableInfo.read(db, "NoteEntity");
        // Equality covers the table name, columns, foreign keys and indices; any renamed column,
        // changed type or nullability, or changed default leads to the failed result below.
        if (!_infoNoteEntity.equals(_existingNoteEntity)) {
          // The text before the first newline gives the table name and the entity class it maps
          // to, followed by the expected and found definitions for comparison.
          return new RoomOpenHelper.ValidationResult(false, "NoteEntity(com.za.marknote.dataBase.entity.NoteEntity).\n"
                  + " Expected:\n" + _infoNoteEntity + "\n"
                  + " Found:\n" + _existingNoteEntity);
        }
        // CategoryEntity is checked only after NoteEntity has passed; the same build, read and
        // compare pattern repeats for each table in turn.
        final HashMap<String, TableInfo.Column> _columnsCategoryEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsCategoryEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryEntity.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryEntity.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryEntity.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryEntity = new TableInfo("CategoryEntity", _columnsCategoryEntity, _foreignKeysCategoryEntity, _indicesCategoryEntity);
        final TableInfo _existingCategoryEntity = TableInfo.read(db, "CategoryEntity");
        if (!_infoCategoryEntity.equals(_existingCategoryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryEntity(com.za.marknote.dataBase.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategoryEntity + "\n"
                  + " Found:\n" + _existingCategoryEntity);
        }
        // PlanListEntity has 17 columns; `parent_id` and `plan_level` are stored next to
        // `category_id`, and only the CREATE statement and this map describe their layout.
        final HashMap<String, TableInfo.Column> _columnsPlanListEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsPlanListEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "0" must match the `DEFAULT 0` in the CREATE statement text; a column
        // without a default is described with null here.
        _columnsPlanListEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("is_all_done", new TableInfo.Column("is_all_done", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("bean_string", new TableInfo.Column("bean_string", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("calendar_event_id", new TableInfo.Column("calendar_event_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("execution_time", new TableInfo.Column("execution_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("repeat_rule", new TableInfo.Column("repeat_rule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("plan_level", new TableInfo.Column("plan_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("have_reminder", new TableInfo.Column("have_reminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlanListEntity.put("have_hour_time", new TableInfo.Column("have_hour_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlanListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlanListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlanListEntity = new TableInfo("PlanListEntity", _columnsPlanListEntity, _foreignKeysPlanListEntity, _indicesPlanListEntity);
        final TableInfo _existingPlanListEntity = TableInfo.read(db, "PlanListEntity");
        if (!_infoPlanListEntity.equals(_existingPlanListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PlanListEntity(com.za.marknote.dataBase.entity.PlanListEntity).\n"
                  + " Expected:\n" + _infoPlanListEntity + "\n"
                  + " Found:\n" + _existingPlanListEntity);
        }
        // The tag table's key column is `tagId` rather than `id`, and that name is reused as the
        // second key column of both link tables.
        final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(5);
        _columnsTag.put("tagId", new TableInfo.Column("tagId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("tag_name", new TableInfo.Column("tag_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("note_list_widget_id", new TableInfo.Column("note_list_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTag.put("plan_list_widget_id", new TableInfo.Column("plan_list_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTag = new TableInfo("tag", _columnsTag, _foreignKeysTag, _indicesTag);
        final TableInfo _existingTag = TableInfo.read(db, "tag");
        if (!_infoTag.equals(_existingTag)) {
          return new RoomOpenHelper.ValidationResult(false, "tag(com.za.marknote.dataBase.entity.TagEntity).\n"
                  + " Expected:\n" + _infoTag + "\n"
                  + " Found:\n" + _existingTag);
        }
        // Capacity 2 matches the two columns of the link table, both non-null and both part of the
        // primary key.
        final HashMap<String, TableInfo.Column> _columnsTagCrossRef = new HashMap<String, TableInfo.Column>(2);
        // Key positions 1 and 2 give the order of PRIMARY KEY(`id`, `tagId`); swapping them here
        // without changing the CREATE statement would fail validation.
        _columnsTagCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagCrossRef.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagCrossRef = new TableInfo("tag_cross_ref", _columnsTagCrossRef, _foreignKeysTagCrossRef, _indicesTagCrossRef);
        final TableInfo _existingTagCrossRef = TableInfo.read(db, "tag_cross_ref");
        if (!_infoTagCrossRef.equals(_existingTagCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "tag_cross_ref(com.za.marknote.dataBase.entity.crossRef.TagCrossR).\n"
                  + " Expected:\n" + _infoTagCrossRef + "\n"
                  + " Found:\n" + _existingTagCrossRef);
        }
        // tag_cross_note has the same two-column layout as tag_cross_ref but is checked as a
        // separate table and maps to a different entity class.
        final HashMap<String, TableInfo.Column> _columnsTagCrossNote = new HashMap<String, TableInfo.Column>(2);
        _columnsTagCrossNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagCrossNote.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagCrossNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagCrossNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagCrossNote = new TableInfo("tag_cross_note", _columnsTagCrossNote, _foreignKeysTagCrossNote, _indicesTagCrossNote);
        final TableInfo _existingTagCrossNote = TableInfo.read(db, "tag_cross_note");
        if (!_infoTagCrossNote.equals(_existingTagCrossNote)) {
          return new RoomOpenHelper.ValidationResult(false, "tag_cross_note(com.za.marknote.dataBase.entity.crossRef.TagCrossNote).\n"
                  + " Expected:\n" + _infoTagCrossNote + "\n"
                  + " Found:\n" + _existingTagCrossNote);
        }
        // checklist_category uses `categoryId` as its auto-increment key, so that column is
        // nullable with key position 1, as `id` is in the other single-key tables.
        final HashMap<String, TableInfo.Column> _columnsChecklistCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsChecklistCategory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklistCategory.put("name_category", new TableInfo.Column("name_category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklistCategory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecklistCategory.put("plan_list_widget_id", new TableInfo.Column("plan_list_widget_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `list_index` is not-null with default "0", matching the CREATE statement's DEFAULT 0.
        _columnsChecklistCategory.put("list_index", new TableInfo.Column("list_index", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecklistCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChecklistCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChecklistCategory = new TableInfo("checklist_category", _columnsChecklistCategory, _foreignKeysChecklistCategory, _indicesChecklistCategory);
        final TableInfo _existingChecklistCategory = TableInfo.read(db, "checklist_category");
        if (!_infoChecklistCategory.equals(_existingChecklistCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "checklist_category(com.za.marknote.dataBase.entity.ChecklistCategoryEntity).\n"
                  + " Expected:\n" + _infoChecklistCategory + "\n"
                  + " Found:\n" + _existingChecklistCategory);
        }
        // All four columns are not-null and make up the key, in positions 1 to 4: checklist_id,
        // year, month, day_of_month.
        final HashMap<String, TableInfo.Column> _columnsRepeatPlanDone = new HashMap<String, TableInfo.Column>(4);
        _columnsRepeatPlanDone.put("checklist_id", new TableInfo.Column("checklist_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatPlanDone.put("year", new TableInfo.Column("year", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatPlanDone.put("month", new TableInfo.Column("month", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatPlanDone.put("day_of_month", new TableInfo.Column("day_of_month", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRepeatPlanDone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRepeatPlanDone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRepeatPlanDone = new TableInfo("repeat_plan_done_info", _columnsRepeatPlanDone, _foreignKeysRepeatPlanDone, _indicesRepeatPlanDone);
        final TableInfo _existingRepeatPlanDone = TableInfo.read(db, "repeat_plan_done_info");
        if (!_infoRepeatPlanDone.equals(_existingRepeatPlanDone)) {
          return new RoomOpenHelper.ValidationResult(false, "repeat_plan_done_info(com.za.marknote.dataBase.entity.RepeatDoneEntity).\n"
                  + " Expected:\n" + _infoRepeatPlanDone + "\n"
                  + " Found:\n" + _existingRepeatPlanDone);
        }
        // Reached only when all eight tables matched, so Room carries on opening the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f93453fe8ed7163465d5546298ceb2d", "edad7050132c1fed22cbba3af280053c");
    // The callback built above goes into the SQLite configuration together with the context and
    // database name from Room's config; the factory in config then creates the actual helper from
    // it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Room uses this tracker to tell observers when one of the listed tables changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema above declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The eight names match the tables created above; a table left off this list would not notify
    // observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NoteEntity","CategoryEntity","PlanListEntity","tag","tag_cross_ref","tag_cross_note","checklist_category","repeat_plan_done_info");
  }

  // Deletes every row from the eight data tables but keeps the tables and the room_master_table
  // row.
  @Override
  public void clearAllTables() {
    // Fails at once when called on the main thread, before any database work has begun.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes run in a single transaction, so a failure part way through rolls back the
    // earlier deletes and no table is left partly cleared.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `NoteEntity`");
      _db.execSQL("DELETE FROM `CategoryEntity`");
      _db.execSQL("DELETE FROM `PlanListEntity`");
      _db.execSQL("DELETE FROM `tag`");
      _db.execSQL("DELETE FROM `tag_cross_ref`");
      _db.execSQL("DELETE FROM `tag_cross_note`");
      _db.execSQL("DELETE FROM `checklist_category`");
      _db.execSQL("DELETE FROM `repeat_plan_done_info`");
      // Marks the transaction as successful so that endTransaction commits it; if any delete
      // throws, this line is skipped and the deletes are rolled back.
      super.setTransactionSuccessful();
    } finally {
      // The transaction is always closed, even after an exception, before the cleanup steps below.
      super.endTransaction();
      // A full WAL checkpoint writes the logged changes into the main file before VACUUM compacts
      // it; the returned cursor is closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the 17 DAO interfaces to the converter classes its implementation reports
  // needing, so Room can check those converters are available when the database is built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NoteDao.class, NoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlanListDao.class, PlanListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagCChecklistDao.class, TagCChecklistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagCNoteDao.class, TagCNoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteTrashDao.class, NoteTrashDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryPlanDao.class, CategoryPlanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RepeatDoneDao.class, RepeatDoneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NoteMainThreadDao.class, NoteMainThreadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlanMainThreadDao.class, PlanMainThreadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryMainThreadDao.class, CategoryMainThreadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagMTDao.class, TagMTDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagCNoteMTDao.class, TagCNoteMTDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagCChecklistMTDao.class, TagCChecklistMTDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RepeatDoneMainThreadDao.class, RepeatDoneMainThreadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryPlanMainThreadDao.class, CategoryPlanMainThreadDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so an empty set is returned.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // autoMigrationSpecsMap is not read because the single migration added below is built without
  // any spec.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // DataBaseManager_AutoMigration_18_19_Impl is the only auto migration supplied; Room applies
    // it together with any migrations registered on its builder.
    _autoMigrations.add(new DataBaseManager_AutoMigration_18_19_Impl());
    return _autoMigrations;
  }

  // Every DAO accessor below follows the same pattern: a fast unlocked read, then a second null
  // check under the instance lock, so at most one implementation is ever built for each field,
  // even when several threads call at once.
  @Override
  public NoteDao noteDao() {
    // Once the field is set, later calls take this branch and return without locking.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      // Two threads may both see null above; the lock together with the second check ensures only
      // the first thread constructs the DAO, and the second returns that same object.
      synchronized(this) {
        // Each implementation receives this database instance, which it uses to run its queries.
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public PlanListDao planListDao() {
    if (_planListDao != null) {
      return _planListDao;
    } else {
      synchronized(this) {
        if(_planListDao == null) {
          _planListDao = new PlanListDao_Impl(this);
        }
        return _planListDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  // CRTagDao returns the object held in _tagCChecklistDao and builds a TagCChecklistDao_Impl, even
  // though the method name and the field name differ.
  @Override
  public TagCChecklistDao CRTagDao() {
    if (_tagCChecklistDao != null) {
      return _tagCChecklistDao;
    } else {
      synchronized(this) {
        if(_tagCChecklistDao == null) {
          _tagCChecklistDao = new TagCChecklistDao_Impl(this);
        }
        return _tagCChecklistDao;
      }
    }
  }

  @Override
  public TagCNoteDao tagCNoteDao() {
    if (_tagCNoteDao != null) {
      return _tagCNoteDao;
    } else {
      synchronized(this) {
        if(_tagCNoteDao == null) {
          _tagCNoteDao = new TagCNoteDao_Impl(this);
        }
        return _tagCNoteDao;
      }
    }
  }

  @Override
  public NoteTrashDao noteTrashDao() {
    if (_noteTrashDao != null) {
      return _noteTrashDao;
    } else {
      synchronized(this) {
        if(_noteTrashDao == null) {
          _noteTrashDao = new NoteTrashDao_Impl(this);
        }
        return _noteTrashDao;
      }
    }
  }

  @Override
  public CategoryPlanDao categoryPlanDao() {
    if (_categoryPlanDao != null) {
      return _categoryPlanDao;
    } else {
      synchronized(this) {
        if(_categoryPlanDao == null) {
          _categoryPlanDao = new CategoryPlanDao_Impl(this);
        }
        return _categoryPlanDao;
      }
    }
  }

  @Override
  public RepeatDoneDao repeatDoneDao() {
    if (_repeatDoneDao != null) {
      return _repeatDoneDao;
    } else {
      synchronized(this) {
        if(_repeatDoneDao == null) {
          _repeatDoneDao = new RepeatDoneDao_Impl(this);
        }
        return _repeatDoneDao;
      }
    }
  }

  @Override
  public NoteMainThreadDao noteMainThreadDao() {
    if (_noteMainThreadDao != null) {
      return _noteMainThreadDao;
    } else {
      synchronized(this) {
        if(_noteMainThreadDao == null) {
          _noteMainThreadDao = new NoteMainThreadDao_Impl(this);
        }
        return _noteMainThreadDao;
      }
    }
  }

  @Override
  public PlanMainThreadDao planMainThreadDao() {
    if (_planMainThreadDao != null) {
      return _planMainThreadDao;
    } else {
      synchronized(this) {
        if(_planMainThreadDao == null) {
          _planMainThreadDao = new PlanMainThreadDao_Impl(this);
        }
        return _planMainThreadDao;
      }
    }
  }

  @Override
  public CategoryMainThreadDao categoryMainThreadDao() {
    if (_categoryMainThreadDao != null) {
      return _categoryMainThreadDao;
    } else {
      synchronized(this) {
        if(_categoryMainThreadDao == null) {
          _categoryMainThreadDao = new CategoryMainThreadDao_Impl(this);
        }
        return _categoryMainThreadDao;
      }
    }
  }

  // tagMainThreadDao is backed by the _tagMTDao field and TagMTDao_Impl; the accessor name and the
  // field name differ here as well.
  @Override
  public TagMTDao tagMainThreadDao() {
    if (_tagMTDao != null) {
      return _tagMTDao;
    } else {
      synchronized(this) {
        if(_tagMTDao == null) {
          _tagMTDao = new TagMTDao_Impl(this);
        }
        return _tagMTDao;
      }
    }
  }

  @Override
  public TagCNoteMTDao tagCNoteMainThreadDao() {
    if (_tagCNoteMTDao != null) {
      return _tagCNoteMTDao;
    } else {
      synchronized(this) {
        if(_tagCNoteMTDao == null) {
          _tagCNoteMTDao = new TagCNoteMTDao_Impl(this);
        }
        return _tagCNoteMTDao;
      }
    }
  }

  // tagCPlanMTDao returns the TagCChecklistMTDao instance stored in _tagCChecklistMTDao.
  @Override
  public TagCChecklistMTDao tagCPlanMTDao() {
    if (_tagCChecklistMTDao != null) {
      return _tagCChecklistMTDao;
    } else {
      synchronized(this) {
        if(_tagCChecklistMTDao == null) {
          _tagCChecklistMTDao = new TagCChecklistMTDao_Impl(this);
        }
        return _tagCChecklistMTDao;
      }
    }
  }

  @Override
  public RepeatDoneMainThreadDao repeatDoneMainThreadDao() {
    if (_repeatDoneMainThreadDao != null) {
      return _repeatDoneMainThreadDao;
    } else {
      synchronized(this) {
        if(_repeatDoneMainThreadDao == null) {
          _repeatDoneMainThreadDao = new RepeatDoneMainThreadDao_Impl(this);
        }
        return _repeatDoneMainThreadDao;
      }
    }
  }

  // categoryPlanMTDao returns the CategoryPlanMainThreadDao stored in _categoryPlanMainThreadDao,
  // using the same locking pattern as noteDao.
  @Override
  public CategoryPlanMainThreadDao categoryPlanMTDao() {
    if (_categoryPlanMainThreadDao != null) {
      return _categoryPlanMainThreadDao;
    } else {
      synchronized(this) {
        if(_categoryPlanMainThreadDao == null) {
          _categoryPlanMainThreadDao = new CategoryPlanMainThreadDao_Impl(this);
        }
        return _categoryPlanMainThreadDao;
      }
    }
  }
}
