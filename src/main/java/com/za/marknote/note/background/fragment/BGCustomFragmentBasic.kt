/*
 * Lets the user choose, add and delete custom background images for the note being edited. Choices
 * are written to the activity-scoped EditNoteVM, while the fragment-scoped NoteBackgroundVM
 * supplies the list of stored images. Tapping the add tile asks for media permissions, opens the
 * image picker, copies the picked image into private storage, selects it and reloads the list.
 * Deleting goes through a confirmation dialog that removes the file, clears the note's choice if
 * it used that file, reloads the list and calls unBindCustomBg on the database. Observers on both
 * EditNoteVM values keep the adapter's highlighted tile in step.
 */
package com.za.marknote.note.background.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.za.marknote.R
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.background.adapter.ThemeCustomImageAdapter
import com.za.marknote.note.background.bean.ResBackground
import com.za.marknote.note.helper.FileConstant
import com.za.marknote.note.viewModel.EditNoteVM
import com.za.marknote.note.viewModel.NoteBackgroundVM
import com.za.marknote.util.PermissionCompat
import com.za.marknote.util.base.BasicListFragment
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BGCustomFragmentBasic : BasicListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val noteData = activityViewModels<EditNoteVM>()
        val bgVm = viewModels<NoteBackgroundVM>()

        // Launchers are registered while the view is being created, before the fragment starts, as
        // the Activity Result API requires.
        val openBgLocal = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode != Activity.RESULT_OK || uri == null) return@registerForActivityResult
            // The picked image is copied into app-private storage, so it outlives the original.
            val dirPath = requireContext().getDir(FileConstant.Custom_Image_Background, Context.MODE_PRIVATE).path
            // The name is the current millis plus the extension of the picked path's last segment:
            // .../photo.jpg gives <millis>.jpg, and .../1234, which has no dot, gives
            // <millis>.png.
            val filePath = "$dirPath/${System.currentTimeMillis()}.${uri.path?.substringAfterLast('/')?.substringAfterLast('.', "png")}"
            requireContext().contentResolver.openInputStream(uri)?.use { inStream ->
                FileOutputStream(filePath).use { outStream ->
                    if (inStream.copyTo(outStream) != 0L) {
                        // The id is set first because its observer resets the adapter's selection;
                        // the path set next then selects the new image again.
                        noteData.value.backgroundIdNote.value = ResBackground.None.id
                        noteData.value.customBackground.value = filePath
                        bgVm.value.loadImagePath(requireContext())
                    }
                }
            }
        }
        // Any refused permission stops here. An empty result counts as granted, since all over no
        // entries is true.
        val requestPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (!result.all { it.value }) return@registerForActivityResult
            openBgLocal.launch(Intent(Intent.ACTION_PICK).apply { type = "image/*" })
        }
        val adapter = ThemeCustomImageAdapter {
            // A null item is the add tile: ask for media access, then pick an image.
            if (it == null) {
                requestPermission.launch(PermissionCompat.mediaPermissions(requireActivity()))
            } else {
                noteData.value.backgroundIdNote.value = ResBackground.None.id
                noteData.value.customBackground.value = it
            }
        }
        adapter.deleteCustomImage = { path ->
            AlertDialog.Builder(requireContext()).apply {
                setNegativeButton(getString(R.string.cancel), null)
                setMessage("Do you want to delete this picture?")
                setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                    if (File(path).delete()) {
                        // The note being edited drops its background only when it uses this exact
                        // image.
                        if (noteData.value.customBackground.value == path) {
                            noteData.value.backgroundIdNote.value = ResBackground.None.id
                            noteData.value.customBackground.value = null
                        }
                        bgVm.value.loadImagePath(requireContext())
                        // unBindCustomBg runs on the IO dispatcher, off the main thread, and is
                        // cancelled along with the fragment's lifecycle.
                        lifecycleScope.launch(Dispatchers.IO) {
                            DataBaseManager.getInstance(requireContext()).noteDao().unBindCustomBg(path)
                        }
                    }
                }
            }.create().show()
        }

        bind.list3.apply {
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }
        noteData.value.backgroundIdNote.observe(viewLifecycleOwner) {
            adapter.selectItem("")
        }
        noteData.value.customBackground.observe(viewLifecycleOwner) {
            // A null path leaves the current selection unchanged.
            it?.let { adapter.selectItem(it) }
        }
        bgVm.value.customImages().observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }
    }
}
