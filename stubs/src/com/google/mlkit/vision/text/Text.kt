// Stand-in for ML Kit's com.google.mlkit.vision.text.Text: the recognised text.
package com.google.mlkit.vision.text

/**
 * No text blocks, unlike ML Kit.
 */
class Text(val text: String)
