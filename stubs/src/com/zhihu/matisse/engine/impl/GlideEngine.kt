// Stand-in for com.zhihu.matisse.engine.impl.GlideEngine of the Matisse fork (not served): the picker's
// thumbnail loader. The system picker draws its own thumbnails, so it has no members here.
package com.zhihu.matisse.engine.impl

class GlideEngine
