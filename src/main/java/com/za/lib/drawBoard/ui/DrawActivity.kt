/*
 * Hosts the drawing screen. onCreate takes the directory from the view model, fills the tool bar
 * and loads any saved history into the SketchView once it is laid out. Tool taps switch the view's
 * SketchMode and apply that tool's stored paint from PaintConfig, while the paint, eraser and text
 * dialogs report back through callbacks that update the view. save is reached from the back button
 * and from system back, and writes the drawing only when its JSON differs from the snapshot taken
 * at load.
 */
package com.za.lib.drawBoard.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.za.lib.drawBoard.bean.PhotoRecordData
import com.za.lib.drawBoard.bean.SketchHistory
import com.za.lib.drawBoard.bean.TextParams
import com.za.lib.drawBoard.bean.TextParamsUi
import com.za.lib.drawBoard.databinding.ActivityDrawBinding
import com.za.lib.drawBoard.helper.DrawSaveHelper
import com.za.lib.drawBoard.ui.adapter.PaintToolAdapter
import com.za.lib.drawBoard.ui.bean.PaintTool
import com.za.lib.drawBoard.ui.bean.ToolType
import com.za.lib.drawBoard.ui.dialog.AddTextDialog
import com.za.lib.drawBoard.ui.dialog.EraserConfigDialog
import com.za.lib.drawBoard.ui.dialog.PaintColorDialog
import com.za.lib.drawBoard.ui.helpers.PaintConfig
import com.za.lib.drawBoard.ui.popup.GeometricPopup
import com.za.lib.drawBoard.ui.viewModel.DrawVM
import com.za.lib.drawBoard.utils.SketchMode
import java.io.File

/**
 * 画板。启动时传入 File_Path（笔记目录下的 drawing/draw<ts> 目录，新画板可以还不存在），
 * 目录中已有 data.json 时载入。返回时保存 data.json、preview.png（贴纸在 decals/），
 * 有改动则 RESULT_OK 并带回 File_Path，否则 RESULT_CANCELED（空的新画板目录会被删除）。
 */
class DrawActivity : AppCompatActivity() {
    companion object {
        const val File_Path = "file_path"
    }

    private lateinit var bind: ActivityDrawBinding
    private val vm: DrawVM by viewModels()
    /**
     * The callback gets whether the tapped tool was already selected; a second tap opens its
     * settings.
     */
    private val toolAdapter = PaintToolAdapter { type, isSelected -> onToolClick(type, isSelected) }
    private var geometricPopup: GeometricPopup? = null
    /**
     * Last shape chosen in the popup, reused when the geometric tool is picked again; starts at 0.
     */
    private var geometricType = 0
    /**
     * Registered as a field so it exists before the activity starts; a cancelled pick gives null
     * and is ignored.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { addSticker(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a directory the activity closes before the layout is inflated.
        val path = vm.parentPath ?: run {
            finish()
            return
        }
        bind = ActivityDrawBinding.inflate(layoutInflater)
        setContentView(bind.root)

        with(bind.toolList) {
            layoutManager = LinearLayoutManager(this@DrawActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = toolAdapter
        }
        toolAdapter.submitList(
            listOf(ToolType.DefaultPaint, ToolType.Pen, ToolType.Brush, ToolType.Eraser, ToolType.Geometric, ToolType.Text, ToolType.Sticker)
                .map { PaintTool(it, null) }
        )
        // Start with the default pen's stored paint so the view matches the selected tool.
        applyPaint(ToolType.DefaultPaint)

        // Both buttons start disabled until the view reports history sizes.
        updateHistoryButtons(0, 0)
        bind.sketchView.setHistorySizeListener { canUndoSize, canRedoSize -> updateHistoryButtons(canUndoSize, canRedoSize) }
        bind.sketchView.setTextClickListener { showTextDialog(it) }
        bind.undo.setOnClickListener { bind.sketchView.undo() }
        bind.redo.setOnClickListener { bind.sketchView.redo() }
        bind.setPaint.setOnClickListener { showPaintDialog(toolAdapter.selected) }
        bind.back14.setOnClickListener { save() }
        // System back goes through save too, which always finishes the activity.
        onBackPressedDispatcher.addCallback(this) { save() }

        val history = DrawSaveHelper.getDataJson(path)
        if (history.isNotEmpty()) {
            // Snapshot of the loaded data, compared in save to detect changes.
            vm.beforeJson = Gson().toJson(history)
            // Text cells are measured against the view's width, so the drawing is loaded after layout,
            // onto a sketch bitmap of that size.
            bind.sketchView.doOnLayout {
                bind.sketchView.ensureSketchBitmap4Helper()
                bind.sketchView.drawByHistoryJson(path, history.toMutableList())
            }
        }
    }

    private fun onToolClick(type: ToolType, isSelected: Boolean) {
        // The shape popup closes when any other tool is chosen.
        if (type != ToolType.Geometric) {
            geometricPopup?.dismiss()
        }
        when (type) {
            ToolType.DefaultPaint, ToolType.Pen, ToolType.Brush -> if (isSelected) {
                showPaintDialog(type)
            } else {
                // The tool ids 0, 1, 2 are the pen types: pencil, steel pen, brush.
                bind.sketchView.setSketchMode(SketchMode(0, type.id), true)
                applyPaint(type)
            }
            ToolType.Eraser -> if (isSelected) {
                showEraserDialog()
            } else {
                // The eraser width is read from PaintConfig on each switch, so a width set in the
                // dialog carries over.
                bind.sketchView.beEraserMode(PaintConfig(this).eraserWidth, true)
            }
            ToolType.Geometric -> {
                applyPaint(type)
                showGeometric()
            }
            ToolType.Text -> {
                applyPaint(type)
                showTextDialog(null)
            }
            // Picking a sticker leaves the current mode and paint as they are.
            ToolType.Sticker -> pickImage.launch("image/*")
        }
    }

    private fun applyPaint(type: ToolType) {
        PaintConfig.getConfigByType(this, type).run { setPaint(color, alpha, width) }
    }

    /**
     * Pushes a tool's paint to the view and updates the colour swatch and the shape popup.
     */
    private fun setPaint(color: Int, alpha: Int, width: Int) {
        with(bind.sketchView) {
            setPaintColor(color, alpha)
            setPaintAlpha(alpha)
            setPaintWidth(width.toFloat())
            savePenWidth()
        }
        bind.paintColor.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        })
        geometricPopup?.setColor(color)
    }

    private fun updateHistoryButtons(canUndoSize: Int, canRedoSize: Int) {
        bind.undo.isEnabled = canUndoSize > 0
        // Disabled buttons are dimmed to 0.3 alpha.
        bind.undo.alpha = if (canUndoSize > 0) 1f else 0.3f
        bind.redo.isEnabled = canRedoSize > 0
        bind.redo.alpha = if (canRedoSize > 0) 1f else 0.3f
    }

    private fun showPaintDialog(type: ToolType) {
        when (type) {
            ToolType.Eraser -> showEraserDialog()
            ToolType.Sticker -> Unit
            else -> PaintColorDialog.newInstance(type).apply {
                paintChanged = { color, alpha, width -> setPaint(color, alpha, width) }
            }.show(supportFragmentManager, "paint")
        }
    }

    private fun showEraserDialog() {
        EraserConfigDialog.newInstance().apply {
            // Stores the new width for later sessions and applies it to the view at once.
            eraserWidthChanged = {
                PaintConfig(this@DrawActivity).eraserWidth = it
                bind.sketchView.setEraserWidth(it)
            }
        }.show(supportFragmentManager, "eraser")
    }

    private fun showGeometric() {
        // Created once and reused; its callback records the chosen shape and switches the view to
        // mode 3 with it.
        val popup = geometricPopup ?: GeometricPopup(this) {
            geometricType = it
            bind.sketchView.setSketchMode(SketchMode(3, it), true)
        }.also { geometricPopup = it }
        popup.setColor(bind.sketchView.paintColor)
        // The mode is set before toggling, so tapping the tool to close the popup still leaves
        // geometric mode on.
        bind.sketchView.setSketchMode(SketchMode(3, geometricType), true)
        if (popup.isShowing) {
            popup.dismiss()
        } else {
            // Offset by the tool list height so the popup sits above it.
            popup.showAtLocation(bind.root, Gravity.BOTTOM, 0, bind.toolList.height)
        }
    }

    /**
     * 新建文字（text 为空）或修改点击的文字
     */
    private fun showTextDialog(text: TextParamsUi?) {
        val dialog = AddTextDialog.newInstance(text?.text)
        dialog.textBack = { newText ->
            if (!newText.isNullOrBlank()) {
                if (text == null) {
                    bind.sketchView.newAText(newText, PaintConfig.getConfigByType(this, ToolType.Text).width.toFloat())
                } else {
                    bind.sketchView.changeCurrText(newText, text.textSize)
                }
            }
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager, "text")
    }

    private fun addSticker(uri: Uri) {
        // The picked content is copied into the drawing directory so the sticker file stays with
        // the drawing; if the stream cannot be opened, the sticker is not added.
        val file = DrawSaveHelper.newImageFile(vm.parentPath!!, DocumentFile.fromSingleUri(this, uri)?.name)
        contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return
        bind.sketchView.addNewImageCell(file)
    }

    /**
     * Copies the nine matrix values into an array for JSON.
     */
    private fun Matrix.values() = FloatArray(9).also { getValues(it) }

    private fun save() {
        val path = vm.parentPath!!
        val sketch = bind.sketchView
        if (sketch.isEmpty) {
            // Only a directory without data.json, that is a new board, is deleted. An existing
            // drawing that was emptied keeps its saved files and returns RESULT_CANCELED.
            if (DrawSaveHelper.getDataFile(path).exists().not()) {
                File(path).deleteRecursively()
            }
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // data.json: the sticker entry, the text entry, then the drawing history (see SketchView.drawByHistoryJson).
        val data = listOf(
            SketchHistory().apply {
                // Stickers without an image name are left out.
                photoRecordList = sketch.photoRecordList.filter { it.imageName != null }.map {
                    PhotoRecordData(it.isFromUser, it.imageName, it.matrix.values(), it.photoRectSrc)
                }
            },
            SketchHistory().apply {
                textList = sketch.textList.map { TextParams(it.text, it.matrix.values(), it.textSize, it.color, it.sizeRet) }
            }
        ) + sketch.historyList
        // Opening and closing without edits gives the same JSON as the snapshot, so nothing is
        // written.
        if (Gson().toJson(data) == vm.beforeJson) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        DrawSaveHelper.saveData(path, data)
        // The preview is written only when the view has a sketch bitmap.
        sketch.sketchBitmap?.let { bitmap ->
            DrawSaveHelper.getPreviewImageFile(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        setResult(RESULT_OK, Intent().putExtra(File_Path, path))
        finish()
    }
}
