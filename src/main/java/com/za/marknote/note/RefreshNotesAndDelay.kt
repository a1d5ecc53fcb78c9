/*
 * Reloads notes and folders, waits 450 ms, then runs the fragment's UI update on the main thread.
 */
package com.za.marknote.note

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 重新加载数据并延时更新UI
 *
 * @param fragment Fragment
 */
internal suspend fun refreshNotesAndDelay(fragment: NoteListFragment) {
    // 重新加载数据并延时更新UI
    fragment.refreshNotesAndFolders(fragment.requireContext())
    delay(450)
    // The UI update touches views, so it runs on Dispatchers.Main.
    withContext(Dispatchers.Main) {
        fragment.onViewCreatedMainUpdate()
    }
}
