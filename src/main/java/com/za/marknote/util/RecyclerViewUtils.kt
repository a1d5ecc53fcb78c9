/*
 * Renders every item of a RecyclerView's adapter, including those off screen, into one tall bitmap
 * or a single-page PDF, with an optional note background behind them. createAllHolder creates and
 * binds a fresh holder for each adapter position, measureHeightWithBg lays each item out at the
 * list's width and totals the page height, and drawView paints the background and then stacks the
 * items top to bottom. Both export paths call these three in that order, because drawing uses the
 * measured heights and layout set while measuring.
 */
package com.za.marknote.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.za.marknote.note.background.bean.Background
import com.za.marknote.note.background.bean.FileBackground
import com.za.marknote.note.background.bean.ResBackground
import com.za.marknote.note.background.bean.ResType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecyclerViewUtils {
    companion object{

        /**
         * Blank space above the first item: measureHeightWithBg counts it and drawView starts
         * drawing items this far down.
         */
        private val verticalMargin = getDp(16)
        /**
         * Builds new holders instead of reusing attached ones, so items scrolled out of view are
         * included. A null adapter gives an empty list, and the first exception stops the loop and
         * returns the holders built so far.
         */
        internal fun createAllHolder(recyclerView: RecyclerView):ArrayList<RecyclerView.ViewHolder>{
            val adapter = recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
            val viewHolderArrayList = arrayListOf<RecyclerView.ViewHolder>()

            adapter?.let{
                val mItemCount = adapter.itemCount
                for (position in 0 until mItemCount) {
                    try {
                        val new = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position))
                        adapter.bindViewHolder(new, position)
                        viewHolderArrayList.add(new)
                    }catch (e:Exception){
                        e.printStackTrace()
                        // Returning here rather than skipping keeps the list a gap-free run from
                        // position 0, so drawView never leaves a hole between items.
                        return viewHolderArrayList
                    }

                }
            }
            return viewHolderArrayList
        }

        /**
         * Each item gets an exact width and an unspecified height, is laid out at the origin so it
         * can be drawn later, and its height is added to the total. Items of 100, 200 and 50
         * pixels give 350.
         */
        private fun measureHeight(
            width: Int,
            viewHolderArrayList: List<RecyclerView.ViewHolder>
        ):Int{

            var height = 0
            viewHolderArrayList.forEach {
                val spec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                val spec1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                it.itemView.measure(spec, spec1)
                it.itemView.layout(0,0,it.itemView.measuredWidth,it.itemView.measuredHeight)
                height += it.itemView.measuredHeight
            }
            return height
        }

        /**
         * An empty list returns just the top margin. Otherwise the items' total is added, then the
         * background adjusts it. For a file background, the result is at least the main image's
         * scaled height, and a bottom image adds 80dp and forces at least a square page. A
         * resource background adds a second margin at the bottom. Example: width 1080, a 48-pixel
         * margin and 900 pixels of items give 948, and a 1000 by 2000 main image scales to 2160,
         * so 2160 is returned.
         */
        internal fun measureHeightWithBg(
            width: Int,
            viewHolderArrayList: List<RecyclerView.ViewHolder>,
            background: Background?
        ):Int{
            var height = verticalMargin
            if(viewHolderArrayList.isNotEmpty()){
                height += measureHeight(width, viewHolderArrayList)
                if(background is FileBackground){
                    background.mainBackground?.let {bg->
                        calculateBgHeight(width,bg.absolutePath)?.let {
                            if(height < it){
                                height = it
                            }
                        }
                    }
                    background.bottomImage?.let {
                        height += getDp(80)
                        // With width 1080 and 700 after adding the 80dp, the height becomes 1080.
                        if(height < width)height = width
                    }
                }else if(background is ResBackground){
                    height += verticalMargin
                }
            }
            return height
        }
        /**
         * Does nothing for an empty list. Otherwise it paints the background across the whole
         * canvas first, then draws each item over it, using the first item's context to build
         * helper views.
         */
        internal fun drawView(
            viewHolderArrayList: List<RecyclerView.ViewHolder>,
            canvas: Canvas,
            background: Background?
        ){
            if(viewHolderArrayList.isNotEmpty()){
                val context = viewHolderArrayList.first().itemView.context
                // A bare view sized to the full canvas, used only to draw a gradient resource as
                // the background.
                val view = View(context)
                val spec = View.MeasureSpec.makeMeasureSpec(canvas.width, View.MeasureSpec.EXACTLY)
                val spec1 = View.MeasureSpec.makeMeasureSpec(canvas.height, View.MeasureSpec.EXACTLY)
                view.measure(spec, spec1)
                view.layout(0,0,view.measuredWidth,view.measuredHeight)
                if(background is FileBackground){
                    canvas.drawColor(Color.WHITE)
                    background.mainBackground?.let { bg->

                        calculateBgHeight(canvas.width,bg.absolutePath)?.let {
                            val imageView = ImageView(context)
                            val spec = View.MeasureSpec.makeMeasureSpec(canvas.width, View.MeasureSpec.EXACTLY)
                            val spec1 = View.MeasureSpec.makeMeasureSpec(it, View.MeasureSpec.EXACTLY)
                            imageView.measure(spec, spec1)
                            imageView.layout(0,0,imageView.measuredWidth,imageView.measuredHeight)
                            imageView.setImageBitmap(BitmapFactory.decodeFile(bg.absolutePath))
                            // Sets how many times the tile is drawn, one below the other. With a
                            // canvas 2500 high and a tile 1000 high, n is 2 + 500 = 502.
                            var n = canvas.height / imageView.measuredHeight + canvas.height % imageView.measuredHeight
                            // Saving and restoring to this count undoes every tiling translation,
                            // so the top image and the items start again from the canvas origin.
                            val c = canvas.save()
                            while (n-->0){
                                imageView.draw(canvas)
                                canvas.translate(0f,imageView.measuredHeight.toFloat())

                            }
                            canvas.restoreToCount(c)
                        }
                    }
                    // Drawn at the origin at full width, over the tiled main image.
                    background.topImage?.let { bg->
                        calculateBgHeight(canvas.width,bg.absolutePath)?.let {
                            val imageView = ImageView(context)
                            val spec = View.MeasureSpec.makeMeasureSpec(canvas.width, View.MeasureSpec.EXACTLY)
                            val spec1 = View.MeasureSpec.makeMeasureSpec(it, View.MeasureSpec.EXACTLY)
                            imageView.measure(spec, spec1)
                            imageView.layout(0,0,imageView.measuredWidth,imageView.measuredHeight)
                            imageView.setImageBitmap(BitmapFactory.decodeFile(bg.absolutePath))
                            imageView.draw(canvas)
                        }
                    }
                    background.bottomImage?.let { bg->
                        calculateBgHeight(canvas.width,bg.absolutePath)?.let {

                            val imageView = ImageView(context)
                            val spec = View.MeasureSpec.makeMeasureSpec(canvas.width, View.MeasureSpec.EXACTLY)
                            val spec1 = View.MeasureSpec.makeMeasureSpec(it, View.MeasureSpec.EXACTLY)
                            imageView.measure(spec, spec1)
                            imageView.layout(0,0,imageView.measuredWidth,imageView.measuredHeight)
                            imageView.setImageBitmap(BitmapFactory.decodeFile(bg.absolutePath))
                            val c = canvas.save()
                            // Shifts the image so its bottom edge meets the canvas bottom. With a
                            // canvas 3000 high and an image 600 high, it is drawn from y = 2400.
                            canvas.translate(0f,(canvas.height - imageView.measuredHeight).toFloat())
                            imageView.draw(canvas)
                            canvas.restoreToCount(c)
                        }
                    }
                }else if(background is ResBackground){
                    // Color fills the canvas with the resolved resource colour. GradientColor sets
                    // the resource as the helper view's background and draws that view over the
                    // whole canvas. Vector and every other type fall back to plain white.
                    when(background.mainBackgroundType){
                        ResType.Color->{
                            val colorInt = ContextCompat.getColor(context, background.mainBackgroundResInt)
                            canvas.drawColor(colorInt)
                        }
                        ResType.GradientColor->{
                            view.setBackgroundResource(background.mainBackgroundResInt)
                            view.draw(canvas)
                        }
                        ResType.Vector->{
                            canvas.drawColor(Color.WHITE)
                        }
                        else->{
                            canvas.drawColor(Color.WHITE)
                        }
                    }
                }
                // Each item is shifted right by its start margin and down by the running height,
                // which then grows by the item's measured height, so items stack without
                // overlapping. The save and restore around each item undo that item's translation.
                var height = verticalMargin.toFloat()
                viewHolderArrayList.forEach {
                    canvas.save()
                    val marginStart = if(it.itemView.layoutParams is ViewGroup.MarginLayoutParams){
                        (it.itemView.layoutParams as ViewGroup.MarginLayoutParams).marginStart
                    }else{
                        0
                    }
                    // The horizontal offset is the margin start. Item layout
                    // params that are not margin params count as zero.
                    val px = marginStart
                    canvas.translate(px.toFloat(),height)
                    it.itemView.draw(canvas)
                    height += it.itemView.measuredHeight
                    canvas.restore()
                }
            }
        }
        /**
         * Holders are created on the main thread because they build views. Measuring and drawing
         * then run on Default. Returns null when the estimated bitmap size is 256 MB or more.
         */
        suspend fun getScreenshotFromRecyclerView(
            recyclerView: RecyclerView,
            noteBackgroundId:Int,
            editText: EditText
        ): Bitmap?{
            var bigBitmap: Bitmap? = null
            withContext(Dispatchers.Main) {
                val viewHolderArrayList = createAllHolder(recyclerView)
                withContext(Dispatchers.Default){
                    val width = recyclerView.measuredWidth
                    val background = Background.getById(recyclerView.context, noteBackgroundId)
                    val height = measureHeightWithBg(width, viewHolderArrayList, background)
                    val maxSize = 256f
                    // RGB_565 stores 2 bytes per pixel, so this gives megabytes. 1080 by 20000 is
                    // about 41.2 and is drawn. 1080 by 130000 is about 267.8, so no bitmap is
                    // made.
                    val size = width * height * 2 / 1024f / 1024 //Config.RGB_565
                    if (size < maxSize) {
                        bigBitmap = Bitmap.createBitmap(
                            width,
                            height,
                            Bitmap.Config.RGB_565
                        )
                        val bigCanvas = Canvas(bigBitmap!!).apply {
                            drawView(viewHolderArrayList, this,background)
                        }
                    }
                }
            }
            return bigBitmap
        }
        
        /**
         * Returns the plain sum of item heights at the list's width, with no margins or
         * background.
         */
        fun measureAllHeight(recyclerView: RecyclerView):Int{
            val viewHolderArrayList = createAllHolder(recyclerView)
            val measureHeight = measureHeight(recyclerView.measuredWidth, viewHolderArrayList)
            viewHolderArrayList.clear()
            return measureHeight
        }
        
        
        
        /**
         * Puts the whole content on one page sized to the list's width and the height from
         * measureHeightWithBg. Returns null when no holder could be built. The returned document
         * already has its page finished, and as with any PdfDocument, the caller writes it out and
         * then closes it.
         */
        fun getPDFFromRecyclerView(
            recyclerView: RecyclerView,
            noteBackgroundId: Int
        ):PdfDocument?{
            
            val viewHolderArrayList = createAllHolder(recyclerView)
            val width = recyclerView.measuredWidth
            val background = Background.getById(recyclerView.context,noteBackgroundId)
            if(viewHolderArrayList.isNotEmpty()){
                val document = PdfDocument()
                val measureHeight = measureHeightWithBg(width, viewHolderArrayList, background)
                
                val pageInfo = PdfDocument.PageInfo.Builder(width, measureHeight, 1).create()
                val startPage = document.startPage(pageInfo)
                val canvas = startPage.canvas
                drawView(viewHolderArrayList,canvas,background)
                document.finishPage(startPage)
                return document
            }
            return null
            
            
        }
        
        
        
        /**
         * Scales the resource's height to the target width while keeping its aspect ratio, with
         * integer division truncating the result. A 1000 by 2000 image at width 1080 gives 2160.
         * Returns null when ImageUtil cannot report a size.
         */
        private fun calculateBgHeight(context: Context,targetWidth:Int, imageRes: Int): Int? {
            val get = ImageUtil.getSize(context.resources, imageRes)
            return if (get == null) {
                null
            } else {
                //利用 需求宽度/原始宽度=需求高度/原始高度
                val rateO = get.first
                val rateR = get.second
                ((rateR * targetWidth) / rateO)
            }
        }

        /**
         * Does the same aspect-ratio scaling for an image file path. This is the variant used by
         * measuring and drawing, and it returns null when the file's size cannot be read.
         */
        private fun calculateBgHeight(targetWidth:Int, file: String): Int? {
            val get = ImageUtil.getSize(file)
            return if (get == null) {
                null
            } else {
                //利用 需求宽度/原始宽度=需求高度/原始高度
                val rateO = get.first
                val rateR = get.second
                ((rateR * targetWidth) / rateO)
            }
        }
    }
}
