/*
 * Opens PhotoViewActivity on a generated two-colour picture, with distinct result codes for a
 * change and a delete, then checks both exits. Cropping runs PhotoCropActivity, drags the frame
 * and returns the cropper's result to the viewer, which must overwrite the photo file and finish
 * with the change code. Deleting confirms the dialog and must finish with the delete code.
 */
package com.za.marknote.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.yalantis.ucrop.PhotoCropActivity
import com.za.marknote.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoViewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A 200x100 photo, left half red, right half blue, opened as the editor opens a tapped image. */
    private fun openPhoto(): Pair<PhotoViewActivity, File> {
        val photo = File(app.filesDir, "photo.png")
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.BLUE)
            drawRect(0f, 0f, 100f, 100f, Paint().apply { color = Color.RED })
        }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The test picks the codes 21 and 22 only so that the two results can be told apart in
        // resultCode.
        val intent = Intent(app, PhotoViewActivity::class.java)
            .putExtra(PhotoViewActivity.Image_File_Path, photo.path)
            .putExtra(PhotoViewActivity.Key_Photo_Changed, 21)
            .putExtra(PhotoViewActivity.Key_Delete_Photo, 22)
        return Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().get() to photo
    }

    @Test
    fun cropKeepsTheFramedPartOfThePhoto() {
        val (activity, photo) = openPhoto()
        activity.findViewById<View>(R.id.crop2).performClick()
        val crop = shadowOf(activity).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(PhotoCropActivity::class.java, crop.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The user drags the frame's top-right corner to the middle of the picture's top edge.
        val cropView = (cropper.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0)
        // The 200x100 photo is taken as fitted into the crop view and centred. For a 400x600 view,
        // scale is min(2, 6) = 2, left is 0 and top is (600 - 200) / 2 = 200, so the top-right
        // corner sits at (400, 200).
        val scale = minOf(cropView.width / 200f, cropView.height / 100f)
        val left = (cropView.width - 200 * scale) / 2
        val top = (cropView.height - 100 * scale) / 2
        val t = SystemClock.uptimeMillis()
        // Dragging that corner left by half the picture's width leaves a square frame over the red
        // left half, 100x100 in photo pixels.
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + 200 * scale, top, 0))
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, left + 100 * scale, top, 0))
        cropView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, left + 100 * scale, top, 0))
        val buttons = ArrayList<View>()
        cropper.window.decorView.findViewsWithText(buttons, "Crop", View.FIND_VIEWS_WITH_TEXT)
        buttons.single().performClick()
        // The cropper's result code and intent are handed to the viewer as the result of the
        // request it started.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

        assertEquals(21, shadowOf(activity).resultCode)
        val cropped = BitmapFactory.decodeFile(photo.path)
        assertEquals(100, cropped.width)
        assertEquals(100, cropped.height)
        // Pixel (90, 50) lies near the right edge of the kept square, still inside the red half,
        // which spans x 0 to 99 of the original.
        assertEquals(Color.RED, cropped.getPixel(90, 50))
    }

    @Test
    fun deleteReturnsTheDeleteCode() {
        val (activity, _) = openPhoto()
        activity.findViewById<View>(R.id.delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the confirmation's handling run before the result is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(22, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
