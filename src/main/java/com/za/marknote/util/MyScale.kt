/*
 * Declares an enum whose single constant is BottomCrop.
 */
package com.za.marknote.util

enum class MyScale {
    BottomCrop,
}
