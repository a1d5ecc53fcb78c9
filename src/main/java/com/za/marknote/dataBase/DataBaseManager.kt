/*
 * Defines the app's Room database for notes, plans and checklists, categories, repeat-done records
 * and tags, with one DAO accessor per data area and separate main-thread DAOs for several of them.
 * getInstance lazily creates one shared instance through buildDatabase, which registers the schema
 * migrations. Each migration moves the SQLite schema forward one version with raw SQL, and Room
 * runs the registered steps in version order when it opens an older file. Some steps also rewrite
 * existing rows: they split JSON-stored plan items into child rows, re-key categories and link
 * notes to them by id, and back-fill new flag columns.
 */
package com.za.marknote.dataBase

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.za.marknote.dataBase.dao.TagCChecklistDao
import com.za.marknote.dataBase.dao.TagCChecklistMTDao
import com.za.marknote.dataBase.dao.TagCNoteDao
import com.za.marknote.dataBase.dao.TagCNoteMTDao
import com.za.marknote.dataBase.dao.TagDao
import com.za.marknote.dataBase.dao.TagMTDao
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.dataBase.entity.RepeatDoneEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote
import com.za.marknote.dataBase.entity.crossRef.TagCrossR
import com.za.marknote.note.dao.CategoryDao
import com.za.marknote.note.dao.CategoryMainThreadDao
import com.za.marknote.note.dao.NoteDao
import com.za.marknote.note.dao.NoteMainThreadDao
import com.za.marknote.planList.bean.PlanItemOld
import com.za.marknote.planList.dao.CategoryPlanDao
import com.za.marknote.planList.dao.CategoryPlanMainThreadDao
import com.za.marknote.planList.dao.PlanListDao
import com.za.marknote.planList.dao.PlanMainThreadDao
import com.za.marknote.planList.dao.RepeatDoneDao
import com.za.marknote.planList.dao.RepeatDoneMainThreadDao
import com.za.marknote.worker.dao.NoteTrashDao

/**
 * The entity list and version 21 must match the schema that the migration chain produces. Raising
 * the version needs a new Migration that ends at the new number, added to buildDatabase, or Room
 * cannot upgrade an existing file.
 */
@Database(entities = [NoteEntity::class, CategoryEntity::class, PlanListEntity::class,ChecklistCategoryEntity::class,RepeatDoneEntity::class,
    TagEntity::class,TagCrossR::class,TagCrossNote::class], version = 21)
/**
 * Room generates the concrete subclass and implements every abstract accessor below, so callers
 * get DAOs only from an instance returned by getInstance.
 */
abstract class DataBaseManager : RoomDatabase() {
    abstract fun noteDao(): NoteDao
    abstract fun categoryDao(): CategoryDao
    abstract fun planListDao(): PlanListDao
    abstract fun categoryPlanDao() : CategoryPlanDao
    abstract fun categoryPlanMTDao() : CategoryPlanMainThreadDao
    abstract fun repeatDoneDao() : RepeatDoneDao
    abstract fun tagDao() : TagDao
    abstract fun CRTagDao() : TagCChecklistDao  // 清单/计划-标签 dao

    /**
     * The main-thread DAO variants can run on the UI thread only because buildDatabase calls
     * allowMainThreadQueries. Without that call, Room throws on main-thread database access.
     */
    abstract fun repeatDoneMainThreadDao() : RepeatDoneMainThreadDao

    abstract fun categoryMainThreadDao() : CategoryMainThreadDao

    abstract fun noteMainThreadDao() : NoteMainThreadDao

    abstract fun planMainThreadDao() : PlanMainThreadDao

    abstract fun tagMainThreadDao() : TagMTDao

    abstract fun tagCNoteDao() : TagCNoteDao

    abstract fun tagCNoteMainThreadDao() : TagCNoteMTDao

    abstract fun tagCPlanMTDao() : TagCChecklistMTDao

    abstract fun noteTrashDao(): NoteTrashDao

    companion object {
        @Volatile
        private var INSTANCE: DataBaseManager? = null

        // 定义从版本1到版本2的迁移
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Each migrate receives the database at its start version. Room chains the steps, so
            // one open can run several of them in sequence.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adding a nullable column with DEFAULT NULL leaves every existing note with no
                // plan_list value.
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN plan_list TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Later migrations add more columns to this table, so its final shape is this
                // definition plus every ALTER on PlanListEntity after it.
                database.execSQL("CREATE TABLE PlanListEntity(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`time` INTEGER NOT NULL,`is_all_done` INTEGER NOT NULL,`position` INTEGER NOT NULL,`is_top` INTEGER NOT NULL,`title` TEXT,`bean_string` TEXT NOT NULL)")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN widget_id INTEGER DEFAULT NULL")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The three ALTERs touch two tables, and all the added columns are nullable, so
                // existing rows get NULL in each.
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN widget_id INTEGER DEFAULT NULL")
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN calendar_event_id INTEGER DEFAULT NULL")
                database.execSQL("ALTER TABLE CategoryEntity ADD COLUMN widget_id INTEGER DEFAULT NULL")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite requires a non-null default when ALTER TABLE adds a NOT NULL column, so
                // every existing note gets have_audio 0.
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN have_audio INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * The composite primary key (id, tagId) in tag_cross_ref lets each pairing be stored once.
         * AUTOINCREMENT on tag keeps SQLite from reusing the id of a deleted tag.
         */
        private val V1_9_to_v2_0 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在PlanListEntity表中添加execution_time字段并支持为空
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN execution_time INTEGER DEFAULT NULL")

                // 创建tag_cross_ref表
                database.execSQL("CREATE TABLE tag_cross_ref(`id` INTEGER NOT NULL,`tagId` INTEGER NOT NULL,PRIMARY KEY(`id`,`tagId`))")

                // 创建tag表
                database.execSQL("CREATE TABLE tag(`tagId` INTEGER PRIMARY KEY AUTOINCREMENT,`time` INTEGER NOT NULL,`tag_name` TEXT NOT NULL)")

            }
        }
        private val V2_1_to_2_2 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在NoteEntity表中添加calendar_event_id、execution_time字段并支持为空
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN calendar_event_id INTEGER DEFAULT NULL")
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN execution_time INTEGER DEFAULT NULL")
            }
        }

        /**
         * tag_cross_note has the same two-column composite key as tag_cross_ref, so a given (id,
         * tagId) pair can exist only once.
         */
        private val VN2_6_to_2_7 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 创建tag_cross_note（note-tag cross-reference）表
                database.execSQL("CREATE TABLE tag_cross_note(`id` INTEGER NOT NULL,`tagId` INTEGER NOT NULL,PRIMARY KEY(`id`,`tagId`))")

                // 在tag表中添加note_list_widget_id并支持为空
                database.execSQL("ALTER TABLE tag ADD COLUMN note_list_widget_id INTEGER DEFAULT NULL")
            }
        }
        private val V2_7_to_2_8 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在NoteEntity表中添加move_to_trash_time并支持为空
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN move_to_trash_time INTEGER DEFAULT NULL")
            }
        }

        private val VN2_8_to_2_9 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在NoteEntity表中添加custom_background并支持为空
                // 在PlanListEntity表中添加repeat_rule并支持为空
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN custom_background TEXT DEFAULT NULL")
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN repeat_rule TEXT DEFAULT NULL")
            }
        }

        private val VN2_9_to_3 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在PlanListEntity表中添加category_id并支持为空
                // 创建checklist_category表
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN category_id INTEGER DEFAULT NULL")
                // Existing plans get category_id NULL here and are not assigned to any of the
                // seeded categories.
                database.execSQL("CREATE TABLE checklist_category(`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT,`name_category` TEXT NOT NULL,`time` INTEGER NOT NULL)")

                // 初始化分类
                val currentTimeMillis = System.currentTimeMillis()
                // VALUES is positional (categoryId, name_category, time). Explicit ids 1 to 3 move
                // the AUTOINCREMENT sequence, so later categories start at 4.
                database.execSQL("INSERT INTO checklist_category VALUES (1, 'Life',$currentTimeMillis)")
                database.execSQL("INSERT INTO checklist_category VALUES (2, 'Work',$currentTimeMillis)")
                database.execSQL("INSERT INTO checklist_category VALUES (3, 'Learn',$currentTimeMillis)")
            }
        }

        private val VN3_0_to_3_1 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 创建repeat_plan_done_info表
                database.execSQL("CREATE TABLE repeat_plan_done_info(`checklist_id` INTEGER NOT NULL,`year` INTEGER NOT NULL,`month` INTEGER NOT NULL,`day_of_month` INTEGER NOT NULL,PRIMARY KEY(`checklist_id`,`year`,`month`,`day_of_month`))")

                // 在PlanListEntity表中添加parent_id并支持为空
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN parent_id INTEGER DEFAULT NULL")

                // 查询PlanListEntity表中的数据
                val cursor = database.query("SELECT id,bean_string FROM PlanListEntity")

                // Every child row created by this migration gets this same time value.
                val currentTimeMillis = System.currentTimeMillis()
                // Each plan's bean_string JSON list becomes separate PlanListEntity rows that
                // point back to the plan. For example, plan 5 holding three items gains three rows
                // with positions 0, 1 and 2 and parent_id 5, and plan 5's bean_string becomes ''.
                while (cursor.moveToNext()) {
                    // 获取bean_string列的值
                    val beanString = cursor.getString(cursor.getColumnIndexOrThrow("bean_string"))

                    // 使用Gson库将beanString转换为List<PlanItemOld>
                    val planListOld: List<PlanItemOld> = Gson().fromJson(
                        beanString, object : TypeToken<List<PlanItemOld>>() {}.type
                    )

                    // A plan whose list is empty keeps its bean_string and gets no children.
                    if (planListOld.isNotEmpty()) {
                        // The parent id is read only when there is something to insert, and it
                        // links every child of this plan.
                        val parentId = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                        planListOld.forEachIndexed { index, planItemOld ->
                            // 插入新数据
                            val contentValues = ContentValues().apply {
                                put("time", currentTimeMillis)
                                // Each child's done state and title come from the old item. is_top
                                // is false for every child, and the list index becomes its
                                // position.
                                put("is_all_done", planItemOld.isDone)
                                put("position", index)
                                put("is_top", false)
                                put("title", planItemOld.text)
                                // bean_string is NOT NULL, so children store an empty string
                                // because they carry no item list of their own.
                                put("bean_string", "")
                                put("parent_id", parentId)
                            }
                            // No id is put in the values, so AUTOINCREMENT assigns each child a
                            // new id.
                            database.insert("PlanListEntity", SQLiteDatabase.CONFLICT_NONE, contentValues)

                            // 更新bean_string列的值
                            database.execSQL("UPDATE PlanListEntity SET bean_string = '' WHERE id =$parentId")
                        }
                    }
                }
                // 关闭游标
                cursor.close()
            }
        }

        private val VN3_1_to_3_2 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在PlanListEntity表中添加plan_level，默认值为9
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN plan_level INTEGER NOT NULL DEFAULT 9")
            }
        }

        private val VN3_2_to_3_3 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在PlanListEntity表中添加have_reminder
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN have_reminder INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val VN3_3_to_3_4 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在NoteEntity表中添加is_hide
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN is_hide INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val VN3_4_to_3_5 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在PlanListEntity表中添加have_hour_time
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN have_hour_time INTEGER NOT NULL DEFAULT 0")

                // Both tag and checklist_category gain a nullable plan_list_widget_id, so existing
                // rows get NULL.
                database.execSQL("ALTER TABLE tag ADD COLUMN plan_list_widget_id INTEGER DEFAULT NULL")

                database.execSQL("ALTER TABLE checklist_category ADD COLUMN plan_list_widget_id INTEGER DEFAULT NULL")

                // 查询 PlanListEntity 表，找到 have_reminder == 1 的行
                val cursor = database.query("SELECT id FROM PlanListEntity WHERE have_reminder == 1")
                // This loop back-fills the new flag. Every plan with have_reminder 1 gets
                // have_hour_time 1, and all other plans keep the default 0.
                while (cursor.moveToNext()) {
                    val planId = cursor.getInt(cursor.getColumnIndexOrThrow("id"))

                    // 更新 have_hour_time 为 1
                    database.execSQL("UPDATE PlanListEntity SET have_hour_time = 1 WHERE id =$planId")
                }
                // The cursor is closed only after the loop has read every matching id.
                cursor.close()
            }
        }

        private val VN3_7_to_3_8 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 查询 CategoryEntity 表中的数据
                val cursor = database.query("SELECT * FROM CategoryEntity")
                // Maps each category name to its new id so that notes, which store the name as
                // text, can be given category_id after the loop. If two categories share a name,
                // the id written later wins.
                val categoryMap = HashMap<String, Long>()
                val currentTimeMillis = System.currentTimeMillis()
                // Each row is re-inserted under a new id and the old row is then deleted. time,
                // category, top and widget_id are carried over unchanged.
                while (cursor.moveToNext()) {
                    val oldId = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                    val time = cursor.getLong(cursor.getColumnIndexOrThrow("time"))
                    val category = cursor.getString(cursor.getColumnIndexOrThrow("category"))
                    val top = cursor.getInt(cursor.getColumnIndexOrThrow("top"))
                    val widgetIdIndex = cursor.getColumnIndexOrThrow("widget_id")
                    // widget_id is nullable, so isNull is checked first and a missing widget stays
                    // null instead of being read as a number.
                    val widgetId = if(cursor.isNull(widgetIdIndex)) null else cursor.getInt(widgetIdIndex)

                    // 将相同的 currentTimeMillis 减去行数的正整数作为新的 id
                    val newId = currentTimeMillis - cursor.position

                    // 插入新的数据
                    val contentValues = ContentValues().apply {
                        // The new id is currentTimeMillis minus the cursor position. With a time
                        // of 1000000 and three rows, the ids are 1000000, 999999 and 999998, which
                        // are distinct within one run.
                        put("id", newId)
                        put("time", time)
                        put("category", category)
                        put("top", top)
                        put("widget_id", widgetId)
                    }
                    // The insert comes before the delete, so at no point is a category's data held
                    // only in memory.
                    database.insert("CategoryEntity", SQLiteDatabase.CONFLICT_NONE, contentValues)

                    // 删除原始数据
                    database.execSQL("DELETE FROM CategoryEntity WHERE id = $oldId")

                    // 记录分类名到新 id 的映射
                    categoryMap[category] = newId
                }
                // The cursor must be closed before the second cursor is opened.
                cursor.close()

                // 在NoteEntity表中添加category_id
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN category_id INTEGER DEFAULT NULL")

                // 查询 NoteEntity 表中的数据
                val cursor2 = database.query("SELECT id,category FROM NoteEntity WHERE category IS NOT NULL")
                while (cursor2.moveToNext()) {
                    val id = cursor2.getInt(cursor2.getColumnIndexOrThrow("id"))
                    val category = cursor2.getString(cursor2.getColumnIndexOrThrow("category"))
                    // Notes whose category text matches no category name find no id here and keep
                    // category_id NULL.
                    val newId = categoryMap[category]

                    // 更新category_id列的值
                    if (newId != null) {
                        // Only notes that have a non-null category are updated, and each gets the
                        // new id for that category name.
                        database.execSQL("UPDATE NoteEntity SET category_id =$newId WHERE id =$id")
                    }
                }
                // have_reminder is added last, after the category mapping, with default 0 for
                // every existing note.
                cursor2.close()

                // 在NoteEntity表中添加have_reminder
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN have_reminder INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * create_time starts at 0 because of the NOT NULL default, and the UPDATE then copies each
         * plan's time into it, so existing plans use their stored time as their creation time.
         */
        private val VN5_2 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在PlanListEntity表中添加create_time列，并用time初始化
                database.execSQL("ALTER TABLE PlanListEntity ADD COLUMN create_time INTEGER NOT NULL DEFAULT 0")
                // This UPDATE has no WHERE clause, so it applies to every row.
                database.execSQL("UPDATE PlanListEntity SET create_time = time")
            }
        }

        /**
         * Both flags are NOT NULL with default 0, so existing notes are marked as having no video
         * and no drawing.
         */
        private val VN5_5 = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 在NoteEntity表中添加have_video, have_drawing
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN have_video INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE NoteEntity ADD COLUMN have_drawing INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * applicationContext is used so the long-lived singleton holds no Activity context. The
         * file name markNote.db and the migration list decide which existing file is opened and
         * how it is upgraded to version 21.
         */
        private fun buildDatabase(context: Context): DataBaseManager {
            val builder = Room.databaseBuilder(
                context.applicationContext,
                DataBaseManager::class.java, "markNote.db"
            ).addMigrations(
                MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5,
                MIGRATION_5_6, V1_9_to_v2_0, V2_1_to_2_2, VN2_6_to_2_7,
                V2_7_to_2_8, VN2_8_to_2_9, VN2_9_to_3, VN3_0_to_3_1,
                VN3_1_to_3_2, VN3_2_to_3_3, VN3_3_to_3_4, VN3_4_to_3_5,
                VN3_7_to_3_8, VN5_2, VN5_5
            )
            // This call lets the main-thread DAO accessors run on the UI thread.
            builder.allowMainThreadQueries()

            return builder.build()
        }

        /**
         * Double-checked locking: the outer check skips the lock once an instance exists, and the
         * inner check stops two threads that both passed the outer check from each building a
         * database.
         */
        fun getInstance(context: Context): DataBaseManager {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = buildDatabase(context)
                    }
                }
            }
            // After the block INSTANCE has been assigned by this thread or another one, so the
            // non-null assertion holds.
            return INSTANCE!!
        }
    }

}
