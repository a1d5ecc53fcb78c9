/*
 * Pairs a fixed file name with an md5 string that can be reassigned later.
 */
package com.za.marknote.network.googleDriver.bean

data class FileState(
    val name: String,
    var md5: String
) {

}
