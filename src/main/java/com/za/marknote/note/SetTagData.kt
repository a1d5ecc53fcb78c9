/*
 * Loads the chosen tag's notes unless it is the very default empty tag object; a null tag
 * otherwise throws.
 */
package com.za.marknote.note

import com.za.marknote.dataBase.bean.Tag

suspend fun setTagData(it: Tag?, fragmentRef: NoteListFragment) {
    if (it !== fragmentRef.shareData.defaultNullTagItem)
        fragmentRef.data.setDataByCurrentTagItem(fragmentRef.requireContext(), it!!)
}
