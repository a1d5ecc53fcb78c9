/*
 * Resolves a background id either to a built-in resource background or to a folder of images plus
 * a config.json under the app's files directory, and applies it to views. getById checks
 * ResBackground first, then the folder named by the id, and falls back to ResBackground.None.
 * getBgMainColor, isDarkColor and getTextColorInDark derive colors from the result, and setMainBg
 * draws it into an ImageView. Config files are read and written with Gson.
 */
package com.za.marknote.note.background.bean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.za.marknote.note.presenter.EditNotePresenter
import com.za.marknote.util.updateVisibility
import com.za.marknote.util.visible
import java.io.File
import java.io.FileReader
import java.io.FileWriter

sealed interface Background {
    companion object {
        /**
         * Id given to the file backgrounds that getByNote builds from a note's custom image.
         */
        const val None_Id = 0


        private const val Background_Dir = "background"

        /**
         * Creates the folder on first use, so callers get the same path either way.
         */
        fun getBackgroundDir(context: Context): File {
            val backgroundDir = File(context.filesDir, Background_Dir)
            if (!backgroundDir.exists()) {
                backgroundDir.mkdirs()
            }
            return backgroundDir
        }

        /**
         * Each custom background lives in a subfolder named by its decimal id, so id 7 maps to
         * background/7; returns null when it is absent.
         */
        private fun getBackgroundFile(context: Context, id: Int): File? {
            val file = File(getBackgroundDir(context), "$id")
            if (!file.exists()) {
                return null
            }
            return file
        }


        /**
         * Returns null when config.json is missing; use closes the reader even if Gson throws.
         */
        private fun getBackgroundConfig(backgroundFile: File): BackgroundConfig? {
            val bgConfig = File(backgroundFile, Config_2)
            if (!bgConfig.exists()) {
                return null
            }
            return FileReader(bgConfig).use {
                return@use Gson().fromJson(it, BackgroundConfig::class.java)
            }
        }


        /**
         * A built-in id wins over a folder of the same name. Each image is null when its file is
         * missing; with no config the color is null and the content flag is false. A color string
         * that Color.parseColor cannot read throws.
         */
        fun getById(context: Context, id: Int): Background {
            val resBackgroundById = ResBackground.getById(id)
            if (resBackgroundById != null) {
                return resBackgroundById
            }
            val backgroundFile = getBackgroundFile(context, id) ?: return ResBackground.None
            val backgroundConfig: BackgroundConfig? = getBackgroundConfig(backgroundFile)
            return FileBackground(
                id = id,
                singleColorInt = backgroundConfig?.singleColorString?.let { Color.parseColor(it) },
                mainBackground = File(backgroundFile, mainBackground).takeIf { it.exists() },
                topImage = File(backgroundFile, topImage).takeIf { it.exists() },
                bottomImage = File(backgroundFile, Bottom_Image).takeIf { it.exists() },
                widgetBg = File(backgroundFile, widgetBackground).takeIf { it.exists() },
                isShowContentBg = backgroundConfig?.isShowContentBg ?: false
            )
        }

        /**
         * A note's custom image, while its file exists, stands in for the background id as a file
         * background with only a main image.
         */
        fun getByNote(context: Context, id: Int, customBackground: String?): Background =
            customBackground?.let { File(it) }?.takeIf { it.exists() }
                ?.let { FileBackground(None_Id, it, null, null, null, null) } ?: getById(context, id)

        /**
         * Starts from the default resource color and overrides it only for a solid-color resource
         * or a file background with a configured color; gradients and other types keep the
         * default.
         */
        fun getBgMainColor(context: Context, background: Background, @ColorRes defaultBgColorRes: Int): Int {
            var bgColor = ContextCompat.getColor(context, defaultBgColorRes)
            when (background) {
                is ResBackground -> {
                    when (background.mainBackgroundType) {
                        ResType.Color -> {
                            bgColor = ContextCompat.getColor(context, background.mainBackgroundResInt)
                        }

                        ResType.GradientColor -> {

                        }
                        else -> {}
                    }
                }

                is FileBackground -> {
                    background.singleColorInt?.let {
                        bgColor = it
                    }
                }
            }
            return bgColor
        }

        /**
         * Dark means white text would reach a contrast ratio above 3.0; black scores 21 and counts
         * as dark, while white scores 1.
         */
        fun isDarkColor(@ColorInt color: Int): Boolean {
            return ColorUtils.calculateContrast(color, Color.WHITE) > 3.0
        }

        /**
         * Paints the color into a one-pixel bitmap so Palette can pick a readable body text color;
         * without a dominant swatch it uses the default resource.
         */
        fun getTextColorInDark(context: Context, mainColor: Int, @ColorRes defaultColorRes: Int): Int {
            val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565).apply {
                this.eraseColor(mainColor)
            }
            val generateSwatch = Palette.from(bitmap).generate().dominantSwatch
            val bodyTextColor = if (generateSwatch != null) {
                generateSwatch.bodyTextColor
            } else {
                ContextCompat.getColor(context, defaultColorRes)
            }
            // Only the int is returned, so the bitmap is freed at once.
            bitmap.recycle()
            return bodyTextColor
        }

        /**
         * A file background always shows the view, and a missing main image clears the old
         * drawable.
         */
        fun setMainBg(context: Context, background: Background, mainColor: Int, imageView: ImageView) {
            when (background) {
                is FileBackground -> {
                    imageView.visible()
                    val mainBgFile = background.mainBackground
                    if (mainBgFile != null) {
                        Glide.with(context).load(mainBgFile).into(imageView)
                    } else {
                        imageView.setImageDrawable(null)
                    }
                }

                is ResBackground -> {
                    // None hides the view; any other resource background shows it.
                    imageView.updateVisibility(background != ResBackground.None)
                    when (background.mainBackgroundType) {
                        ResType.Color -> {
                            // BackgroundColor
                            imageView.setImageDrawable(null)
                        }

                        ResType.GradientColor -> {
                            // A null gradient leaves the previous drawable in place.
                            val gradientBgDrawable = EditNotePresenter.getGradientBGDrawable(context, background.mainBackgroundResInt)
                            if (gradientBgDrawable != null) {
                                imageView.setImageDrawable(gradientBgDrawable)
                            }
                        }
                        else -> {}
                    }
                }
            }
            // Set in every case, so the main color shows wherever there is no drawable or the
            // image is transparent.
            imageView.setBackgroundColor(mainColor)
        }


        private const val mainBackground = "mainBackground.png"

        private const val topImage = "topImage.png"
        private const val Bottom_Image = "bottomImage.png"

        /**
         * The .9.png suffix marks a nine-patch image.
         */
        private const val widgetBackground = "widgetBackground.9.png"

        private const val Config_2 = "config.json"


        /**
         * Returns without writing when the folder or its config.json is missing, so no config is
         * ever created here.
         */
        suspend fun setShowContentBg(context: Context, id: Int, isShowContent: Boolean) {
            val backgroundFile = getBackgroundFile(context, id) ?: return
            val backgroundConfig = getBackgroundConfig(backgroundFile) ?: return
            backgroundConfig.save(backgroundFile) {
                it.isShowContentBg = isShowContent
            }
        }

        /**
         * Creates the folder if needed and overwrites config.json with the whole serialized
         * config.
         */
        fun saveConfig(backgroundFile: File, backgroundConfig: BackgroundConfig) {
            if (!backgroundFile.exists()) {
                backgroundFile.mkdirs()
            }
            val file = File(backgroundFile, Config_2)
            FileWriter(file).use {
                Gson().toJson(backgroundConfig, it)
            }
        }
    }
}
