/*
 * Holds the file name constant for a custom background image.
 */
package com.za.marknote.note.helper

object FileConstant {

    const val Custom_Image_Background = "customBackground"

}
