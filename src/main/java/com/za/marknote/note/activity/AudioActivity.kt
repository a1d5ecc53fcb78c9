/*
 * Records microphone audio into a new file in a note's media folder and hands that file's name
 * back to the caller. onCreate gets the folder and name from NoteSaveManager, starts a
 * MediaRecorder at once and starts a coroutine that refreshes the elapsed time and the volume view
 * every 100 ms. stopRecord cancels that loop, stops and releases the recorder and clears it. The
 * button then returns RESULT_OK with the name. Back, or a destroy while the recorder is still set,
 * deletes the file instead.
 */
package com.za.marknote.note.activity

import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.za.marknote.databinding.ActivityAudioBinding
import com.za.marknote.note.helper.NoteSaveManager
import java.io.File
import java.util.Locale
import kotlin.math.log10
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 录音: records into the note's media folder from the start; the button stops and hands the file
 * name back, back drops the recording.
 */
class AudioActivity : AppCompatActivity() {

    companion object {
        private const val Key_Note_File = "note_file_name"
        const val Key_Audio_Name = "audio_name"

        /**
         * Callers pass the note's folder name here. Key_Audio_Name is the extra they read from the
         * result.
         */
        fun makeIntent(context: Context, noteFileName: String) =
            Intent(context, AudioActivity::class.java).putExtra(Key_Note_File, noteFileName)
    }

    private lateinit var bind: ActivityAudioBinding
    private var recorder: MediaRecorder? = null
    private var audioFile: File? = null
    private var timer: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityAudioBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // A missing extra becomes "", and that value is passed on as the note folder name.
        val (folder, name) = NoteSaveManager.newAudioName(this, intent.getStringExtra(Key_Note_File) ?: "")
        val file = File(folder, name)
        audioFile = file
        // On Android 12 (S) and later the recorder is built with this context, and earlier
        // versions use the no-argument constructor. Source, format, encoder and output file are
        // set before prepare() and start(), which is the order MediaRecorder requires.
        recorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(this) else MediaRecorder()).apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.path)
            prepare()
            start()
        }
        bind.audioVisualView.start()
        val startTime = System.currentTimeMillis()
        timer = lifecycleScope.launch {
            while (true) {
                val seconds = (System.currentTimeMillis() - startTime) / 1000
                // Whole elapsed seconds shown as mm:ss. For example, 125 s gives "02:05".
                bind.recordAudioTime.text = String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
                val amplitude = recorder?.maxAmplitude ?: 0
                // maxAmplitude is the peak since the previous call. 20·log10 turns it into
                // decibels relative to 1, so 1000 gives 60. A zero reading stays 0 so that
                // log10(0) is never taken.
                bind.audioVisualView.updateVolume(if (amplitude > 0) (20 * log10(amplitude.toDouble())).toInt() else 0)
                delay(100)
            }
        }

        bind.button.setOnClickListener {
            stopRecord()
            setResult(RESULT_OK, Intent().putExtra(Key_Audio_Name, file.name))
            finish()
        }
    }

    private fun stopRecord() {
        timer?.cancel()
        bind.audioVisualView.stop()
        recorder?.run {
            try {
                stop()
            } catch (e: RuntimeException) {
                // stop() right after start() leaves no valid file
                audioFile?.delete()
            }
            release()
        }
        // A null recorder marks the recording as finished, so onDestroy skips its cleanup once the
        // button or back has already run stopRecord.
        recorder = null
    }

    override fun onBackPressed() {
        stopRecord()
        audioFile?.delete()
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // A recorder that is still set means neither the button nor back ran, so the unfinished
        // file is deleted.
        if (recorder != null) {
            stopRecord()
            audioFile?.delete()
        }
        super.onDestroy()
    }
}
