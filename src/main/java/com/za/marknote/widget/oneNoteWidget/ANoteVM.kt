/*
 * Holds a lazily created LiveData note list, which has no value until one is set.
 */
package com.za.marknote.widget.oneNoteWidget

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.za.marknote.dataBase.entity.NoteEntity

class ANoteVM : ViewModel() {
    val list: MutableLiveData<List<NoteEntity>> by lazy {
        MutableLiveData<List<NoteEntity>>()
    }
}
