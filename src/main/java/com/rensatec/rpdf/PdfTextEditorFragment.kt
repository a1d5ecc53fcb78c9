/*
 * Full-screen dialog for editing a text passed in through newInstance. It shows a live character
 * count and hands the result to a parent fragment or activity that implements
 * OcrFragment.OnOcrFinish. onViewCreated adjusts the window for the keyboard, then wires insets,
 * the text watcher and the buttons. onStart later stretches the window to full size.
 */
package com.rensatec.rpdf

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import com.rensatec.ocr.OcrFragment
import com.rensatec.rpdf.databinding.MinderRpdfFragmentTextBinding

class PdfTextEditorFragment : DialogFragment() {

    private var _binding: MinderRpdfFragmentTextBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only from
     * view-lifecycle callbacks and listeners on these views.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MinderRpdfFragmentTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindow()
        initView()
    }

    private fun initWindow() {
        dialog?.window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
                // On API 30 and up the root pads its own bottom by the keyboard height. Returning
                // the insets unconsumed lets views inside the root still receive them.
                binding.root.setOnApplyWindowInsetsListener { _, insets ->
                    val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                    binding.root.setPadding(
                        binding.root.paddingLeft,
                        binding.root.paddingTop,
                        binding.root.paddingRight,
                        imeInsets.bottom
                    )
                    insets
                }
            } else {
                window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
        }
    }

    fun initView() {
        // The title bar clears the status bar and the scroll view clears the navigation bar. The
        // scroll view padding changes only when the title bar receives insets.
        binding.titleBar.setOnApplyWindowInsetsListener { _, insets ->
            val windowInsets = WindowInsetsCompat.toWindowInsetsCompat(insets)
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navigationBarInsets =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.titleBar.setPadding(
                binding.titleBar.paddingLeft,
                statusBarInsets.top,
                binding.titleBar.paddingRight,
                binding.titleBar.paddingBottom
            )
            binding.scrollView2.setPadding(
                binding.scrollView2.paddingLeft,
                binding.scrollView2.paddingTop,
                binding.scrollView2.paddingRight,
                navigationBarInsets.bottom
            )
            insets
        }


        binding.editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Also fires for the setText below. A null Editable counts as 0.
            override fun afterTextChanged(edit: Editable?) {
                setTextCount(edit?.length ?: 0)
            }

        })

        // Set after the watcher is attached so the starting text updates the counter. A missing
        // argument starts the editor empty.
        binding.editText.setText(arguments?.getString(TEXT) ?: "")

        binding.ivBack.setOnClickListener { dismiss() }
        // If no host implements the callback, the text is dropped but the dialog still closes.
        binding.ivFinish.setOnClickListener {
            getMindMapParent()?.onOcrFinish(
                binding.editText.text.toString(),
                false
            )
            dismiss()
        }
    }

    private fun setTextCount(count: Int) {
        binding.tvTextCount.text = count.toString()
        // The bounds are inclusive: 1200 uses the first color, 1201 to 6000 the second, and 6001
        // and up the third. These literals are Long in Kotlin, so toInt() yields the ARGB int.
        val color = when {
            count <= 1200 -> {
                0xFF3FCA35.toInt()
            }

            count <= 6000 -> {
                0xFFCDD90C.toInt()
            }

            else -> {
                0xFFFF2626.toInt()
            }
        }
        binding.tvTextCount.setTextColor(color)
    }

    override fun onStart() {
        super.onStart()
        // Runs after onViewCreated. It turns off decor fitting on every API level and makes the
        // dialog fill the screen.
        dialog?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun getTheme(): Int {
        return com.rensatec.ocr.R.style.minder_ocr_theme
    }

    /**
     * A parent fragment that implements the callback wins over the activity. Returns null when
     * neither does.
     */
    private fun getMindMapParent(): OcrFragment.OnOcrFinish? {
        var parent: OcrFragment.OnOcrFinish? = null
        if (parentFragment is OcrFragment.OnOcrFinish) {
            parent = parentFragment as OcrFragment.OnOcrFinish
        } else if (activity is OcrFragment.OnOcrFinish) {
            parent = activity as OcrFragment.OnOcrFinish
        }
        return parent
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val TEXT = "t"
        fun newInstance(text: String): PdfTextEditorFragment {
            val bundle = Bundle()
            bundle.putString(TEXT, text)
            val fragment = PdfTextEditorFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
