// Stand-in for the Matisse fork's entry point com.zhihu.matisse.Matisse (not served): the picking is
// handed to the system picker (ACTION_GET_CONTENT) through the Activity Result API.
package com.zhihu.matisse

import android.app.Activity
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

class Matisse private constructor(internal val activity: ComponentActivity) {

    fun choose(mimeTypes: Set<MimeType>): SelectionCreator = SelectionCreator(this, mimeTypes)

    companion object {
        @JvmStatic
        fun from(activity: ComponentActivity): Matisse = Matisse(activity)

        /** The picked URIs: every item of a multiple pick, else the single one; none when cancelled. */
        @JvmStatic
        fun obtainResult(result: ActivityResult): List<Uri> {
            val data = result.data
            if (result.resultCode != Activity.RESULT_OK || data == null) return emptyList()
            val clip = data.clipData ?: return listOfNotNull(data.data)
            return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        }
    }
}
