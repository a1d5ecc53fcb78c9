/*
 * Downloads background previews through Request.reqData and exposes them as LiveData, grouped by
 * tag. Loading starts the first time map is read, because of lazy. onResult and onUpgrade both
 * publish through the same grouping, so each later callback replaces the whole map. postValue lets
 * these callbacks arrive off the main thread.
 */
package com.za.marknote.note.background

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lib.request.NodeBean
import com.lib.request.Request
import com.za.marknote.note.background.bean.BgPreview

class BackgroundVM(private val application: Application) :AndroidViewModel(application) {

    val map by lazy {
        MutableLiveData<Map<String, List<BgPreview>>>().apply {
            startNet(this)
        }
    }
    private fun startNetGroup(
        data: MutableLiveData<Map<String, List<BgPreview>>>,
        list: ArrayList<NodeBean<BgPreview>>,
    ) {

        // groupBy keeps tags in first-seen order and items in list order. For example, [a(x),
        // b(y), c(x)] becomes {x: [a, c], y: [b]}.
        data.postValue(list.map { o -> o.resources }.groupBy { it.tag })

    }
    private fun startNet(data: MutableLiveData<Map<String, List<BgPreview>>>) {
        // The anonymous TypeToken carries the BgPreview type that Request uses for each node's
        // resources.
        val type = object : TypeToken<BgPreview>() {}
        Request.reqData(application,"https://resources.example/nicenote/",
            "nicenote","background", "nicenote",type.type, object :Request.Callback<BgPreview>{
                override fun onResult(list: ArrayList<NodeBean<BgPreview>>) {
                    startNetGroup(data, list)
                }

                override fun onUpgrade(list: ArrayList<NodeBean<BgPreview>>) {
                    startNetGroup(data, list)
                }

            })

    }

}
