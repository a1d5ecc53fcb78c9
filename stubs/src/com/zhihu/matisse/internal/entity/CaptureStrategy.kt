// Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy of the Matisse fork (not served):
// where a photo taken from the picker would be stored (public or not, FileProvider authority).
package com.zhihu.matisse.internal.entity

class CaptureStrategy(val isPublic: Boolean, val authority: String)
