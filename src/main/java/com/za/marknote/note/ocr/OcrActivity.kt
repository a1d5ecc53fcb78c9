/*
 * Lets the user pick or photograph one image, crop it into a cache file, run ML Kit Latin text
 * recognition on it, edit the text and return it to the caller. Control passes through OcrVM's
 * cropImageUri. When it is null the Matisse picker opens, the picked image goes to the crop
 * screen, and the crop result is written back into cropImageUri. Its observer then starts
 * recognition and shows the image. The finish button returns the edited text with the result code
 * held by OcrVM, and going back deletes the file behind cropImageUri.
 */
package com.za.marknote.note.ocr

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toFile
import androidx.core.view.isGone
import com.davemorrissey.labs.subscaleview.ImageSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.yalantis.ucrop.PhotoCropActivity
import com.za.marknote.R
import com.za.marknote.databinding.ActivityOcrBinding
import com.za.marknote.util.PermissionCompat
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.File
import java.io.IOException

class OcrActivity : AppCompatActivity() {

    companion object {

        /**
         * Passed into the crop screen's intent and compared with the returned result code; only
         * results carrying 11 update cropImageUri.
         */
        private const val Crop_Image_Result = 11
        private const val Out_Name_Default = "ocr_temp.jpg"

        /**
         * Extra key written by makeIntent and read back by OcrVM, which gets the intent extras
         * through its SavedStateHandle.
         */
        const val Result_Code_Name = "ocr_result_name"
        const val Result_Code_Default = 11

        const val Crop_Image_Uri = "crop_image_uri"

        /**
         * The recognized text goes on this activity's own launch intent under this key, and that
         * intent is handed back as the result data.
         */
        const val Ocr_Finish_Text = "Ocr_Finish_Text"

        /**
         *  从图片转换文字, 但是会有裁剪界面。
         *  默认情况下，要返回的code是[Result_Code_Default]
         *  [cropImageUri] 为空时，会先选择图片，并裁剪到缓存目录下的 [Out_Name_Default]。
         *  返回时会删除这个文件。
         */
        fun makeIntent(
            context: Context,
            resultCode: Int = Result_Code_Default,
            cropImageUri: Uri? = null
        ): Intent {
            return Intent(context, OcrActivity::class.java).apply {
                putExtra(Result_Code_Name, resultCode)
                // The URI extra is added only when given, so without it cropImageUri starts null
                // and the picker is launched instead.
                cropImageUri?.let {
                    putExtra(Crop_Image_Uri, it)
                }
            }
        }
    }

    private lateinit var bind: ActivityOcrBinding

    private lateinit var selectionCreator: SelectionCreator

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private val data: OcrVM by viewModels()

    private var anim: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityOcrBinding.inflate(layoutInflater)

        // Registered in onCreate, before the activity is started, as the activity result API
        // requires.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Crop_Image_Result) {
                    // The crop screen returns its output under this fixed extra key, and setting
                    // the live data wakes the observer below.
                    it.data?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")?.let { result ->
                        data.cropImageUri.value = result
                    }
                }
            }
        initMatisse()

        // Also fires on first observation and after recreation. A held URI starts recognition; a
        // null one opens the picker if media permission is already granted, otherwise the activity
        // closes.
        data.cropImageUri.observe(this) { uri ->
            if (uri != null) {
                ocr(uri)
                bind.imageView.setImage(ImageSource.uri(uri))
            } else {
                if (PermissionCompat.checkMediaPermissions(this)) {
                    selectionCreator.launch()
                } else finish()
            }
        }

        setContentView(bind.root)
        // The selected flag records whether the image pane is open and flips after each animation
        // starts.
        bind.llImage.setOnClickListener {
            if (it.isSelected) {
                hideImage()
            } else {
                showImage()
            }
            it.isSelected = !it.isSelected
        }
        bind.ivFinish.setOnClickListener {
            val msg = bind.editText.editableText.toString()
            // Blank text sets no result, so the caller gets the default canceled result.
            if (!msg.isBlank()) {
                intent.putExtra(Ocr_Finish_Text, msg)
                setResult(data.resultCode, intent)
            }
            onBackPressed()
        }
        bind.ivQuestion.setOnClickListener {
            AlertDialog.Builder(this).apply {
                setMessage("This feature requires the support of Google Play, and currently only supports Latin characters. If your device is not equipped with Google Play, it may not be available.")
                setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create().show()
        }
        bind.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Every back and finish path ends here, so the image file is removed before leaving.
        data.cropImageUri.value?.toFile()?.delete()
        super.onBackPressed()
    }

    private fun initMatisse() {
        selectionCreator = Matisse.from(this)
            .choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(false, "note.notepad.notes.provider"))
            .countable(true)
            .maxSelectable(1)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .theme(R.style.Matisse_Dracula)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .forResult {
                // Only the first pick is cropped; maxSelectable(1) already limits the picker to
                // one image.
                val list = Matisse.obtainResult(it)
                if (list.isNotEmpty()) {
                    cropImage(this, list.first())
                }
            }
    }

    private fun cropImage(context: Context, sourceUri: Uri) {
        // A fixed name, so each crop overwrites the previous temp file in the cache directory.
        val outFile = context.cacheDir.absolutePath +
                File.separator +
                Out_Name_Default
        val intent = PhotoCropActivity.makeIntent(
            context,
            Crop_Image_Result,
            sourceUri,
            Uri.fromFile(File(outFile))
        )
        resultLauncher.launch(intent)

    }

    private fun ocr(imageUri: Uri) {
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        var image: InputImage?
        try {
            // If reading the file throws IOException, no listener is attached, so the progress bar
            // is never hidden and the text stays unchanged.
            image = InputImage.fromFilePath(this, imageUri)
            recognizer.process(image)
                .addOnSuccessListener { visionText ->
                    bind.editText.run {
                        setText(visionText.text)
                    }
                    bind.progressBar.isGone = true
                }
                .addOnFailureListener { e ->
                    e.printStackTrace()
                    bind.editText.run {
                        setText("Error")
                    }
                    bind.progressBar.isGone = true
                }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun showImage() {
        // Cancels any running animation first so two animators never drive the guideline at once.
        anim?.cancel()
        // Moves guideline6 from 100% to 50% of the layout over 280 ms.
        val oldPercent = 1F
        val newPercent = 0.5F
        val anim = ValueAnimator.ofFloat(oldPercent, newPercent).apply {
            duration = 280
            addUpdateListener {
                bind.guideline6.setGuidelinePercent(it.animatedValue as Float)
            }
        }
        anim.start()
        this.anim = anim
    }

    private fun hideImage() {
        anim?.cancel()
        // Reverse of showImage, from 50% back to 100%, always starting at 0.5 even if an earlier
        // animation was cut short.
        val oldPercent = 0.5F
        val newPercent = 1F
        val anim = ValueAnimator.ofFloat(oldPercent, newPercent).apply {
            duration = 280
            addUpdateListener {
                bind.guideline6.setGuidelinePercent(it.animatedValue as Float)
            }
        }
        anim.start()
        this.anim = anim
    }
}
