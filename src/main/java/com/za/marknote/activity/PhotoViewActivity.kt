/*
 * Full-screen viewer for one image file passed in the "path" extra. GIFs are shown through Glide
 * in image15; other files go to a subsampling view that also offers a crop button. getArg loads
 * the path and reads the result codes chosen by the caller. Cropping launches PhotoCropActivity,
 * and on success the returned file is reloaded and resultCode is set together with the crop result
 * intent. Confirming a delete returns deleteCode and finishes, and tapping the photo goes back.
 */
package com.za.marknote.activity

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toFile
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.yalantis.ucrop.PhotoCropActivity
import com.za.marknote.R
import com.za.marknote.databinding.ActivityPhotoViewBinding
import com.za.marknote.util.updateVisibility
import java.io.File

class PhotoViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPhotoViewBinding

    private var mFilePath: String? = null
    private var resultCode = Activity.RESULT_OK // 用来退出的时候调用，如果改变图像则成功代码
    private var deleteCode = PhotoViewActivity.Delete_Default_Code // 用来退出的时候调用，如果删除了图像则成功代码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoViewBinding.inflate(layoutInflater)

        ScreenUtils.setFullScreen(this)
        // 内容延伸到刘海区域和状态栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Lets the layout extend under the status bar; the insets listener below pads the content
        // back so the controls stay clear of the bars.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bottom padding uses only the navigation bar, while the top padding uses all
            // system bars.
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.photoViewRoot.updatePadding(top = systemBars.top, bottom = bottom)
            insets
        }

        getArg()
        // Registered in onCreate, before the activity reaches STARTED, as the Activity Result API
        // requires.
        val startYUCrop = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                val resultData = result.data
                // The cropped output arrives as a Uri in this extra. toFile throws unless that Uri
                // has the file scheme.
                val resultUri = resultData!!.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                if (resultUri != null) {
                    val newPath = resultUri.toFile().path
                    setUri(newPath)
                    // Returns the caller's resultCode (from Key_Photo_Changed, -1 by default,
                    // which equals RESULT_OK) with the crop result intent, so the caller receives
                    // the output Uri extra as well.
                    setResult(resultCode, resultData)
                }
            }
        }
        binding.photoView.setOnClickListener { onBackPressed() }
        binding.crop2.setOnClickListener {
            // 裁剪
            val path = mFilePath
            // Does nothing until a path has been loaded, for example when the launching intent had
            // no "path" extra.
            if (path != null) {
                val file = File(path)
                val source = Uri.fromFile(file)
                val intent = PhotoCropActivity.makeIntent(this, -1, source, source)
                startYUCrop.launch(intent)
            }
        }
        binding.delete.setOnClickListener {
            if (mFilePath != null) {
                val dialog = AlertDialog.Builder(this).apply {
                    setMessage("Are you sure delete this image?")
                    setNegativeButton(getString(R.string.cancel), null)
                    setPositiveButton(getString(R.string.delete)) { _, _ ->
                        setResult(deleteCode)
                        finish()
                    }
                }
                dialog.create().show()
            }
        }
    }

    private fun setUri(filePath: String) {
        mFilePath = filePath
        val file = File(filePath)
        val uri = Uri.fromFile(file)
        // The comparison is case-sensitive: "a.gif" goes to Glide, while "a.GIF" goes to the
        // subsampling view.
        val isGif = file.extension == "gif"
        // Only one of the GIF view and the crop button is meant to show, so cropping is offered
        // for non-GIF files only.
        binding.image15.updateVisibility(isGif, true)
        binding.crop2.updateVisibility(!isGif, true)
        if (isGif) {
            Glide.with(this)
                .load(uri)
                .into(binding.image15)
        } else {
            binding.photoView.setImage(ImageSource.uri(uri))
        }
    }

    private fun getArg() {
        // Uses the same literal as Image_File_Path. If the extra is missing, the viewer stays
        // empty and the crop and delete buttons do nothing.
        val path = intent.getStringExtra("path")
        if (path != null) {
            setUri(path)
        }
        // A missing extra sets resultCode to -1 (RESULT_OK) and replaces the field's initial
        // value.
        resultCode = intent.getIntExtra(Key_Photo_Changed, -1)
        deleteCode = intent.getIntExtra(Key_Delete_Photo, Delete_Default_Code)
    }

    companion object {
        const val Image_File_Path = "path"

        // 用来回调是否改变图像
        const val Key_Photo_Changed = "key_result_code"

        // 用来回调是否删除图像
        const val Key_Delete_Photo = "key_delete_photo"
        /**
         * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so a delete cannot be mistaken for
         * either of them.
         */
        const val Delete_Default_Code = -11
    }
}
