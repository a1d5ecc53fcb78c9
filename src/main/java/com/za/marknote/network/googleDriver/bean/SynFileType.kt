/*
 * Enum naming two kinds of file, MediaFile and Json, nothing more.
 */
package com.za.marknote.network.googleDriver.bean

enum class SynFileType{
	MediaFile,Json
}
