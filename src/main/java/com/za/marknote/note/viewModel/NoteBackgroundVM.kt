/*
 * Lists custom background image paths for a picker. A null entry comes first, then each file in
 * the private customBackground directory, in reversed listing order.
 */
package com.za.marknote.note.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class NoteBackgroundVM(application: Application) : AndroidViewModel(application) {
    private val _customImages by lazy {
        MutableLiveData<List<String?>>().also {
            loadImagePath(application, it)
        }
    }

    /**
     * With liveData given, only that is set. Otherwise _customImages is set, and its first access
     * itself reloads into the new LiveData. Setting value requires the main thread.
     */
    fun loadImagePath(context: Context, liveData: MutableLiveData<List<String?>>? = null) {
        val list = mutableListOf<String?>().apply {
            add(null)
        }
        val imgFile = context.getDir("customBackground", Context.MODE_PRIVATE)
        // If the directory cannot be listed, only the null entry remains.
        imgFile.list()?.let { array ->
            array.reverse()
            val lists = array.map {
                "$imgFile/${it}"
            }
            list.addAll(lists)
        }
        liveData
            ?.apply { value = list }
            ?: _customImages.apply { value = list }
    }

    fun customImages(): LiveData<List<String?>> = _customImages
}
