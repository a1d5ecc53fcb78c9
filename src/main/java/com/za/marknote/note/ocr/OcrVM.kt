/*
 * Holds the result code and crop image URI read from the launching intent's extras across
 * configuration changes; a missing code defaults to 11.
 */
package com.za.marknote.note.ocr

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class OcrVM(handle: SavedStateHandle) : ViewModel() {
    val resultCode: Int =
        handle.get<Int>(OcrActivity.Result_Code_Name) ?: OcrActivity.Result_Code_Default
    val cropImageUri: MutableLiveData<Uri> = MutableLiveData(handle.get<Uri>(OcrActivity.Crop_Image_Uri))
}
