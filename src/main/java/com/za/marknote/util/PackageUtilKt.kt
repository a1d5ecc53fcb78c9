/*
 * Returns an installed package's version code as a Long on every API level.
 */
@file:JvmName("PackageUtilKt")

package com.za.marknote.util

import android.content.pm.PackageManager
import android.os.Build

fun PackageManager.versionCode(packageName: String): Long {
    val packageInfo = getPackageInfo(packageName, 0)
    // Below API 28 only the int versionCode exists; from 28 on, longVersionCode also holds the
    // upper version-code bits.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        packageInfo.versionCode.toLong()
    } else {
        packageInfo.longVersionCode
    }
}
