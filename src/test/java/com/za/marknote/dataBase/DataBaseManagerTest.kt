/*
 * Exercises the app's database, obtained from DataBaseManager.getInstance under Robolectric. The
 * tests cover notes and the trash, folders, tags linked to notes, checklists with their items,
 * category and tag, per-day repeat records, and an upgrade from a hand-built version 12 file. Each
 * test reaches the database through the lazy db, inserts rows and then checks what the DAO queries
 * return. Ids are usually recovered by turning the row id returned by insert into the entity id.
 * The migration test must write markNote.db before db is first touched, because that first access
 * opens and upgrades the file.
 */
package com.za.marknote.dataBase

import com.za.marknote.StartApp
import android.database.sqlite.SQLiteDatabase
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.dataBase.entity.ChecklistCategoryEntity
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dataBase.entity.PlanListEntity
import com.za.marknote.dataBase.entity.RepeatDoneEntity
import com.za.marknote.dataBase.entity.TagEntity
import com.za.marknote.dataBase.entity.crossRef.TagCrossNote
import com.za.marknote.dataBase.entity.crossRef.TagCrossR
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBaseManagerTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so nothing opens the database until a test first uses db; the version 12 test relies
     * on this to create its own file first.
     */
    private val db by lazy { DataBaseManager.getInstance(context) }

    @After
    fun close() {
        // Drops the database held for this test so the next test does not see its rows.
        StartApp.forgetDataBase()
    }

    /**
     * Every optional column is null or false, and the title doubles as text and data; a null
     * categoryId leaves the note outside any folder.
     */
    private fun note(title: String, categoryId: Long? = null) = NoteEntity(
        categoryId = categoryId, title = title, imageType = null, imagePath = null, text = title,
        top = false, colorStyle = 0, data = title, planList = null, widgetId = null, haveAudio = false,
        haveVideo = false, haveDrawing = false, calendarEventId = null, executionTime = null,
        customBackground = null, isHide = false, haveReminder = false
    )

    /**
     * A non-null parentId makes the row an item of that checklist, which is what
     * getSonEntities(parentId) looks up; null makes it a top-level checklist.
     */
    private fun plan(text: String, parentId: Int? = null, rule: String? = null) =
        PlanListEntity(null, 1L, 1L, false, 0, false, text, repeatRule = rule, parentId = parentId)

    @Test
    fun opensAtVersion21AndKeepsNotesThroughTrash() = runBlocking {
        val dao = db.noteDao()
        // insert returns a row id, and getIdByRowId maps it to the note id that the later calls
        // take.
        val id = dao.getIdByRowId(dao.insert(note("first")))
        dao.insert(note("second"))
        // Checked after the inserts, so this reads the version of the database that is actually in
        // use.
        assertEquals(21, db.openHelper.readableDatabase.version)
        assertEquals(listOf("first", "second"), dao.getNormalNotes().map { it.title })

        // A trashed note counts in getTrashSize and drops out of getNormalNotes until it is
        // restored, which has to happen before the rename below.
        dao.moveToTrash(id)
        assertEquals(1, dao.getTrashSize())
        assertEquals(listOf("second"), dao.getNormalNotes().map { it.title })
        dao.restoreFromTrash(id)
        dao.update(dao.getById(id).copy(title = "renamed"))
        assertEquals("renamed", dao.getDataNameBYId(id))
        // After this delete only "second" is left, so getSize must be 1.
        dao.delete(dao.getById(id))
        assertEquals(1, dao.getSize())
    }

    @Test
    fun foldersCountTheirNotesAndAreFoundByName() = runBlocking {
        val folders = db.categoryDao()
        // getByRowId returns the stored folder, whose id is filled in by now.
        val folderId = db.categoryDao().getByRowId(folders.insert(CategoryEntity("Work"))).id!!
        db.noteDao().insert(note("in folder", folderId))
        db.noteDao().insert(note("loose"))

        assertEquals(folderId, folders.getIdByName("Work"))
        // The loose note has no categoryId, so only the note inserted with folderId is counted.
        assertEquals(1, db.noteDao().getSizeByCategory(folderId))
        assertEquals(listOf("in folder"), db.noteDao().getBYCategoryId(folderId).map { it.title })
        folders.deleteById(folderId)
        assertTrue(folders.all().isEmpty())
    }

    @Test
    fun tagListsEveryNoteLinkedToIt() = runBlocking {
        val tagId = db.tagDao().getIdByRowId(db.tagDao().insert(TagEntity("home")))
        val notes = db.noteDao()
        val a = notes.getIdByRowId(notes.insert(note("a")))
        val b = notes.getIdByRowId(notes.insert(note("b")))
        // One vararg insert links both notes to the same tag.
        db.tagCNoteDao().insert(TagCrossNote(a, tagId), TagCrossNote(b, tagId))

        // The lookup returns a map whose values are the notes, and the test does not rely on their
        // order, so they are compared as a set.
        assertEquals(setOf("a", "b"), db.tagDao().getNotesByTagName("home").values.map { it.title }.toSet())
        assertEquals(listOf("home"), notes.getTagsById(a).tags!!.map { it.name })
        // Only the links are removed, not the tag row, yet the lookup by name comes back empty.
        db.tagCNoteDao().deleteByTagId(tagId)
        assertTrue(db.tagDao().getNotesByTagName("home").isEmpty())
    }

    @Test
    fun checklistWithItemsCategoryAndTag() = runBlocking {
        val plans = db.planListDao()
        val categoryId = db.categoryPlanDao().getIdByRowId(db.categoryPlanDao().insert(ChecklistCategoryEntity("Home", 0)))
        val parentId = plans.getIdByRowId(plans.insert(plan("trip")))
        // Both items point at the checklist through parentId.
        plans.insertSome(plan("tickets", parentId), plan("bags", parentId))
        plans.setCategoryId(parentId, categoryId)
        val tagId = db.tagDao().getIdByRowId(db.tagDao().insert(TagEntity("travel")))
        // Checklists are linked to tags through TagCrossR, a separate cross-reference from
        // TagCrossNote, which is used for notes.
        db.CRTagDao().insert(TagCrossR(parentId, tagId))

        // Only the parent was given the category, so the items are not listed here.
        assertEquals(listOf("trip"), plans.getParentByCategoryId(categoryId).map { it.text })
        assertEquals(setOf("tickets", "bags"), plans.getSonEntities(parentId).map { it.text }.toSet())
        assertEquals(listOf("trip"), db.tagDao().getChecklistByTagName("travel").planList.map { it.text })
        // updateSonDone sets isDone on every item of the parent, checked on the next line.
        plans.updateSonDone(parentId, true)
        assertTrue(plans.getSonEntities(parentId).all { it.isDone })
        // Items are removed by parent id before the parent row itself, which leaves all() empty.
        plans.deleteByParentId(parentId)
        plans.delete(plans.getById(parentId))
        assertTrue(plans.all().isEmpty())
    }

    @Test
    fun repeatDoneRowsArePerDay() = runBlocking {
        val dao = db.repeatDoneDao()
        // Two rows for plan 7 that differ only in their date values; getById takes all four
        // values, so deleting one row leaves the other in place.
        dao.insert(RepeatDoneEntity(7, 2024, 0, 31), RepeatDoneEntity(7, 2024, 1, 1))
        assertEquals(RepeatDoneEntity(7, 2024, 1, 1), dao.getById(7, 2024, 1, 1))
        dao.delete(RepeatDoneEntity(7, 2024, 1, 1))
        assertNull(dao.getById(7, 2024, 1, 1))
        // deleteByPlanId removes whatever rows the plan still has, here the first one.
        dao.deleteByPlanId(7)
        assertNull(dao.getById(7, 2024, 0, 31))
    }

    @Test
    fun version12DatabaseKeepsItsRowsAfterMigration() = runBlocking {
        // The parent directory is created so openOrCreateDatabase can create the file at the path
        // the app's database uses.
        val file = context.getDatabasePath("markNote.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // In the old schema a note refers to its folder by name, in the text column category,
            // and there is no categoryId column.
            execSQL("CREATE TABLE NoteEntity(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `category` TEXT, `title` TEXT, `imageType` INTEGER, `imagePath` TEXT, `text` TEXT, `top` INTEGER NOT NULL, `colorStyle` INTEGER NOT NULL, `fontSize` INTEGER NOT NULL, `data` TEXT NOT NULL, `plan_list` TEXT, `widget_id` INTEGER, `have_audio` INTEGER NOT NULL DEFAULT 0, `calendar_event_id` INTEGER, `execution_time` INTEGER, `move_to_trash_time` INTEGER, `custom_background` TEXT)")
            execSQL("CREATE TABLE CategoryEntity(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `category` TEXT NOT NULL, `top` INTEGER NOT NULL, `widget_id` INTEGER)")
            execSQL("CREATE TABLE PlanListEntity(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`time` INTEGER NOT NULL,`is_all_done` INTEGER NOT NULL,`position` INTEGER NOT NULL,`is_top` INTEGER NOT NULL,`title` TEXT,`bean_string` TEXT NOT NULL, `widget_id` INTEGER, `calendar_event_id` INTEGER, `execution_time` INTEGER, `repeat_rule` TEXT, `category_id` INTEGER)")
            execSQL("CREATE TABLE tag_cross_ref(`id` INTEGER NOT NULL,`tagId` INTEGER NOT NULL,PRIMARY KEY(`id`,`tagId`))")
            execSQL("CREATE TABLE tag(`tagId` INTEGER PRIMARY KEY AUTOINCREMENT,`time` INTEGER NOT NULL,`tag_name` TEXT NOT NULL, `note_list_widget_id` INTEGER)")
            execSQL("CREATE TABLE tag_cross_note(`id` INTEGER NOT NULL,`tagId` INTEGER NOT NULL,PRIMARY KEY(`id`,`tagId`))")
            execSQL("CREATE TABLE checklist_category(`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT,`name_category` TEXT NOT NULL,`time` INTEGER NOT NULL)")
            // The folder is given id 5, so the assertion below on note.categoryId follows the name
            // 'Work' rather than a default id of 1.
            execSQL("INSERT INTO CategoryEntity VALUES (5, 1, 'Work', 0, NULL)")
            execSQL("INSERT INTO NoteEntity (id, time, category, title, top, colorStyle, fontSize, data) VALUES (1, 1, 'Work', 'memo', 0, 0, 1, 'n1')")
            // The checklist's items are stored as a JSON array in bean_string: tickets done, bags
            // not done.
            execSQL("INSERT INTO PlanListEntity (id, time, is_all_done, position, is_top, title, bean_string) VALUES (1, 1, 0, 0, 0, 'trip', '[{\"isDone\":true,\"text\":\"tickets\"},{\"isDone\":false,\"text\":\"bags\"}]')")
            // Marking the file as version 12 makes the database manager run its upgrade path when
            // db first opens it.
            version = 12
            close()
        }

        // This is the first use of db in this test, so it opens and upgrades the file written
        // above.
        val note = db.noteDao().getById(1)
        assertEquals("memo", note.title)
        // The text name 'Work' has become a categoryId pointing at the folder named Work.
        assertEquals("Work", db.categoryDao().getById(note.categoryId!!).category)
        // The JSON items have become child rows of checklist 1, in order of position, each with
        // its isDone value kept.
        assertEquals(listOf("tickets" to true, "bags" to false), db.planListDao().getSonEntities(1).sortedBy { it.position }.map { it.text to it.isDone })
        // After migration the checklist row no longer holds the JSON; beanString is empty.
        assertEquals("", db.planListDao().getById(1).beanString)
    }
}
