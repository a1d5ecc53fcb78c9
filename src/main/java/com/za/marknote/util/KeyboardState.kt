/*
 * Reports soft keyboard height, navigation bar height and status bar height to callbacks supplied
 * by the caller, for one activity. On Android R and later, changedListener reads these heights
 * straight from the root view's window insets and turns off decor fitting. Below R, a zero-width,
 * full-height PopupWindow (KeyboardHeightMeasurer) resizes with the keyboard, and the keyboard
 * height is the gap between its visible-frame bottom and a baseline. Heights cached in the outer
 * class stop the callbacks from firing again when nothing changed. destroy, run on lifecycle
 * destruction, removes what the pre-R path set up.
 */
package com.za.marknote.util

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class KeyboardState(private val mActivity: Activity) : LifecycleObserver {
    /**
     * Last keyboard height sent to the callback. On the pre-R path it keeps its last open value
     * after the keyboard closes, because that path calls setBottomHeight only for heights above
     * zero.
     */
    private var keyboardHeight = 0
    /**
     * Null until a nonzero navigation bar height is seen, and never overwritten with 0.
     */
    private var navBarHeight: Int? = null
    private var keyboardMeasurer: KeyboardHeightMeasurer? = null
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Decor size from the last layout pass. Because both start at 0, the first layout pass always
     * resets the measurer baseline.
     */
    private var lastDecorWidth = 0
    private var lastDecorHeight = 0
    /**
     * Calls getHeight only when the height or the nav-bar value differs from the cache. A reported
     * nav height of 0 is not stored, so the callback then gets the previous one: with 126 cached,
     * a call (840, 0) reports (840, 126).
     */
    private fun setBottomHeight(getHeight: (Int, Int?) -> Unit, bottomHeight: Int, newNavBarHeight: Int?) {
        if (bottomHeight != keyboardHeight || newNavBarHeight != navBarHeight) {
            keyboardHeight = bottomHeight
            if (newNavBarHeight == null || newNavBarHeight != 0)
                navBarHeight = newNavBarHeight
            getHeight(keyboardHeight, navBarHeight)
        }
    }

    private var systemBarHeight = 0
    /**
     * Updates the cache and notifies only on a change, passing the new status bar height and the
     * current nav bar bottom inset.
     */
    private fun setSystemBarHeight(getSystemBarHeight: ((Int, Int) -> Unit)?, newSystemBarHeight: Int, navBarHeight: Int) {
        if (newSystemBarHeight != systemBarHeight) {
            systemBarHeight = newSystemBarHeight
            getSystemBarHeight?.invoke(newSystemBarHeight, navBarHeight)
        }
    }

    fun changedListener(
        rootView: View,
        getKeyboardHeight: (Int, Int?) -> Unit,
        isOpen: ((Boolean) -> Unit)? = null,
        getSystemBarHeight: ((Int, Int) -> Unit)? = null
    ) {
        // From R on, one insets listener handles the status bar, nav bar and keyboard heights
        // together, and it returns the insets unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, windowInsets ->
                val newSystemBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                val navBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                // If no status bar callback is given, the new height is applied as the root view's
                // top padding instead.
                if (systemBarHeight != newSystemBarHeight) {
                    if (getSystemBarHeight != null) setSystemBarHeight(
                        getSystemBarHeight,
                        newSystemBarHeight,
                        navBarHeight,
                    )
                    else rootView.setPadding(
                        rootView.paddingLeft,
                        newSystemBarHeight,
                        rootView.paddingRight,
                        rootView.paddingBottom
                    )
                }
                // The check against the cache makes isOpen fire only on a change; isOpen receives
                // true for any positive IME bottom inset.
                if (this.keyboardHeight != keyboardHeight) {
                    setBottomHeight(getKeyboardHeight, keyboardHeight, navBarHeight)
                    isOpen?.invoke(keyboardHeight > 0)
                }
                windowInsets
            }
            // Turning off decor fitting makes the app handle the system bar and IME insets that
            // the listener reads.
            WindowCompat.setDecorFitsSystemWindows(mActivity.window, false)
        } else {
            // Below R, the insets listener is installed only when a status bar callback is given,
            // and it tracks the bars but not the keyboard.
            if (getSystemBarHeight != null) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, windowInsets ->
                    val newSystemBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                    val navBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    if (navBarHeight != 0) {
                        this@KeyboardState.navBarHeight = navBarHeight
                    }
                    setSystemBarHeight(
                        getSystemBarHeight,
                        newSystemBarHeight,
                        navBarHeight,
                    )
                    windowInsets
                }
                WindowCompat.setDecorFitsSystemWindows(mActivity.window, false)
            }
            // A layout pass that changes the decor view size re-reads the visible frame bottom as
            // the measurer's baseline. This keeps the baseline current after rotation or window resizes.
            onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val decorView = mActivity.window.decorView
                // Both decor sizes start at 0, so the first layout pass always counts as a size
                // change.
                if (decorView.width != lastDecorWidth || decorView.height != lastDecorHeight) {
                    lastDecorWidth = decorView.width
                    lastDecorHeight = decorView.height
                    val rect = Rect()
                    rootView.getWindowVisibleDisplayFrame(rect)
                    keyboardMeasurer?.reset(rect.bottom)
                }
            }
            // The visible-frame bottom at this moment becomes the closed-keyboard baseline, so
            // this path expects to be set up while the keyboard is hidden.
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            keyboardMeasurer = KeyboardHeightMeasurer(mActivity, rect.bottom)
            keyboardMeasurer!!.heightListener = { height, _ ->
                if (height > 0) {
                    // The known nav bar height is added to a positive measured height: 840
                    // measured with a nav bar of 126 reports 966. A height of 0 or less reaches
                    // only isOpen, as false.
                    setBottomHeight(getKeyboardHeight, if (navBarHeight != null) height + navBarHeight!! else height, navBarHeight)
                }
                isOpen?.invoke(height > 0)
            }
            if (onGlobalLayoutListener != null) {
                mActivity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
            }
        }

    }

    /**
     * Runs on ON_DESTROY once this object observes a lifecycle. On the R path the measurer and the
     * layout listener are null, so it does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        keyboardMeasurer?.dismiss()
        if (onGlobalLayoutListener != null) {
            mActivity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    /**
     * The popup measures the keyboard: its window shrinks when the keyboard opens, and each layout
     * pass of its content view compares the visible-frame bottom with heightMax.
     */
    class KeyboardHeightMeasurer(
        mActivity: Activity,
        //未弹出键盘时可见区域的底部
        private var heightMax: Int,
    ) : PopupWindow(mActivity), ViewTreeObserver.OnGlobalLayoutListener {
        //键盘变化监听
        var heightListener: ((Int, Int) -> Unit)? = null

        //窗口是否正在被销毁
        private var isDestroy = false

        init {
            contentView = View(mActivity)
            //监听全局Layout变化
            contentView.viewTreeObserver.addOnGlobalLayoutListener(this)

            // A transparent background keeps the full-height popup invisible.
            setBackgroundDrawable(ColorDrawable(0))
            //设置宽度为0, 防止用户触摸到
            width = 0
            height = WindowManager.LayoutParams.MATCH_PARENT


            // 键盘弹出的时候设置弹出窗口的大小
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE


            //设置输入模式
            inputMethodMode = INPUT_METHOD_NEEDED

            // 判断是否有PopupWindow正在显示
            if (!isShowing) {
                val decorView = mActivity.window.decorView
                // Showing is posted to the decor view so that it runs after the current frame. The
                // isDestroy check skips it if dismiss ran first.
                decorView.post(object : Runnable {
                    override fun run() {
                        // 判断是否正在被销毁
                        if (!isDestroy) {
                            showAtLocation(
                                decorView, Gravity.NO_GRAVITY, 0,
                                0
                            )
                        }
                    }
                })
            }
        }


        //键盘状态变化的时候会调用
        override fun onGlobalLayout() {
            //计算出键盘的高度
            val rect = Rect()
            contentView.getWindowVisibleDisplayFrame(rect)
            // 输入法的高度
            val imeHeight = heightMax - rect.bottom
            // With heightMax 2340 and a visible bottom of 1500, the height is 840; with the
            // keyboard closed it is 0. The second argument is the raw visible bottom.
            heightListener?.invoke(imeHeight, rect.bottom)
        }

        fun reset(decorViewBottom: Int) {
            this.heightMax = decorViewBottom
        }

        /**
         * 界面销毁的时候会调用此方法
         */
        override fun dismiss() {
            // 标记正在销毁
            isDestroy = true
            // 移除监听
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            super.dismiss()
        }
    }
}
