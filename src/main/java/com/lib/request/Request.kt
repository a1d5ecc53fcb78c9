/*
 * Provides static helpers that fetch versioned node lists through Retrofit, show preview images
 * taken from downloaded zip archives, and download single resource files. Every network call goes
 * through one OkHttpClient, built on first use with a disk cache and the request interceptors. A
 * node list is first answered from the stored JSON text through onResult, then from the network
 * through onUpgrade, after which the new text and its version are saved. Preview lookups derive a
 * folder from the zip URL and use a png, jpg, jpeg or svg already there. Otherwise the zip is
 * downloaded once per URL, and previewReqCache holds the views waiting for it.
 */
package com.lib.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import com.lib.request.util.AsynHttpRequest
import com.lib.request.util.DownloadParser
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FilenameFilter
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds no instance state; every member is reached through the companion object.
 */
class Request {
    /**
     * onResult receives nodes parsed from the stored cache text and onUpgrade those from a fresh
     * response; either is skipped when the parsed result has no nodes.
     */
    interface Callback<T> {
        fun onResult(nodes: ArrayList<NodeBean<T>>)
        fun onUpgrade(nodes: ArrayList<NodeBean<T>>)
    }

    /**
     * onSuc is also called at once, before any request, when the target file already exists with
     * content; onError covers transport failure and a response with no body.
     */
    interface DownloadCallback {
        fun onProgress(transPortedBytes: Long, totalBytes: Long)
        fun onSuc()
        fun onError()
    }

    companion object {

        /**
         * Shared by every request helper below, so they all use one disk cache and one interceptor
         * chain.
         */
        private var okHttpClient: OkHttpClient? = null
        private var retrofit: Retrofit? = null

        @Suppress("DEPRECATION")
        private fun getClient(context: Context): OkHttpClient {
            // The built client is stored in okHttpClient, so later calls reuse it and its cache.
            var client = okHttpClient
            if (client == null) {
                val cacheDirectory = File(context.cacheDir, "request_cache")
                // max size 10 M
                val cache = Cache(cacheDirectory, 10 * 1024 * 1024)
                // OkHttp runs application interceptors in the order they are added, so
                // NoNetInterceptor sees each request first, then UnzipInterceptor, then
                // DecryptInterceptor. The network interceptor sits after the cache, so
                // NetInterceptor only sees requests that actually go to the network.
                val clientBuilder = OkHttpClient().newBuilder()
                clientBuilder.cache(cache)
                        .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)//超时时间
                        .writeTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)//写入超时时间
                        .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)//读取超时时间
                        .addNetworkInterceptor(NetInterceptor(context))
                        .addInterceptor(NoNetInterceptor(context))
                        .addInterceptor(UnzipInterceptor(context))
                        .addInterceptor(DecryptInterceptor())
                client = clientBuilder.build()
                okHttpClient = client
            }
            return client!!
        }

        /**
         * Builds a Retrofit on the shared client with url as base; Retrofit rejects a base URL
         * whose path does not end in "/".
         */
        private fun getRetrofit(client: OkHttpClient, url: String): Retrofit {
            var instance = retrofit
            if (instance == null) {
                instance = Retrofit.Builder()
                        .client(client)
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
            }
            return instance!!
        }

        /**
         * Example: getType(ArrayList::class.java, Foo::class.java) yields the Type for
         * ArrayList<Foo>, which Gson needs because generic arguments are erased at runtime.
         */
        fun getType(parent: Type, vararg child: Type): Type {
            return TypeToken.getParameterized(parent, *child).type
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> newRetrofitReqData(
            context: Context, url: String
            , cacheName: String
            , res: String, type: String
            , callback: Callback<T>
            , beanType: Type
        ) {
            val retrofit = getRetrofit(getClient(context), url)
            val cacheDataSource = PrefUtils.getCacheDataSource(context, cacheName)
            // Wraps beanType into JsonResult<beanType> so Gson can build the nodes with their real
            // element type rather than erased maps.
            val jsonType = TypeToken.getParameterized(JsonResult::class.java, beanType).type
            // Stored text is parsed and delivered before the network request is queued, so a
            // caller can get onResult and then onUpgrade for the same cacheName; a parse error
            // here only drops the cached step.
            if (cacheDataSource.isNotEmpty()) {
                try {
                    val uiBeanList = Gson().fromJson<JsonResult<T>>(cacheDataSource, jsonType as Type).nodes
                    uiBeanList?.let { callback.onResult(it) }
                } catch (e: Throwable) {
                    // a broken cache is ignored, the network result follows
                }
            }
            // Sends the type and the version last saved for cacheName, turned into a string by the
            // "" concatenation, so an unsaved cache and a saved one make different requests.
            retrofit.create(NodeService::class.java).getNewNode(type, "" + PrefUtils.getVersion(context, cacheName)).enqueue(object : retrofit2.Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val body = response.body()
                    body?.let {
                        // string() reads the whole body and closes it, so it can be consumed only
                        // once.
                        val s = it.string()
                        // An empty body or a bare "[]" delivers nothing and leaves the stored text
                        // and version unchanged.
                        if (s.isEmpty() || TextUtils.equals("[]", s)) {
                            return
                        }
                        // Retrofit on Android delivers callbacks on the main thread by default, so
                        // parsing and onUpgrade run there.
                        Log.i(PrefUtils.TAG, "onResponse: " + Thread.currentThread())
                        val uiBeanList: JsonResult<T> = Gson().fromJson<JsonResult<T>>(s, jsonType)
                        uiBeanList.nodes?.let { callback.onUpgrade(it) }
                        // Cache text and version are saved only after onUpgrade has run, and the
                        // version must be present or the call throws. A cache that could not be
                        // written keeps its old version, so the next request fetches it again.
                        if (runCatching { PrefUtils.saveCacheData(context, cacheName, s) }.isFailure) return
                        val version = uiBeanList.version
                        // Example: a response whose version is "12" stores 12, and the next
                        // request sends "12" back.
                        PrefUtils.setVersion(context, cacheName, version!!.toInt())
                    }
                }

                // Failures are dropped; the caller only keeps whatever onResult delivered from the
                // cache.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }
            })
        }

        /**
         * Note the parameter order type, res here against res, type in newRetrofitReqData; the
         * call below swaps them back, so both must change together.
         */
        fun <T> reqData(context: Context, url: String
                        , cacheName: String
                        , type: String, res: String
                        , beanType: Type, callback: Callback<T>) {
            // A system property named after an address points it elsewhere (the local stand-in).
            newRetrofitReqData<T>(context, System.getProperty(url, url), cacheName, res, type, callback, beanType)
        }

        @Suppress("DEPRECATION")
        private fun setLocalPreview(context: Context, view: View, file: File, roundRadius: Int, defaultDrawable: Drawable?) {
            Log.i("PrefUtils", "setLocalPreview: " + file)
            val load = Glide
                    .with(context)
                    .load(file)
                    .skipMemoryCache(false)
                    .placeholder(defaultDrawable)//加载默认图片
            // 设置预览圆角
            if (roundRadius > 0) {
                val apply = RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(roundRadius)))//圆角
                load.apply(apply)
            }
            // CustomViewTarget ties the load to the view, so a newer Glide load into the same view
            // replaces this one.
            load.into(object : CustomViewTarget<View, Drawable>(view) {

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // ImageViews get the drawable as content; any other view gets it as
                    // background.
                    if (view is ImageView) {
                        view.setImageDrawable(resource)
                    } else {
                        view.background = resource
                    }
                }
            })
        }

        /**
         * Maps a zip URL to the views waiting for it. A present key means a download for that URL
         * has already been started, and weak references let those views be collected while they
         * wait.
         */
        private val previewReqCache: HashMap<String, ArrayList<WeakReference<View>>> = HashMap()
        fun setPreview(
            context: Context,
            view: View,
            name: String,
            urlZip: String,
            roundRadius: Int,
            defaultDrawable: Drawable?
        ) {
            // null "null" 可直接设置 不进行网络加载
            if (urlZip.isEmpty() || urlZip == "null") {
                if (view is ImageView) {
                    view.setImageDrawable(defaultDrawable)
                } else {
                    view.background = defaultDrawable
                }
                return
            }
            val resDir = File(context.getExternalFilesDir(null), "res")
            // endIndex is the position of "?" or the string length when there is no query.
            val endIndex = urlZip.lastIndexOf("?").let { if (it == -1) urlZip.length else it }
            val path = urlZip.subSequence(urlZip.lastIndexOf("/") + 1, endIndex).replace(".zip".toRegex(), "")
            val pathName = if (endIndex < urlZip.length) {
                path + urlZip.subSequence(endIndex + 1, (endIndex + 8).coerceAtMost(urlZip.length))
            } else {
                path
            }
            // Files unpacked from the zip are expected as name plus extension inside
            // resDir/RES_PREVIEW/pathName.
            val outDir = File(File(resDir, PrefUtils.RES_PREVIEW), pathName)
            var imageFile = File(outDir, "$name.png")
            Log.i(PrefUtils.TAG, "setPreview: $name $urlZip ${imageFile.path}")
            // 优先使用 png jpg jpeg svg
            if (!imageFile.exists()) {
                imageFile = File(outDir, "$name.jpg")
                if (!imageFile.exists()) {
                    imageFile = File(outDir, "$name.jpeg")
                    if (!imageFile.exists()) {
                        imageFile = File(outDir, "$name.svg")
                    }
                }
            }
            // Clearing both tags stops a download still pending for this view from replacing the
            // image found here, because the completion loop skips views whose tag no longer equals
            // the URL.
            if (imageFile.exists()) {
                view.setTag(R.id.preview_tag_id, null)
                view.setTag(R.id.preview_tag_file_path, null)
                // 文件资源已下载完毕，直接设置
                setLocalPreview(context, view, imageFile, roundRadius, defaultDrawable)
            } else {
                // 删除可能存在的历史版本
                resDir.listFiles(FilenameFilter { _, t -> // 历史版本 路径
                    t?.startsWith(path + "v") ?: false
                })?.let {
                    for (f in it) {
                        PrefUtils.deleteFile(f)
                    }
                }
                if (view is ImageView) {
                    view.setImageDrawable(defaultDrawable)
                } else {
                    view.background = defaultDrawable
                }
                // If a download for this URL is already running, the view only joins its waiting
                // list and no second download starts.
                synchronized(previewReqCache) {
                    if (previewReqCache.containsKey(urlZip)) {
                        val list = previewReqCache[urlZip]!!
                        view.setTag(R.id.preview_tag_id, urlZip)
                        // After the lookup above, imageFile points at the .svg name; the
                        // completion loop strips the extension and tries all four again.
                        view.setTag(R.id.preview_tag_file_path, imageFile.path)
                        list.add(WeakReference(view))
                        return
                    }
                    val list = ArrayList<WeakReference<View>>()
                    view.setTag(R.id.preview_tag_id, urlZip)
                    view.setTag(R.id.preview_tag_file_path, imageFile.path)
                    list.add(WeakReference(view))
                    previewReqCache[urlZip] = list
                }
                // PrefUtils.downloadZip receives the zip URL and outDir's path and runs on a
                // background thread.
                AsynHttpRequest.doRunnableAsyncTask {
                    try {
                        PrefUtils.downloadZip(urlZip, outDir.path)
                    } catch (e: Throwable) {
                        // Removing the entry lets a later setPreview for this URL start a new
                        // download; the waiting views keep defaultDrawable.
                        previewReqCache.remove(urlZip)
                        return@doRunnableAsyncTask
                    }
                    synchronized(previewReqCache) {
                        // Only views still alive and still tagged with this URL get the image, so
                        // a view since reused for another URL or given a local file is skipped.
                        previewReqCache[urlZip]?.let {
                            for (weak in it) {
                                val next = weak.get() ?: continue
                                val tag = next.getTag(R.id.preview_tag_id)
                                if (tag != urlZip) {
                                    continue
                                }
                                var tagFilePath = next.getTag(R.id.preview_tag_file_path)
                                // Requires a dot past the first character, so the path's extension
                                // can be cut off.
                                if (tagFilePath is String && tagFilePath.lastIndexOf(".") > 0) {
                                    tagFilePath = tagFilePath.subSequence(0, tagFilePath.lastIndexOf("."))
                                    var tagFile = File(tagFilePath.toString() + ".png")
                                    if (!tagFile.exists()) {
                                        tagFile = File(tagFilePath.toString() + ".jpg")
                                        if (!tagFile.exists()) {
                                            tagFile = File(tagFilePath.toString() + ".jpeg")
                                            if (!tagFile.exists()) {
                                                tagFile = File(tagFilePath.toString() + ".svg")
                                            }
                                        }
                                    }
                                    if (tagFile.exists()) {
                                        // Every waiting view gets the context, roundRadius and
                                        // defaultDrawable captured by the call that started this
                                        // download, not the values of its own call.
                                        setLocalPreview(context, next, tagFile, roundRadius, defaultDrawable)
                                    }
                                }

                            }
                        }
                        // The entry is removed after delivery, so the next call for this URL
                        // either finds the files on disk or starts afresh.
                        previewReqCache.remove(urlZip)
                    }
                }
            }
        }

        /**
         * Derives the same folder as setPreview but never downloads; it returns null when no
         * matching file is on disk or the URL is empty or "null".
         */
        @Throws(SVGParseException::class, FileNotFoundException::class)
        fun getBitmapByPreview(
            context: Context,
            name: String,
            urlZip: String
        ): Bitmap? {
            // null "null" 可直接设置 不进行网络加载
            if (urlZip.isEmpty() || urlZip == "null") {
                return null
            }
            val resDir = File(context.getExternalFilesDir(null), "res")
            val endIndex = urlZip.lastIndexOf("?").let { if (it == -1) urlZip.length else it }
            val path = urlZip.subSequence(urlZip.lastIndexOf("/") + 1, endIndex).replace(".zip".toRegex(), "")
            val pathName = if (endIndex < urlZip.length) {
                path + urlZip.subSequence(endIndex + 1, (endIndex + 8).coerceAtMost(urlZip.length))
            } else {
                path
            }
            val outDir = File(File(resDir, PrefUtils.RES_PREVIEW), pathName)
            var imageFile = File(outDir, "$name.png")
            Log.i(PrefUtils.TAG, "setPreview: $name $urlZip ${imageFile.path}")
            // 优先使用 png jpg jpeg svg
            if (!imageFile.exists()) {
                imageFile = File(outDir, "$name.jpg")
            }
            if (!imageFile.exists()) {
                imageFile = File(outDir, "$name.jpeg")
            }
            if (!imageFile.exists()) {
                imageFile = File(outDir, "$name.svg")
                if (imageFile.exists()) {
                    // The svg is parsed from a stream closed by use, then drawn onto a new
                    // ARGB_8888 bitmap.
                    val svg = FileInputStream(imageFile).use { SVG.getFromInputStream(it) }
                    // A document without a positive width or height falls back to 400, so an svg
                    // with neither gives a 400 x 400 bitmap.
                    val documentWidth = if (svg.documentWidth > 0f) svg.documentWidth.toInt() else 400
                    val documentHeight = if (svg.documentHeight > 0f) svg.documentHeight.toInt() else 400
                    val bitmap = Bitmap.createBitmap(documentWidth, documentHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    svg.renderToCanvas(canvas)
                    return bitmap
                }
            }
            return if (imageFile.exists()) {
                // BitmapFactory.decodeStream returns null when the file cannot be decoded, so a
                // present png or jpg can still yield null.
                FileInputStream(imageFile.path).use { BitmapFactory.decodeStream(it) }
            } else {
                null
            }
        }

        /** Downloads [url] into [file] unless the file is already present and not empty. */
        fun downloadResource(
            context: Context
            , url: String, file: File
            , showProgress: Boolean, callback: DownloadCallback
        ) {
            // An empty URL returns without calling any callback method.
            if (url.isEmpty()) {
                return
            }
            if (file.exists() && file.length() > 0) {
                callback.onSuc()
                return
            }
            // The base URL can be redirected through a system property of the same name, as in
            // reqData.
            val retrofit = getRetrofit(getClient(context), "https://resource-bucket.example/".let { System.getProperty(it, it) })
            retrofit.create(NodeService::class.java).download(url)
                    .enqueue(object : retrofit2.Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            callback.onError()
                        }

                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            // The body is written on a background thread; with no body, onError
                            // is called.
                            response.body()?.let {
                                AsynHttpRequest.doRunnableAsyncTask {
                                    // DownloadParser gets the target file and the callback, so
                                    // progress and completion come from that background thread.
                                    DownloadParser.receiveInputStream(file, response.body(), callback)
                                }
                                // Returning here keeps onError below from firing when a body
                                // exists.
                                return
                            }
                            callback.onError()
                        }
                    })
        }
    }
}
