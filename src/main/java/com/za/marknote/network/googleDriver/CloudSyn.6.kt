package com.za.marknote.network.googleDriver

import android.content.Context
import com.google.gson.Gson
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.CategoryEntity
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class CloudSyn(private val context: Context, private val author: String, private val synTime: Long, private val dateFormat: SimpleDateFormat) {

    companion object {
        private fun getProcessFile(context: Context): File {
            val file = File(NoteSaveManager.getNoteBaseDir(context), "syn_process.json")
            return file
        }

        fun deleteProcessFile(context: Context) {
            getProcessFile(context).delete()
        }
    }
    private suspend fun updateNoteCategories(relaseProgress: suspend (Float) -> Unit){
        val categoryFileName = "category.json"
        val rootFolderId = getNoteBaseFolder().id
        val driveFileBean = getFile(categoryFileName, rootFolderId)
        val dao = DataBaseManager.getInstance(context).categoryDao()
        var isUpdated = false
        if (driveFileBean != null) {
            val body = Api.getGoogleDriveService(context).downloadFiles(driveFileBean.id, author = author)
            val recordFolderIds = mCloudSynState.folderIds
            val categoryEntitiesType = object : com.google.gson.reflect.TypeToken<MutableList<CategoryEntity>>() {}.type
            val netWorkCategories: MutableList<CategoryEntity> = Gson().fromJson<MutableList<CategoryEntity>>(body.string(), categoryEntitiesType).toMutableList()
            val daoIds = dao.getAllIds()

            //1.删除本地数据库中已经不存在的id，因为有没同步的文件夹不能删除，所以应该删除与文件夹镀锡不一致的内容
            val newIds = recordFolderIds.filter { !daoIds.contains(it) }
            // Ids recorded at the last sync but absent locally were deleted on this device, so
            // their cloud copies are dropped instead of being restored.
            newIds.forEach {newId ->
                val category = netWorkCategories.find { it.id == newId }
                if (category != null) {
                    netWorkCategories.remove(category)
                }
            }
            // Recorded ids missing from the cloud list were removed on another device, so they are
            // deleted locally; ids never recorded are left alone.
            val removeIds = recordFolderIds.filter { newId -> !netWorkCategories.any { it.id == newId } }
            //要删除的文件夹id
            removeIds.forEach {
                dao.deleteById(it)
            }
            //根据更新时间将网格数据更新到本地数据库
            for (category in netWorkCategories) {
                val time = category.time
                // Throws if a downloaded category has a null id.
                val id = category.id!!
                val single = dao.getById(id)
                if (single != null) {
                    // Last write wins: the cloud copy replaces the local row only when strictly
                    // newer; equal times keep the local row.
                    if (time > single.time) {
                        dao.insert(category)
                    }
                } else {
                    dao.insert(category)
                }
            }
            relaseProgress(0.5f)
            //同步完成后，更新网格数据
            val dataStr = dateFormat.format(Date(synTime))
            val jsonContent = getEntitiesJson(dao)
            // The merged local table is uploaded back so the cloud file holds the union of both
            // sides.
            val updateFile = updateFile(context, categoryFileName, jsonContent, driveFileBean.id, dataStr)
            //更新成功，不需要再创建了
            isUpdated = updateFile != null
        }
        // Runs when no cloud file exists or the update returned null, so a failed update still
        // leaves a cloud copy.
        if (!isUpdated) {
            //如果不存在文件或更新失败，则创建新的文件
            //将本地数据库的内容写入到网格
            val dataStr = dateFormat.format(Date(synTime))
            val jsonContent = getEntitiesJson(dao)
            createFile(context,categoryFileName,jsonContent, arrayListOf(rootFolderId),dataStr)
        }
        // The id set saved here is the baseline the next sync compares against to tell local
        // deletions from remote ones.
        mCloudSynState.folderIds = dao.getAllIds()
        saveProcessJson()
        relaseProgress(1f)
    }
}
