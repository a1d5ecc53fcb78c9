/*
 * Shows an image file in a zoomable view, runs ML Kit Latin text recognition on it and puts the
 * recognized text into an editable field inside a full-screen dialog. newInstance stores the path
 * and the save-and-back flag as arguments; onViewCreated sets up window insets, wires the buttons,
 * then loads the image and starts recognition. The finish and save-and-back buttons pass the
 * current text to the nearest OnOcrFinish found up the parent fragment chain, or else the
 * activity, and then dismiss. The recognition callbacks and the image animator write through
 * _binding, so they do nothing once the view is destroyed.
 */
package com.rensatec.ocr

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.rensatec.ocr.databinding.MinderOcrDialogBinding
import java.io.File
import java.io.IOException

class OcrFragment : DialogFragment() {

    private var _binding: MinderOcrDialogBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so code that can run after that point uses
     * _binding?.
     */
    private val binding get() = _binding!!

    /**
     * Holds at most one guideline animation; showImage and hideImage cancel the old one before
     * replacing it.
     */
    private var anim: ValueAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MinderOcrDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindow()
        initView()
        startOcr()
    }

    @SuppressLint("WrongConstant")
    private fun initWindow() {
        dialog?.window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
                binding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
                    //android api30及以上直接获取键盘高度
                    val insets = windowInsets.getInsets(WindowInsets.Type.ime())
                    binding.root.setPadding(
                        binding.root.paddingLeft,
                        binding.root.paddingTop,
                        binding.root.paddingRight,
                        insets.bottom
                    )
                    // The insets are returned unconsumed, so child listeners such as the one on
                    // titleBar still receive them.
                    windowInsets
                }
            } else {
                //android api30以下 键盘不会覆盖main布局，直接使键盘弹起即不会被遮挡
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    private fun initView() {
        val isShowBack = arguments?.getBoolean(IS_SHOW_BACK, false) ?: false
        if (isShowBack) {
            binding.ivSaveAndBack.visibility = View.VISIBLE
            binding.ivSaveAndBack.setOnClickListener {
                // Passing true as isContinue marks save-and-back, whereas the finish button passes
                // false.
                getParent()?.onOcrFinish(binding.editText.text.toString(), true)
                Toast.makeText(
                    it.context,
                    getString(R.string.minder_ocr_save_back_hint),
                    Toast.LENGTH_SHORT
                ).show()
                dismiss()
            }
            binding.ivSaveAndBack.setOnLongClickListener { v ->
                Toast.makeText(
                    v.context,
                    getString(R.string.minder_ocr_save_back_long_click_hint),
                    Toast.LENGTH_SHORT
                ).show()
                true
            }
        }
        // Pads titleBar's top by the status bar height and clBottom's bottom by the navigation bar
        // height, because the decor no longer fits system windows.
        binding.titleBar.setOnApplyWindowInsetsListener { view, windowInsets ->
            val wic = WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
            val bars = wic.getInsets(WindowInsetsCompat.Type.statusBars())
            val nav = wic.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.titleBar.updatePadding(top = bars.top)
            binding.clBottom.updatePadding(bottom = nav.bottom)
            windowInsets
        }

        binding.ivQuestion.setOnClickListener {
            Toast.makeText(it.context, getString(R.string.minder_ocr_need_play), Toast.LENGTH_LONG)
                .show()
        }
        binding.ivBack.setOnClickListener {
            dismiss()
        }
        binding.ivFinish.setOnClickListener {
            getParent()?.onOcrFinish(binding.editText.text.toString(), false)
            dismiss()
        }

        binding.llEdit.setOnClickListener {
            // Each tap toggles whether the text can be edited, and the selected state mirrors that
            // so the button shows the current mode.
            binding.editText.isEnabled = !binding.editText.isEnabled
            it.isSelected = binding.editText.isEnabled
        }

        binding.imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
        binding.llImage.setOnClickListener {
            // An unselected llImage means the guideline is at 1, so the first tap runs showImage
            // and later taps alternate.
            if (it.isSelected) {
                hideImage()
            } else {
                showImage()
            }
            it.isSelected = !it.isSelected
        }
    }

    private fun showImage() {
        anim?.apply {
            cancel()
        }
        // Animates guideline6 from 1 to 0.5 of the parent over 280 ms. It always starts from 1, so
        // interrupting hideImage makes the guideline jump back to 1 first.
        anim = ValueAnimator.ofFloat(1f, 0.5f).apply {
            duration = 280
            addUpdateListener {
                // Frames that arrive after the view is destroyed are ignored because _binding is
                // null by then.
                _binding?.guideline6?.setGuidelinePercent(it.animatedValue as Float)
            }
            start()
        }

    }

    private fun hideImage() {
        anim?.apply {
            cancel()
        }
        anim = ValueAnimator.ofFloat(0.5f, 1f).apply {
            duration = 280
            addUpdateListener {
                _binding?.guideline6?.setGuidelinePercent(it.animatedValue as Float)
            }
            start()
        }
    }

    private fun startOcr() {
        val imagePath = arguments?.getString(IMAGE_PATH)
        // Without a path, neither the image nor recognition starts.
        if (imagePath != null) {
            binding.imageView.setImage(ImageSource.uri(imagePath))
            ocr(imagePath)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
            // -1 is MATCH_PARENT for both width and height.
            it.setLayout(-1, -1) //如果我们不想让dialog填满父容器,可以不设置
        }
    }

    override fun getTheme(): Int {
        return R.style.minder_ocr_theme //这里传入自定义的style
    }

    @SuppressLint("SetTextI18n")
    private fun ocr(imagePath: String) {
        // A detached fragment has no context, so recognition is skipped.
        val context = this.context ?: return
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        try {
            // An unreadable file makes fromFilePath throw IOException, and the catch below shows
            // the same error text as the failure listener.
            val image = InputImage.fromFilePath(context, Uri.fromFile(File(imagePath)))
            recognizer.process(image)
                .addOnSuccessListener { text ->
                    // 识别成功
                    _binding?.apply {
                        // Fills the field with the full recognized text and hides the progress
                        // bar.
                        editText.setText(text.text)
                        progressBar.visibility = View.GONE
                    }
                }
                .addOnFailureListener {
                    it.printStackTrace()
                    // 识别失败
                    _binding?.apply {
                        editText.setText(getString(R.string.minder_ocr_recognize_error))
                        progressBar.visibility = View.GONE
                    }
                }
        } catch (e: IOException) {
            e.printStackTrace()
            _binding?.apply {
                editText.setText(getString(R.string.minder_ocr_recognize_error))
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun getParent(): OnOcrFinish? {
        // 尝试在parentFragment链条上找到实现了OnOcrFinish接口的fragment
        var onOcrFinish: OnOcrFinish? = null
        var next = parentFragment
        // The apply block runs on the boolean but records next as OnOcrFinish on each pass. With a
        // parent A that lacks the interface and a grandparent B that has it, the first pass
        // records null and moves to B, and the second pass records B and stops. The loop also
        // stops when next becomes null.
        while (!(next is OnOcrFinish).apply { onOcrFinish = next as? OnOcrFinish }
            && (next != null)) {
            next = next.parentFragment
        }
        if (onOcrFinish != null) return onOcrFinish
        // Falls back to the hosting activity, and returns null if neither it nor any parent
        // fragment implements the interface.
        if (activity is OnOcrFinish) {
            return activity as OnOcrFinish?
        }
        return null
    }

    override fun onDestroyView() {
        // Cancelling before the binding is dropped stops further update callbacks.
        anim?.cancel()
        super.onDestroyView()
        _binding = null
    }

    interface OnOcrFinish {
        /**
         * isContinue is true from save-and-back and false from the finish button.
         */
        fun onOcrFinish(result: String, isContinue: Boolean)
    }

    companion object {
        private const val IMAGE_PATH: String = "img"
        private const val IS_SHOW_BACK = "isShowBack"
        /**
         * isShowBack defaults to false, which leaves the save-and-back button in its layout state
         * with no listeners.
         */
        fun newInstance(imagePath: String, isShowBack: Boolean = false): OcrFragment {
            val args = Bundle().apply {
                putString(IMAGE_PATH, imagePath)
                putBoolean(IS_SHOW_BACK, isShowBack)
            }
            val fragment = OcrFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
