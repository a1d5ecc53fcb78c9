/*
 * Lets the user add gallery images as note backgrounds, stores copies in private app storage, and
 * shows them in a four-column grid where tapping selects an image and long-pressing deletes it.
 * Adding an image runs from the adapter's null callback to a media permission request, then to the
 * image picker, then to a file copy that sets the note's custom background and reloads the list.
 * Selection lives in the activity-scoped EditNoteVM, whose two observers keep the adapter's
 * highlight in step.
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
import com.za.marknote.base.ListFragment
import com.za.marknote.dataBase.DataBaseManager
import com.za.marknote.note.background.adapter.ThemeCustomImageAdapter
import com.za.marknote.note.background.bean.ResBackground
import com.za.marknote.note.viewModel.EditNoteVM
import com.za.marknote.note.viewModel.NoteBackgroundVM
import com.za.marknote.util.PermissionCompat
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BGCustomFragment : ListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val noteData by activityViewModels<EditNoteVM>()
        val bgVm by viewModels<NoteBackgroundVM>()

        val openBgLocal = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uri = result.data?.data
                if (uri != null) {
                    val dirPath = requireContext().getDir("customBackground", Context.MODE_PRIVATE).path
                    val imagePath = uri.path
                    // The extension comes from the last segment of the URI path: ".../IMG_1.jpg"
                    // gives "<millis>.jpg", and a segment without a dot falls back to "png".
                    if (imagePath != null) {
                        // copy the picked image into the app's private background directory
                        val filePath = dirPath +
                                "/${System.currentTimeMillis()}.${imagePath.substringAfterLast('/').substringAfterLast('.', "png")}"
                        // If no stream can be opened, nothing happens. The note changes only when
                        // at least one byte was copied, but the target file is created even for an
                        // empty source.
                        requireContext().contentResolver.openInputStream(uri)?.use { inStream ->
                            FileOutputStream(filePath).use { outStream ->
                                if (inStream.copyTo(outStream) != 0L) {
                                    noteData.backgroundIdNote.value = ResBackground.None.id
                                    noteData.customBackground.value = filePath
                                    bgVm.loadImagePath(requireContext())
                                }
                            }
                        }
                    }
                }
            }
        }
        val requestPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (!result.all { it.value }) return@registerForActivityResult
            openBgLocal.launch(Intent("android.intent.action.PICK").apply { type = "image/*" })
        }
        val adapter = ThemeCustomImageAdapter {
            // A null path starts the permission-then-pick flow, while a real path selects that
            // stored image and resets the preset background id.
            if (it == null) {
                requestPermission.launch(PermissionCompat.mediaPermissions(requireActivity()))
            } else {
                noteData.backgroundIdNote.value = ResBackground.None.id
                noteData.customBackground.value = it
            }
        }
        adapter.setLongPress { path ->
            AlertDialog.Builder(requireContext()).apply {
                setNegativeButton(getString(R.string.cancel), null)
                setMessage("Do you want to delete this picture?")
                setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                    val file = File(path)
                    // If the delete fails, the note, the list and the database are all left
                    // untouched.
                    if (file.delete()) {
                        // The note's background is cleared only when the deleted file is the one
                        // currently applied.
                        if (noteData.customBackground.value == path) {
                            noteData.backgroundIdNote.value = ResBackground.None.id
                            noteData.customBackground.value = null
                        }
                        bgVm.loadImagePath(requireContext())
                        lifecycleScope.launch(Dispatchers.IO) {
                            // Database rows that still point at the removed path are unbound off
                            // the main thread.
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
        noteData.backgroundIdNote.observe(viewLifecycleOwner) {
            // Any change of preset id clears the highlight. Because this is set before
            // customBackground, a newly set custom path ends up highlighted.
            adapter.selectItem("")
        }
        noteData.customBackground.observe(viewLifecycleOwner) {
            // A null custom background does not reselect anything and leaves the cleared highlight
            // in place.
            it?.let { adapter.selectItem(it) }
        }
        // This list is refreshed whenever loadImagePath runs after an add or a delete.
        bgVm.customImages().observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }
    }
}
