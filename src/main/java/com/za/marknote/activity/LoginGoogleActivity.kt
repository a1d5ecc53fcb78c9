/*
 * Handles Google Drive sign-in and sign-out and the local backup and restore of notes. The account
 * row follows LoginVM.signInAccount, where null means signed out. A click either signs out through
 * GoogleSignIn using the Drive appdata scope, or opens SyncingDialog to sign in. Backup runs on
 * the IO dispatcher: it writes each note folder's database row to databaseItem.json, zips the
 * folder into a dated folder, zips that folder again and copies the result to the Downloads Uri.
 * Restore reverses these steps. It copies the picked zip to cache, unzips it twice, inserts each
 * note under a new time-based id, and then refreshes the folder and note lists in MainAVM and
 * NoteListVM.
 */
package com.za.marknote.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.gson.Gson
import com.za.marknote.R
import com.za.marknote.databinding.ActivitySyncBinding
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.dialog.ProgressDialog
import com.za.marknote.dialog.SimpleDialog
import com.za.marknote.helper.UseInfo
import com.za.marknote.network.googleDriver.ui.SyncingDialog
import com.za.marknote.network.googleDriver.ui.viewModel.LoginVM
import com.za.marknote.note.activity.EditNoteActivity
import com.za.marknote.note.helper.NoteSaveManager
import com.za.marknote.note.helper.ZipHelper
import com.za.marknote.note.viewModel.NoteListVM
import com.za.marknote.util.FileUtil
import com.za.marknote.util.PermissionCompat
import com.za.marknote.util.showToast
import com.za.marknote.viewModel.MainAVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Google云相关设置页面
class LoginGoogleActivity : AppCompatActivity() {

    /**
     * Holds signInAccount as LiveData. Null means no account is signed in, and that value drives
     * both the labels and which branch the login click takes.
     */
    private val data: LoginVM by viewModels()
    /**
     * Both view models are scoped to this activity by viewModels(). The restore refreshes these
     * instances.
     */
    internal val shareData by viewModels<MainAVM>()
    internal val noteData by viewModels<NoteListVM>()

    private lateinit var bind: ActivitySyncBinding
    private lateinit var restoreBackupUri: ActivityResultLauncher<Array<String>>
    /**
     * Set to false when a confirmed restore starts, so repeated OK taps do not start a second
     * restore. Nothing in this class sets it back to true.
     */
    private var restoreClickable = true

    companion object {
        /**
         * Used only as displayed text, in the path field and in the finish toast. The backup file
         * is written to the Uri returned by PermissionCompat.getDownloadUri.
         */
        const val Export_Path = "Download/NiceNote"
        /**
         * Intent extra. When it is true, the activity finishes right after a successful sign-in.
         */
        const val Logined_Exit = "logined_exit"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivitySyncBinding.inflate(layoutInflater)
        bind.exportPath.setText(Export_Path)
        // Pads the header by the system bar top inset. It returns the insets unconsumed, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bind.root){_, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            bind.syncHeader.updatePadding(top = top)
            insets
        }
        setContentView(bind.root)

        // 观察
        data.signInAccount.observe(this){
            // Shows the account email, or the prompt text when the account is null.
            bind.AccountName.text = it?.email ?: getString(R.string.Sync_to_Google_Drive)
            bind.loginHint.text = if (it == null) getString(R.string.Click_to_login)
                                else getString(R.string.Click_to_log_out)
        }

        // 点击
        bind.imageView13.setOnClickListener {
            SyncingDialog.newInstance().show(supportFragmentManager,null)
        }

        // 点击登录GoogleDrive
        bind.loginDrive.setOnClickListener {
            // A non-null account means the user is signed in, so the click offers logout instead
            // of login.
            if(data.signInAccount.value != null){
                val text = getString(R.string.syncAndBackup_logout_text)
                val dialog = SimpleDialog()
                dialog.title = text
                dialog.setCancelButton()
                dialog.setOkButton {
                    // 进行登出
                    val signOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata")) // 应用数据目录权限
                        .requestEmail() // 可选：请求邮箱
                        .build()
                    // The sign-out client is built with the same scope and email options used for
                    // sign-in. The completion listener runs whether sign-out succeeds or fails.
                    // Either way it re-enables the sync tip and clears the account.
                    val googleSignInClient = GoogleSignIn.getClient(this, signOptions)
                    googleSignInClient.signOut().addOnCompleteListener {
                        UseInfo.setShowSyncTip(this,true)
                        dialog.dismiss()
                        data.signInAccount.value = null
                    }
                }
                dialog.show(supportFragmentManager,null)
            }else{
                val dialog = SyncingDialog.newInstance()
                // Called by SyncingDialog with the signed-in account, which updates the observed
                // LiveData.
                dialog.loginSuccess = {
                    data.signInAccount.value = it
                    if(intent.getBooleanExtra(Logined_Exit,false))finish()
                }
                dialog.show(supportFragmentManager,null)
            }
        }

        // 点击关闭
        bind.imageView5.setOnClickListener{ this.onBackPressed() }

        // 点击备份
        bind.localBackup.setOnClickListener {
            val text = getString(R.string.syncAndBackup_backup_running)
            val dialog = ProgressDialog()
            dialog.title = text
            dialog.show(supportFragmentManager,null)

            // All file and database work runs on the IO dispatcher. Only progress updates and the
            // toast switch to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                // 备份目录名为 backup_yyyy-MM-dd-HH:mm
                val backupDir = EditNoteActivity.shareCacheFolderPdf(this@LoginGoogleActivity)
                // The name has minute resolution, so two backups in the same minute reuse the same
                // folder.
                val df = SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.getDefault())
                val date = df.format(Date(System.currentTimeMillis()))
                val name = "backup_${date}"
                val backupDirFile = File(backupDir.path,name)
                if(!backupDirFile.exists())backupDirFile.mkdirs()
                val dao2 = DataBaseManager.getInstance(this@LoginGoogleActivity).noteDao()
                val baseDir = NoteSaveManager.getNoteBaseDir(this@LoginGoogleActivity)
                val childFiles = baseDir.listFiles()
                if(childFiles != null){
                    var finish = 0
                    childFiles.forEach {
                        // Only entries whose names are all digits are treated as notes, with the
                        // name as the note id. Other entries are skipped, but they still count
                        // toward progress.
                        if(TextUtils.isDigitsOnly(it.name)){
                            val id = it.name.toLong()
                            val dbFile = File(it,"databaseItem.json")
                            // 生成json文件
                            val dbEntity = dao2.getById(id)
                            // A folder without a database row is zipped without the json, and
                            // restore later skips inserting it.
                            if(dbEntity != null) FileWriter(dbFile).use { writer ->
                                Gson().toJson(dbEntity,writer)
                            }
                            // 打包
                            ZipHelper.packagingFile(it,backupDirFile)
                            // done , 删除数据库json
                            FileUtil.deleteFile(dbFile)

                        }
                        // 设置进度
                        finish++
                        val progress = finish * 100 / childFiles.size
                        // The percentage uses integer division over all entries. For 4 entries,
                        // the third finished gives 3*100/4 = 75, and the last gives 100.
                        withContext(Dispatchers.Main){
                            dialog.updateProgress(progress)
                        }
                    }
                }

                // The dated folder of per-note zips is packed into one zip. Its path supplies the
                // exported file name, and the folder is then removed.
                val savePath = ZipHelper.packagingFile(backupDirFile,backupDir,"zip")
                FileUtil.deleteFile(backupDirFile)
                // 输出文件到 Export_Path
                val fileName = File(savePath).name
                // If no Uri is returned, nothing is copied, but the dialog still closes and the
                // toast still shows.
                val outUri = PermissionCompat.getDownloadUri(this@LoginGoogleActivity,fileName)
                if(outUri != null) FileInputStream(savePath).use { inS ->
                    contentResolver.openOutputStream(outUri)?.use {
                        outS -> inS.copyTo(outS)
                    }
                }
                dialog.finish()
                // The toast text joins Export_Path with the dated folder name.
                withContext(Dispatchers.Main){
                    Toast.makeText(this@LoginGoogleActivity,
                        getString(R.string.syncAndBackup_export_to) +
                                "${Export_Path}/${name}",Toast.LENGTH_LONG).show()
                }
            }

        }

        // 点击恢复复本地备份
        bind.restoreLocalBackup.setOnClickListener {
            // The picker only offers documents with the application/zip MIME type.
            restoreBackupUri.launch(arrayOf("application/zip"))
        }

        // 填充恢复备份的 回调
        restoreBackupUri = registerForActivityResult(ActivityResultContracts.OpenDocument()){ uri ->
            if(uri != null){
                // Runs only when a document was picked. A cancelled picker delivers null and does
                // nothing.
                val text = getString(R.string.syncAndBackup_choose_import)
                val dialog = SimpleDialog()
                dialog.title = text
                dialog.setCancelButton()
                dialog.setOkButton(R.string.Restore_now){
                    if (restoreClickable) {
                        restoreClickable = false
                        // The callback runs on the main thread after every restored note has been
                        // inserted and the lists refreshed.
                        startRestoreProgress(this,uri) {
                            showToast(dialog.getString(R.string.syncAndBackup_restore_successfully))
                            dialog.dismiss()
                        }
                    }
                }
                dialog.show(supportFragmentManager,null)
            }
        }
    }

    /**
     * Restores the backup zip at outUri, the picked source, by undoing the two layers of zipping
     * made by backup. It copies the zip to cache and unzips the outer layer. Each inner note zip
     * is unpacked into a new note folder, and its json row is reinserted under a fresh id. It then
     * refreshes the lists and calls callBack on Main.
     */
    private fun startRestoreProgress(context: Context, outUri : Uri,callBack: () -> Unit) {

        lifecycleScope.launch(Dispatchers.IO) {
            // 先拷贝文件到缓存目录下的 restore_backup.zip
            val cacheDir = EditNoteActivity.shareCacheFolderPdf(context)
            val zipCacheFile = File(cacheDir,"restore_backup.zip")
            // If the stream cannot be opened, no copy is made and the cache zip is not created.
            contentResolver.openInputStream(outUri)?.use {
                FileOutputStream(zipCacheFile).use { out ->
                    it.copyTo(out)
                }
            }

            // 解压到 restore_backup 文件夹下
            val unCompressPath = File(cacheDir,"restore_backup")
            if(!unCompressPath.exists())unCompressPath.mkdirs()
            // The outer archive holds one zip per note, as written by the backup click.
            ZipHelper.unZipVminds(zipCacheFile.path,unCompressPath.path, true)
            // 删除缓存文件
            FileUtil.deleteFile(zipCacheFile)

            // 重命名文件名称，以当前时间为基础
            val longTime = System.currentTimeMillis()

            // 把所有 zip文件都解压到 keyName:longTime 文件夹下
            val dao2 = DataBaseManager.getInstance(context).noteDao()
            // Offset added to the base time, so each restored note gets a distinct key.
            var i = 0
            unCompressPath.listFiles()?.forEach {
                // With a base time of 1000 and three entries, the notes get keys 1000, 1001 and
                // 1002. Restored notes therefore never reuse the ids stored in the backup.
                val keyName = (longTime + i)
                val decompressPath = NoteSaveManager.getNoteDir(context,keyName.toString())
                // 解压zip文件
                ZipHelper.unZipVminds(it.path,decompressPath.path)
                // 读取 databaseItem.json
                val dbJson = File(decompressPath,"databaseItem.json")
                // A missing json leaves the note files in place but adds no database row.
                if(dbJson.exists())FileReader(dbJson).use { fR ->
                    runCatching {
                        val dbEntity = Gson().fromJson(fR,NoteEntity::class.java)
                        // 同时设置id、创建时间与目录名
                        val noded = dbEntity.copy(keyName,longTime,data = keyName.toString())
                        dao2.insert(noded)
                    }.exceptionOrNull()
                    // 删除databaseItem.json
                    FileUtil.deleteFile(dbJson)
                }
                // 增加下标
                i ++
            }
            // 删除文件
            FileUtil.deleteFile(unCompressPath)

            // 读取数据
            val folderItem = shareData.currentFolderListItem.value
            // The lists are refreshed only when a current folder item is already loaded. Otherwise
            // the new rows appear only on a later load.
            if(folderItem != null){
                // 设置所有文件夹数据
                shareData.beAllFolder()
                // 恢复所有笔记
                noteData.setDataByCurrentFolderItem(context,folderItem)
            }

            withContext(Dispatchers.Main) {
                callBack()
            }
        }
    }



}
