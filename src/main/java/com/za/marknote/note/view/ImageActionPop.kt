/*
 * Shows a borderless, wrap-content popup for an image with a width toggle and a crop button,
 * forwarding their clicks to the beHalfWidth and crop callbacks that the owner assigns after
 * construction; tapping the outside area dismisses it.
 */
package com.za.marknote.note.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow

import androidx.appcompat.content.res.AppCompatResources

import com.za.marknote.R
import com.za.marknote.databinding.PopupMenuImageBinding

class ImageActionPop(context: Context, isFullImage: Boolean) : PopupWindow(context) {
    val bind = PopupMenuImageBinding.inflate(LayoutInflater.from(context), null, false)

    var beHalfWidth: ((Boolean)->Unit)? = null
    var crop: (()->Unit)? = null

    init {
        width = WRAP_CONTENT
        height = WRAP_CONTENT
        setBackgroundDrawable(null)
        // The toggle icon shows the opposite action: a full-width image gets the small-size icon,
        // and any other image gets the big-size one.
        AppCompatResources.getDrawable(
            context,
            if (isFullImage) R.drawable.ic_size_small else R.drawable.ic_size_big
        )?.apply {
            bind.halfWidth.setImageDrawable(this)
        }
        contentView = bind.root
        bind.halfWidth.setOnClickListener {
            // Passes the width state given at construction, so the callback decides the new size.
            beHalfWidth?.invoke(isFullImage)
        }
        bind.crop.setOnClickListener {
            crop?.invoke()
        }
        bind.imageActionOutside.setOnClickListener {
            dismiss()
        }

    }

}
