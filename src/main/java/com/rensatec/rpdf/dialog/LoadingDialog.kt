/*
 * Non-cancelable loading dialog showing one label in a transparent window. Its text is a prefix
 * that setProgress appends a percentage to.
 */
package com.rensatec.rpdf.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.rensatec.rpdf.databinding.MinderRpdfDialogLoadingBinding

class LoadingDialog(context: Context, text: String) : Dialog(context) {

    /**
     * The initializer stores the constructor value without calling this setter, so init sets the
     * label itself.
     */
    var text: String = text
        set(value) {
            field = value
            try {
                binding.tvLoading.text = value
            } catch (e: Exception) {
            }
        }

    private val binding: MinderRpdfDialogLoadingBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MinderRpdfDialogLoadingBinding.inflate(inflater)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this@LoadingDialog.setContentView(binding.root)
        }
        binding.tvLoading.text = text
        setCanceledOnTouchOutside(false)
    }
    

    fun setTitle(text: String) {
        binding.tvLoading.text = text.also { this.text = it }
    }

    fun setProgress(progress: Int) {
        // The text is unchanged, so "Saving" with 42 shows "Saving 42%" and repeated calls never
        // pile up.
        binding.tvLoading.text = "${this.text} $progress%"
    }

    var onBackPress: (()->Unit)? = null
    /**
     * The default handling is skipped, so back only runs onBackPress and does nothing while it is
     * null.
     */
    override fun onBackPressed() {
        onBackPress?.invoke()
    }
}
