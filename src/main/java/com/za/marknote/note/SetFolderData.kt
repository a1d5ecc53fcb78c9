/*
 * Loads the given folder's notes into the fragment's data, only while the default empty tag is
 * current and selectTagFlag is unset.
 */
package com.za.marknote.note

import com.za.marknote.note.bean.FolderListItem

suspend fun setFolderData(fragmentRef: NoteListFragment, list: FolderListItem) {
    if (fragmentRef.shareData.currentTagListItem.value == fragmentRef.shareData.defaultNullTagItem && !fragmentRef.selectTagFlag)
        fragmentRef.data.setDataByCurrentFolderItem(fragmentRef.requireContext(), list)
}
