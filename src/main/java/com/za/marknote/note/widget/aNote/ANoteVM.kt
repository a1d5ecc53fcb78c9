/*
 * Holds a lazily created LiveData list of notes that has no value until something sets one.
 */
package com.za.marknote.note.widget.aNote

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.za.marknote.dataBase.entity.NoteEntity

class ANoteVM : ViewModel() {

    val list: MutableLiveData<List<NoteEntity>> by lazy { MutableLiveData() }

}
