/*
 * Applies an in-place edit to a config, then rewrites its config.json.
 */
@file:JvmName("BackgroundKt")

package com.za.marknote.note.background.bean

import java.io.File

suspend fun BackgroundConfig.save(outFile: File, onSave: (BackgroundConfig) -> Unit) {
    onSave(this)
    Background.saveConfig(outFile, this)
}
