/*
 * Drives the OCR path end to end under Robolectric. It writes an image with known words to the
 * cache and starts OcrActivity from the editor's OCR button. It then answers the picker and the
 * crop screen by hand and sends the recognised text back to the editor. Robolectric starts no
 * activity by itself, so each started intent and each result is passed on through shadowOf. The
 * final check looks for the words among the editor's text items.
 */
package com.za.marknote.note.ocr

import com.za.marknote.StartApp
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.yalantis.ucrop.PhotoCropActivity
import com.za.marknote.R
import com.za.marknote.note.activity.leave
import com.za.marknote.note.activity.media
import com.za.marknote.note.activity.open
import com.za.marknote.note.activity.result
import com.za.marknote.note.activity.waitFor
import com.za.marknote.note.constant.NoteConstant
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrActivityTest {

    @After
    fun close() = StartApp.forgetDataBase()

    @Test
    fun theWordsOfAPickedAndCroppedImageGoIntoTheNote() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val image = File(app.cacheDir, "words.png")
        // A white 640x200 bitmap with the words in the default black paint at 56px, large enough
        // for text recognition.
        val bitmap = Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText("HELLO OCR WORLD", 30f, 120f, Paint().apply { textSize = 56f })
        }
        // PNG is lossless, so the quality value of 100 has no effect. The file lets Uri.fromFile
        // hand the image to the picker result.
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The editor's OCR button starts it with no image given, so the picker opens.
        val editor = open()
        editor.media(R.id.startOcr)
        val request = shadowOf(editor).nextStartedActivity
        // Building OcrActivity from the editor's own request gives it the same extras the editor
        // sent.
        val activity = Robolectric.buildActivity(OcrActivity::class.java, request).setup().get()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked image comes back as a file Uri, as if the user had chosen it in the picker.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))

        // The crop screen opens on the picked image; the user keeps it whole.
        val crop = shadowOf(activity).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(PhotoCropActivity::class.java, crop.intent).setup().get()
        val buttons = ArrayList<View>()
        // findViewsWithText collects every view showing "Crop". single() makes the test fail
        // unless exactly one such button exists.
        cropper.window.decorView.findViewsWithText(buttons, "Crop", View.FIND_VIEWS_WITH_TEXT)
        buttons.single().performClick()
        // The cropper's result code and intent are forwarded to OcrActivity as its crop result.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

        val text = activity.findViewById<EditText>(R.id.editText)
        waitFor(30) { text.text.isNotEmpty() }
        activity.findViewById<View>(R.id.ivFinish).performClick()
        // The editor receives OcrActivity's result under its original request, as it would when
        // the screen finishes.
        editor.result(request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)

        assertTrue(editor.leave().any { it.type == NoteConstant.TextContent && it.content.contains("HELLO OCR WORLD") })
    }
}
