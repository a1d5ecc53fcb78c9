// Stand-in for com.zhihu.matisse.SelectionCreator of the Matisse fork (not served). The system picker
// takes the MIME types and whether more than one item may be picked; it has its own look, camera
// and preview, so the settings for those (capture, theme, engine, orientation...) are taken and unused.
package com.zhihu.matisse

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

class SelectionCreator internal constructor(
    private val matisse: Matisse,
    private val mimeTypes: Set<MimeType>
) {
    private var maxSelectable = 1
    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Unlike Matisse, which applies these settings, they are ignored here.
     */
    fun showSingleMediaType(showSingleMediaType: Boolean) = this
    fun capture(enable: Boolean) = this
    fun captureStrategy(captureStrategy: CaptureStrategy) = this
    fun countable(countable: Boolean) = this
    fun maxSelectable(maxSelectable: Int) = apply { this.maxSelectable = maxSelectable }
    fun restrictOrientation(orientation: Int) = this
    fun theme(themeId: Int) = this
    fun thumbnailScale(scale: Float) = this
    fun imageEngine(imageEngine: GlideEngine) = this
    fun showPreview(showPreview: Boolean) = this

    /** Registers for the pick's result, so it must be called before the activity starts (e.g. in onCreate). */
    fun forResult(callback: (ActivityResult) -> Unit) = apply {
        launcher = matisse.activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { callback(it) }
    }

    fun launch() {
        // Any maxSelectable above one allows an uncapped multiple pick.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (mimeTypes.all { it.mimeTypeName.startsWith("image/") }) "image/*" else "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.map { it.mimeTypeName }.toTypedArray())
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        checkNotNull(launcher) { "forResult must be called before launch" }.launch(intent)
    }
}
