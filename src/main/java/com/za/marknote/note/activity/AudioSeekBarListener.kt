/*
 * Seek bar listener for one audio item; it touches the adapter's shared player only when that
 * player's path equals this item's audioPath, so dragging a different item's bar leaves other
 * playback alone. Touch start pauses the matching player, or loads this audio when no player
 * exists yet, and touch end resumes it.
 */
package com.za.marknote.note.activity

import android.widget.SeekBar
import com.za.marknote.databinding.ItemNoteAudioBinding

/**
 * 音频SeekBar监听器，处理拖动事件
 */
class AudioSeekBarListener(
    private val adapter: EditNoteActivity.NoteDetailAdapter,
    private val audioPath: String,
    private val bindAdapter: ItemNoteAudioBinding,
    private val activity: EditNoteActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress updates set by code are ignored, so only user drags seek.
        if (fromUser) {
            adapter.mediaPlayer?.let {
                if (it.path == audioPath) it.seekTo(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        adapter.mediaPlayer?.let {
            if (it.path == audioPath) {
                adapter.pauseAudio(bindAdapter, it)
            }
        } ?: run { adapter.loadAudio(audioPath) {} }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        adapter.mediaPlayer?.let {
            if (it.path == audioPath) adapter.playAudio(bindAdapter, adapter, activity, audioPath, it)
        }
    }
}
