/*
 * A full-screen dialog that handles Google Drive sign-in and sign-out and makes and restores local
 * zip backups of notes. LoginVM.signInAccount holds the current account, and an observer turns it
 * into the header labels. The login button either signs out through a GoogleSignInClient or opens
 * SyncingDialog, whose loginSuccess callback stores the new account. A backup zips each note
 * directory together with its database row, stored as JSON, and copies the result to a Download
 * location. A restore unpacks a chosen zip, gives each note a new directory and id, and then
 * reloads the activity-scoped NoteListVM.
 */
package com.za.marknote.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.gson.Gson
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.dataBase.entity.NoteEntity
import com.za.marknote.databinding.ActivitySyncBinding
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
import com.za.marknote.viewModel.MainAVM
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginGoogleFragment : DialogFragment() {
    /**
     * Inflated in onCreateView, so the view listeners below may only touch it once the view
     * exists.
     */
    private lateinit var bind: ActivitySyncBinding

    /**
     * LoginVM belongs to this fragment alone, while MainAVM and NoteListVM are shared with the
     * host activity, so a restore refreshes the activity's note lists.
     */
    private val data: LoginVM by viewModels()
    private val shareData: MainAVM by activityViewModels()
    private val noteData: NoteListVM by activityViewModels()

    /**
     * Registered in onViewCreated, which runs before any click on the restore button can launch
     * it.
     */
    private lateinit var restoreBackupUri: ActivityResultLauncher<Array<String>>
    /**
     * Set to false on the first Restore tap and never set back here, so each fragment instance
     * runs at most one restore.
     */
    private var restoreClickable = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = ActivitySyncBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This is display text only; the real destination comes from
        // PermissionCompat.getDownloadUri.
        bind.exportPath.setText(Export_Path)

        // onStart turns off decor fitting, so the header is padded by the system-bar top inset.
        // The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(bind.root) { _, windowInsetsCompat ->
            val inset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
            with(bind.syncHeader) {
                updatePadding(top = inset.top)
            }

            windowInsetsCompat
        }

        // A null account shows the generic sync label and the login hint; otherwise the account
        // email and the logout hint are shown.
        data.signInAccount.observe(this) { account ->
            val userName = account?.email ?: getString(R.string.Sync_to_Google_Drive)
            bind.AccountName.setText(userName)

            val hint =
                getString(if (account == null) R.string.Click_to_login else R.string.Click_to_log_out)
            bind.loginHint.setText(hint)
        }

        // This dialog is opened without a loginSuccess callback, so nothing on this path writes to
        // signInAccount.
        bind.imageView13.setOnClickListener {
            val dialog = SyncingDialog.newInstance()
            dialog.show(childFragmentManager, null)
        }

        // The button toggles on the current account: a non-null value asks to confirm logout, and
        // a null value opens the login dialog.
        bind.loginDrive.setOnClickListener {
            if (data.signInAccount.value != null) {
                val title: String = getString(R.string.syncAndBackup_logout_text)

                SimpleDialog().also { dialog ->
                    dialog.title = title

                    dialog.setCancelButton()
                    dialog.setOkButton {
                        // The options request the drive.appdata scope and the email, and the
                        // client built from them is used only to sign out.
                        val gso = GoogleSignInOptions
                            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
                            .requestEmail()
                            .build()

                        val googleSignInClient =
                            GoogleSignIn.getClient(dialog.requireActivity(), gso)

                        // 登出
                        googleSignInClient.signOut().addOnCompleteListener {
                            // Signing out turns the sync tip back on. Clearing signInAccount then
                            // drives the observer back to the logged-out labels.
                            UseInfo.setShowSyncTip(dialog.requireActivity(), true)

                            dialog.dismiss()
                            data.signInAccount.value = null
                        }
                    }
                }.show(childFragmentManager, null)
            } else {
                // A successful login stores the account. When the fragment was created with
                // loginedExit = true, it also closes itself.
                val dialog: SyncingDialog = SyncingDialog.newInstance()
                dialog.loginSuccess = {
                    data.signInAccount.value = it

                    if (arguments?.getBoolean(Logined_Exit, false) == true) {
                        dismiss()
                    }
                }

                dialog.show(childFragmentManager, null)
            }
        }

        bind.imageView5.setOnClickListener {
            dismiss()
        }

        bind.localBackup.setOnClickListener {
            val context = it.context

            val title = getString(R.string.syncAndBackup_backup_running)
            val loading = ProgressDialog().also {
                it.title = title
                it.show(childFragmentManager, null)
            }

            // Per-note zips are staged in the shared cache folder before being bundled.
            val shareFolder = EditNoteActivity.shareCacheFolderPdf(context)
            lifecycleScope.launch(Dispatchers.IO) {
                // The name has minute resolution, so two backups in the same minute reuse one
                // folder, because mkdirs is skipped when it exists.
                val outFolderName = "backup_${
                    SimpleDateFormat(
                        "yyyy-MM-dd-HH:mm",
                        Locale.getDefault()
                    ).format(
                        Date(System.currentTimeMillis())
                    )
                }"

                val backupFolder = File(shareFolder.path, outFolderName)
                if (!backupFolder.exists()) backupFolder.mkdirs()

                // Only directories with all-digit names count as notes. The name is parsed as the
                // row id, and the row is written as databaseItem.json only when the dao finds it.
                // The JSON is deleted after zipping, so the live note directory is left without
                // it.
                DataBaseManager.getInstance(context).noteDao().also { noteDao ->
                    NoteSaveManager.getNoteBaseDir(context).listFiles()?.let {
                        it.forEachIndexed { i, file ->
                            if (TextUtils.isDigitsOnly(file.name)) {
                                // 备份和导出
                                val json = File(file, "databaseItem.json")
                                // 文件名挺好，直接用dao查询
                                noteDao.getById(file.name.toLong())?.also { noteEntity ->
                                    FileWriter(json).use { writer ->
                                        Gson().toJson(noteEntity, writer)
                                    }
                                }

                                // 打包并压缩笔记文件夹
                                ZipHelper.packagingFile(file, backupFolder)

                                FileUtil.deleteFile(json)
                            }

                            // 更新进度
                            with(it.size) {
                                withContext(Dispatchers.Main) {
                                    ((i + 1) * 100 / this@with).also { i ->
                                        loading.updateProgress(i)
                                    }
                                }
                            }
                        }
                    }
                }

                // The folder of per-note zips becomes a single zip in shareFolder, and the staging
                // folder is removed.
                val zipPath = ZipHelper.packagingFile(backupFolder, shareFolder, "zip")
                FileUtil.deleteFile(backupFolder)

                // The zip is copied out only when a download Uri is returned.
                val uri = PermissionCompat.getDownloadUri(context, File(zipPath).name)
                uri?.also {
                    FileInputStream(zipPath).use { inputStream ->
                        context.contentResolver.openOutputStream(it)?.use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                }

                loading.finish()

                // Toast must be shown on the main thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        "${getString(R.string.syncAndBackup_export_to)}Download/NiceNote/${outFolderName}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        bind.restoreLocalBackup.setOnClickListener {
            // The picker is filtered to zip documents.
            restoreBackupUri.launch(arrayOf("application/zip"))
        }

        restoreBackupUri =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
                uri ?: return@registerForActivityResult

                val context = requireContext()
                val title: String = getString(R.string.syncAndBackup_choose_import)

                val dialog0 = SimpleDialog()
                dialog0.title = title

                dialog0.setCancelButton()
                dialog0.setOkButton(R.string.Restore_now) {
                    // Stops repeated taps from starting a second restore while one is running.
                    if (!restoreClickable) return@setOkButton
                    restoreClickable = false

                    // The job runs in the confirmation dialog's lifecycleScope, so it is cancelled
                    // if that dialog is destroyed before it finishes.
                    dialog0.lifecycleScope.launch(Dispatchers.IO) {
                        startRestoreProgress(context, uri)

                        withContext(Dispatchers.Main) {
                            // When the activity has a current folder item, the folder, tag and
                            // size data are reloaded and the list is reset to that folder.
                            // Otherwise the code only shows the toast and dismisses.
                            shareData.currentFolderListItem.value?.also {
                                noteData.also { vm ->
                                    vm.loadFolderData(context)
                                    vm.loadTagData(context)
                                    vm.loadFolderListSize(context)

                                    vm.setDataByCurrentFolderItem(context, it)

                                    Toast.makeText(
                                        context,
                                        dialog0.getString(R.string.syncAndBackup_restore_successfully),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    dialog0.dismiss()
                                }
                            } ?: run {
                                Toast.makeText(
                                    context,
                                    dialog0.getString(R.string.syncAndBackup_restore_successfully),
                                    Toast.LENGTH_SHORT
                                ).show()

                                dialog0.dismiss()
                            }
                        }
                    }
                }

                dialog0.show(childFragmentManager, null)
            }
    }

    /**
     * The picked zip is copied locally and unpacked into one entry per note. Each entry becomes a
     * new note directory and a new database row.
     */
    private suspend fun startRestoreProgress(context: Context, uri: Uri): Unit = withContext(Dispatchers.IO) {
        val shareFolder = EditNoteActivity.shareCacheFolderPdf(context)

        // 拷贝zip
        val zip = File(shareFolder, "restore_backup.zip")
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            FileOutputStream(zip).use {
                inputStream.copyTo(it)
            }
        }

        // 解压
        val folderTemp = File(shareFolder, "restore_backup")
        if (!folderTemp.exists()) folderTemp.mkdirs()

        ZipHelper.unZipVminds(zip.path, folderTemp.path, true)
        // The outer zip is deleted once it is extracted, leaving only the per-note archives.
        FileUtil.deleteFile(zip)

        // 加进数据库
        val time = System.currentTimeMillis()
        DataBaseManager.getInstance(context).noteDao().also { noteDao ->
            folderTemp.listFiles()?.also { files ->
                files.forEachIndexed { i, f ->
                    // 1.解压
                    val dirNameNew = "${i + time}"
                    val noteDirNew = NoteSaveManager.getNoteDir(context, dirNameNew)

                    // Each entry is expanded into its newly allocated note directory, which is
                    // where databaseItem.json is expected.
                    ZipHelper.unZipVminds(f.path, noteDirNew.path)

                    // 2.json配置
                    val json = File(noteDirNew, "databaseItem.json")
                    if (json.exists()) {
                        FileReader(json).use {
                            // Parse or insert failures are swallowed, so one bad note does not
                            // stop the rest. The first two constructor properties are replaced
                            // with i + time and time, and data points at the new directory.
                            runCatching {
                                Gson().fromJson(it, NoteEntity::class.java).also { item ->
                                    // 2.1 update database
                                    val copy = item.copy(i + time, time, data = dirNameNew)
                                    noteDao.insert(copy)
                                }
                            }

                            // The JSON is removed whether or not the row was inserted.
                            FileUtil.deleteFile(json)
                        }
                    }
                }
            } ?: let {
                FileUtil.deleteFile(folderTemp)
                return@withContext
            }
        }

        FileUtil.deleteFile(folderTemp)
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            it.window?.also {
                // Edge-to-edge drawing is the reason the insets listener pads the header.
                // MATCH_PARENT on both axes makes the dialog fill the screen.
                WindowCompat.setDecorFitsSystemWindows(it, false)

                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.MATCH_PARENT
                it.setLayout(width, height)
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.FullscreenDialogFragment
    }

    companion object {
        /**
         * This is the argument key read back when login succeeds, to decide whether to close the
         * fragment.
         */
        private const val Logined_Exit = "logined_exit"
        private const val Export_Path = "Download/NiceNote"

        /**
         * loginedExit defaults to false, which keeps the fragment open after a successful login.
         */
        fun newInstance(loginedExit: Boolean = false) = LoginGoogleFragment().apply {
            arguments = Bundle().also {
                it.putBoolean(Logined_Exit, loginedExit)
            }
        }
    }
}
