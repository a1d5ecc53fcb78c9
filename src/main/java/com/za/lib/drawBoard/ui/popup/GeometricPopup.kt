/*
 * Shows a horizontal list of shapes from GeometricAdapter in a full-width popup with no
 * background. Each pick is forwarded to geoChanged as an index.
 */
package com.za.lib.drawBoard.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.za.lib.drawBoard.databinding.DialogGeometricBinding
import com.za.lib.drawBoard.ui.adapter.GeometricAdapter

class GeometricPopup(context: Context, geoChanged: (Int) -> Unit): PopupWindow(context) {

    private val bind = DialogGeometricBinding.inflate(LayoutInflater.from(context), null, false)
    private val geoAdapter = GeometricAdapter {
        geoChanged(it)
    }

    init {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        width = -1
        height = -2
        setBackgroundDrawable(null)
        with(bind.geoList){
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = geoAdapter
        }
        contentView = bind.root
        // Index 0 is selected and reported here, so geoChanged runs during construction, before
        // the caller has the popup reference.
        geoAdapter.beSelected(0)
        geoChanged(0)
    }

    fun setColor(color: Int){
        geoAdapter.setSelectedColor(color)
    }
}
