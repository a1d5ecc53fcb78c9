package com.za.marknote.network.googleDriver

import android.content.Context
import com.za.marknote.network.googleDriver.bean.DriveFileBean

/**
 *
 * 同步笔记至Google Drive的工具;
 *
 * 目录结构
 * - note_backup（备份所有笔记的文件夹）
 * - 落款：
 *  - 某某某的笔记
 */
class CloudSyn(
    private val context: Context,
    private val author: String
) {

    /**
     * 获取本地笔记文件夹名
     * @param noteName 笔记名
     */
    private fun localNoteFolderName(noteName: String): String {
        // The local attachment path sits one level below the cloud folder name, e.g.
        // "note_x/attachment" locally versus "note_x" in the cloud.
        return "note_${noteName.formatReplace()}/attachment"
    }

    /**
     * 获取云端笔记文件夹名
     * @param noteName 笔记名
     */
    private fun cloudNoteFolderName(noteName: String): String {
        return "note_${noteName.formatReplace()}"
    }

    private fun cloudNoteFileName(noteName: String): String {
        return "${cloudNoteFolderName(noteName)}.md"
    }

    /** 备份文件夹 */
    private var mNoteBackupFolder: DriveFileBean? = null

    /**
     * 获取同步备份文件夹
     */
    private suspend fun getNoteBaseFolder(): DriveFileBean {
        // The backup folder is cached after the first lookup, so later calls skip listing the
        // cloud files again.
        val folder = mNoteBackupFolder
        if (folder != null) return folder
        return createFolder("note_backup").also { mNoteBackupFolder = it }
    }

    /**
     * 根据[parentId]创建[name]文件夹,如果已存在则返回对应的文件夹
     */
    private suspend fun createFolder(
        name: String,
        parentId: String? = null
    ): DriveFileBean {
        // An existing folder with the same name under the same parent is reused, so repeated syncs
        // do not create duplicates.
        val folderBean = findFolder(name, parentId)
        if (folderBean != null) return folderBean
        //创建文件夹
        if (parentId != null) {
            // When a parent is given but creating under it returns null, it falls through to
            // creating the folder with no parent list.
            val targetFolder = createFolder(context, author, name, arrayListOf(parentId))
            if (targetFolder != null) return targetFolder
        }
        return createFolder(context, author, name)
    }

    /**
     * 查找[name]的文件夹,根据[parentId]查找,如果[parentId]为空,则在根目录下查找
     * 如果已存在则返回对应的文件夹
     */
    private suspend fun findFolder(
        name: String,
        parentId: String? = null
    ): DriveFileBean? {
        return getFolder(getCloudFiles(), name, parentId)
    }

    /**
     * 查找[name]的文件,根据[parentId]查找,如果[parentId]为空,则在根目录下查找
     * 如果已存在则返回对应的文件
     */
    private suspend fun getFile(
        name: String,
        parentId: String? = null
    ): DriveFileBean? {
        return getFile(getCloudFiles(), name, parentId)
    }

    /**
     * 获取[parentId]文件夹下的子文件
     */
    private suspend fun getFiles(parentId: String): List<DriveFileBean> {
        // Each call lists all cloud files and then filters them, so the cost grows with the whole
        // drive, not with the folder.
        val list = ArrayList<DriveFileBean>()
        getCloudFiles().forEach {
            // A file with null parents never matches here, and folders are left out.
            if (it.parents?.contains(parentId) == true && !isFolder(it)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * 获取[parentId]文件夹下的子文件夹
     */
    private suspend fun getFolders(parentId: String): List<DriveFileBean> {
        val list = ArrayList<DriveFileBean>()
        getCloudFiles().forEach {
            // Only direct children count, because the test checks the parent list and does not
            // walk deeper levels.
            if (it.parents?.contains(parentId) == true && isFolder(it)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * 创建笔记文件夹
     * @param noteFolderName 笔记文件夹名字
     *
     * 如: 创建之后的文件类似这样: note_backup/note_{noteName}/
     */
    private suspend fun createNoteFolder(noteFolderName: String): DriveFileBean =
        createFolder(noteFolderName, getNoteBaseFolder().id)

    /**
     * 查找noteName对应的云端文件夹
     */
    private suspend fun findNoteFolder(noteFolderName: String): DriveFileBean? =
        findFolder(noteFolderName, getNoteBaseFolder().id)

}
