// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition and its TextRecognizer (ML Kit does not
// run on the JVM host). Recognition is handed to Debian's tesseract-ocr, run as a process on a worker thread;
// the result comes back as a play-services Task, whose listeners run on the main thread.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import java.io.IOException

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer(options)
}

/**
 * Has no close(), unlike ML Kit's TextRecognizer, which is Closeable.
 */
class TextRecognizer internal constructor(private val options: TextRecognizerOptions) {

    fun process(image: InputImage): Task<Text> {
        val source = TaskCompletionSource<Text>()
        Thread {
            val input = File.createTempFile("ocr", ".img")
            try {
                input.writeBytes(image.bytes)
                val process = ProcessBuilder(
                    "tesseract",
                    input.path, "stdout", "-l", options.tesseractLanguage
                ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
                val out = process.inputStream.bufferedReader().readText()
                if (process.waitFor() != 0) throw IOException("tesseract exited with ${process.exitValue()}")
                source.setResult(Text(out.trim()))
            } catch (e: Exception) {
                source.setException(e)
            } finally {
                input.delete()
            }
        }.start()
        return source.task
    }
}
