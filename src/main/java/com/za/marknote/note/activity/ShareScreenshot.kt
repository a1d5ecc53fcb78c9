/*
 * Renders the RecyclerView into a bitmap, saves it as a PNG under the NiceNote pictures folder and
 * opens a share chooser for it. UI work is switched to Dispatchers.Main, and the progress4
 * indicator is hidden on both the failure and the normal path.
 */
package com.za.marknote.note.activity

import android.content.Intent
import android.os.Environment
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.za.marknote.util.RecyclerViewUtils
import com.za.marknote.util.gone
import com.za.marknote.util.saveBitmapToPNG
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 将RecyclerView截图保存到相册并通过分享Intent分享
 */
suspend fun shareScreenshot(
    recyclerView: RecyclerView,
    backgroundId: Int,
    editText: EditText,
    activity: EditNoteActivity
) {
    val bitmap = RecyclerViewUtils.getScreenshotFromRecyclerView(recyclerView, backgroundId, editText)
    // A null bitmap means capture failed; the indicator is still hidden before returning.
    if (bitmap == null) {
        withContext(Dispatchers.Main) { activity.bind.progress4.gone() }
        return
    }

    saveBitmapToPNG(activity, bitmap, System.currentTimeMillis().toString(), "NiceNote") {
        // The toast is launched on Main so it shows on the UI thread whatever thread the callback
        // runs on.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(
                activity,
                "Picture saved to " + Environment.DIRECTORY_PICTURES + File.separator + "NiceNote\n" +
                    ",You may share it",
                Toast.LENGTH_SHORT
            ).show()
        }
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "image/png"
        // The callback's receiver, supplied by saveBitmapToPNG, is put in as the shared stream.
        shareIntent.putExtra(Intent.EXTRA_STREAM, this)
        activity.startActivity(Intent.createChooser(shareIntent, null))
    }

    withContext(Dispatchers.Main) { activity.bind.progress4.gone() }
}
