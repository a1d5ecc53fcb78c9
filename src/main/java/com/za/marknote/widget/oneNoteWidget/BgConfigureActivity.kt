/*
 * Configuration screen that only inflates its view-binding layout and shows it, with no further
 * setup or result handling.
 */
package com.za.marknote.widget.oneNoteWidget

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.za.marknote.databinding.ActivityBgConfigureBinding

class BgConfigureActivity : AppCompatActivity() {
    private lateinit var bind: ActivityBgConfigureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityBgConfigureBinding.inflate(layoutInflater)
        setContentView(bind.root)

    }
}
