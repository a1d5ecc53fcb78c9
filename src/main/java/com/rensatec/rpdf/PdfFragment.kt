/*
 * Shows a PDF in a full-screen dialog and lets the user clip part of a page, either returning the
 * clip as a bitmap or saving it and passing it to OCR. onViewCreated wires the controls, then
 * copies the PDF from its Uri into the cache on an IO coroutine and loads it into pdfView; the
 * scan button stays hidden until that load reports back. The shared mode field, set when an option
 * is picked, decides what the finish button does with the clip. Results go to the nearest parent
 * fragment, or else the activity, that implements PdfResult or OnOcrFinish.
 */
package com.rensatec.rpdf

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.rensatec.ocr.OcrFragment
import com.rensatec.ocr.OcrFragment.OnOcrFinish
import com.rensatec.rpdf.databinding.MinderRpdfFragmentBinding
import com.rensatec.rpdf.dialog.LoadingDialog
import com.rensatec.rpdf.dialog.SelectionDialog
import com.rensatec.rpdf.utils.ScreenUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfFragment : DialogFragment(), OnOcrFinish {
    private var _binding: MinderRpdfFragmentBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, so
     * background work must check isDestroy before touching views.
     */
    internal val binding get() = checkNotNull(_binding)

    /**
     * True both before the view is created and after it is destroyed, because _binding is null in
     * both states.
     */
    internal val isDestroy: Boolean
        get() = _binding == null

    // 0：截图，1：截文字
    internal var mode = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MinderRpdfFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run before loadData, so the listeners exist by the time the PDF finishes
        // loading and setReady shows the scan button.
        init()
        loadData()
    }

    private fun init() {
        // 适配沉浸式
        binding.titleBar.setOnApplyWindowInsetsListener { _, insets ->
            val windowInsets = WindowInsetsCompat.toWindowInsetsCompat(insets)
            // Applying the insets only works because onStart turns off decor fitting, so the
            // system bars overlap the content.
            val statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            binding.titleBar.updatePadding(top = statusBars)
            // 底部
            val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // fab 按钮
            binding.fabScan.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The fab is lifted above the navigation bar by an extra 16 dp: with a 48 px bar
                // and a 16 dp margin of 42 px, the bottom margin is 90 px.
                val margin = ScreenUtils.getDp(16)
                setMargins(0, 0, 0, navigationBars.bottom + margin)
            }
            // PdfView
            binding.pdfView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(0, 0, 0, navigationBars.bottom)
            }

            // The insets are returned unconsumed, so other views still receive them.
            insets
        }

        // 取消
        binding.ivBack.setOnClickListener {
            dismiss()
        }

        // 完成
        binding.ivFinish.setOnClickListener {
            // The context is captured here and reused inside the coroutine for the cache path.
            val context = context ?: return@setOnClickListener
            val loading =
                LoadingDialog(context, context.getString(R.string.minder_rpdf_please_wait))
            loading.show()

            // The clip is cut off the main thread, and every UI change after it switches back to
            // Main.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val bitmap = binding.pdfView.cutBitmap()
                withContext(Dispatchers.Main) {
                    // The clip overlay is closed whatever the result, including when no bitmap is
                    // produced.
                    hideClip()
                }

                // A null bitmap is treated as a cancel, so only the loading dialog is closed and
                // nothing is returned.
                if (bitmap == null) {
                    // 取消
                    withContext(Dispatchers.Main) {
                        loading.dismiss()
                    }
                    return@launch
                }

                // 返回截图
                if (mode == 0) {
                    withContext(Dispatchers.Main) {
                        // 返回结果
                        dismiss()
                        // The parent is looked up after dismiss has been requested, and if no
                        // parent implements PdfResult the bitmap is dropped.
                        loading.dismiss()

                        getMindMapParent()?.onPdfResult(bitmap, mode)
                    }
                    return@launch
                }

                // 保存截图并识别文字
                val path = arguments?.getString(OCR_TEMP_PATH)
                    ?: (context.cacheDir.absolutePath + File.separator + "ocr_temp.jpg")
                // With no path argument, the file goes to the cache directory and is overwritten
                // on every OCR clip.
                val outFile = File(path)
                try {
                    outFile.outputStream().use {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                } catch (ex: IOException) {
                    // A write failure only closes the loading dialog, and the user gets no
                    // message.
                    withContext(Dispatchers.Main) {
                        loading.dismiss()
                    }
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    loading.dismiss()
                    // Showing OCR in childFragmentManager makes this fragment its parentFragment.
                    OcrFragment.newInstance(outFile.absolutePath, false)
                        .show(childFragmentManager, null)
                }
            }
        }

        // 关闭
        binding.ivClose.setOnClickListener {
            hideClip()
        }

        // fab 按钮
        binding.fabScan.setOnClickListener { view ->
            val context = view.context ?: return@setOnClickListener
            val list = arrayListOf(
                getString(R.string.minder_rpdf_fragment_capture_picture),
                getString(R.string.minder_rpdf_intercept_text)
            )
            // Item index 0 maps to mode 0 (picture) and index 1 to mode 1 (text), and both open
            // the clip overlay.
            SelectionDialog(context, list, -1)
                .apply {
                    setOnItemClickListener {
                        when (it) {
                            0 -> { // 截图
                                mode = 0
                                showClip()
                            }
                            1 -> { // 截文字
                                mode = 1
                                showClip()
                            }
                        }
                    }
                }.show()
        }
    }

    /**
     * 显示截屏
     */
    internal fun showClip() {
        // 可截取模式
        binding.pdfView.isClipMode = true
        // 关闭按钮
        binding.ivFinish.isVisible = true
        // The finish and close buttons and the fab are never shown at the same time, so only one
        // action is available in each state.
        binding.ivClose.isVisible = true
        binding.fabScan.isGone = true
    }

    /**
     * 隐藏截屏
     */
    internal fun hideClip() {
        // 可截取模式
        binding.pdfView.isClipMode = false
        // 关闭按钮
        binding.ivFinish.isGone = true
        binding.ivClose.isGone = true
        binding.fabScan.isVisible = true
    }

    /**
     * 设置 fab 状态
     */
    internal fun setReady() {
        // Hides the loading spinner and reveals the fab, which is the user's entry point to
        // clipping.
        binding.progressBar.isGone = true
        binding.fabScan.isVisible = true
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        val context = context ?: return
        // 获取 Pdf Uri
        val uriString = arguments?.getString(FILE_URI)
        // Without a Uri argument, the user sees a toast and nothing is loaded, so the fab stays
        // hidden.
        if (uriString == null) {
            Toast.makeText(
                context,
                context.getString(R.string.minder_rpdf_load_data_faile),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // 获取临时文件夹
        val tempFolderUrl =
            arguments?.getString(PDF_TEMP_FOLDER) ?: "temp"
        // With default arguments the copy lands at cacheDir/temp/pdf_temp.pdf, overwriting any
        // earlier copy.
        val tempFileName = arguments?.getString(PDF_TEMP_FILE_NAME) ?: "pdf_temp.pdf"

        // 获取数据
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val uri = Uri.parse(uriString)

            val path = try {
                // copyFile returns the path of the copy, and an IOException ends the load after a
                // toast.
                FileUtils.copyFile(context, uri, "${context.cacheDir.absolutePath}${File.separator}$tempFolderUrl", tempFileName)
            } catch (ex: IOException) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.minder_rpdf_load_data_faile),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                // The view may be destroyed while the copy runs, and reading binding then would
                // throw.
                if (isDestroy) {
                    return@withContext
                }

                // 显示 Pdf
                binding.pdfView.setFile(File(path)) {
                    // Posting defers setReady to the main queue, whichever thread the setFile
                    // callback runs on.
                    binding.root.post {
                        // 设置就绪
                        setReady()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 宽高铺满
        dialog?.window?.apply {
            // Edge-to-edge drawing plus MATCH_PARENT makes the dialog cover the whole screen.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun getTheme(): Int {
        // Uses the OCR module's style as this dialog's theme.
        return com.rensatec.ocr.R.style.minder_ocr_theme
    }

    internal fun getMindMapParent(): PdfResult? {
        // 优先找父 Fragment
        val parentFragment = this.parentFragment
        // A parent fragment takes priority over the activity, and null means there is no receiver.
        if (parentFragment is PdfResult) {
            return parentFragment
        }
        val parentActivity = this.activity
        if (parentActivity is PdfResult) {
            return parentActivity
        }

        return null
    }
    private fun getMindMapOcrParent(): OnOcrFinish? {
        // 优先找父 Fragment
        val parentFragment = this.parentFragment
        // Same lookup order as getMindMapParent, but for OCR results.
        if (parentFragment is OnOcrFinish) {
            return parentFragment
        }
        val parentActivity = this.activity
        if (parentActivity is OnOcrFinish) {
            return parentActivity
        }

        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here is what makes isDestroy true and stops later view access.
        _binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // If clip mode was on, it is set again in a posted task, so it is re-applied after the
        // configuration change has been dispatched to the view.
        if (binding.pdfView.isClipMode) {
            binding.pdfView.post {
                binding.pdfView.isClipMode = true
            }
        }
    }

    /**
     * Implemented by the hosting fragment or activity to receive the bitmap and the mode it was
     * clipped in.
     */
    interface PdfResult {
        /**
         * Pdf 结果
         * @param bitmap 截图
         * @param mode 0：截图，1：截文字
         */
        fun onPdfResult(bitmap: Bitmap, mode: Int)
    }

    /**
     * Forwards the OCR text to the parent, then closes this dialog unless the OCR screen asked to
     * continue.
     */
    override fun onOcrFinish(result: String, isContinue: Boolean) {
        // 转发给父页面
        getMindMapOcrParent()?.onOcrFinish(result, isContinue)

        // 关闭截屏
        if (!isContinue) {
            // When isContinue is true the PDF stays open so the user can clip again.
            dismiss()
        }
    }

    companion object {
        private const val TAG = "FragmentOcr"
        private const val FILE_URI = "pdf"

        private const val OCR_TEMP_PATH = "ocr_temp_path"
        private const val PDF_TEMP_FOLDER = "pdf_temp_folder"
        private const val PDF_TEMP_FILE_NAME = "pdf_temp_file"

        /**
         * Null arguments are stored as null, and the defaults are applied when they are read in
         * loadData and the finish handler.
         */
        fun newInstance(
            uri: String, ocrTempPath: String?,
            pdfTempFolderName: String?, pdfTempFileName: String?,
        ) = PdfFragment().apply {
            arguments = Bundle().apply {
                putString(FILE_URI, uri)
                putString(OCR_TEMP_PATH, ocrTempPath)
                putString(PDF_TEMP_FOLDER, pdfTempFolderName)
                putString(PDF_TEMP_FILE_NAME, pdfTempFileName)
            }
        }

        // 最大长度
        const val MAX_TEXT_SIZE = 10 * 10000
        const val YELLOW_TEXT_SIZE = 100 * 60
        const val GREEN_TEXT_SIZE = 100 * 12
    }
}
