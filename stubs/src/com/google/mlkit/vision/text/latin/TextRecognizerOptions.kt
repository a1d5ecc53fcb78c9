// Stand-in for ML Kit's com.google.mlkit.vision.text.latin.TextRecognizerOptions: Latin script, which the
// stand-in recognizer reads with Tesseract's English data.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor(internal val tesseractLanguage: String) {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions("eng")
    }
}
