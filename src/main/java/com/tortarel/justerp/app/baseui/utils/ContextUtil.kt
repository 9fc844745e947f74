/*
 * Hides the soft keyboard for an AppCompatActivity, either on demand or when a touch lands outside
 * the focused EditText. The touch path in hideInputMethodWhenClickOutsideEditText runs a series of
 * checks: the keyboard must be up according to isImeShow, the touch must fall outside the focused
 * field's on-screen rect, and findViewAt must not find another EditText under the touch on the
 * root view. Only then does it call hideInputMethod. hideInputMethod checks the lifecycle state
 * and the window, then delegates to hideImeCompat, which reads the root window insets and hides
 * the ime type through the insets controller. No state is kept between calls.
 */
package com.tortarel.justerp.app.baseui.utils

import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle

object ContextUtil {

    /**
     * If the activity is below STARTED, for example CREATED during onCreate, or has no window,
     * both guards log a warning and return without hiding; otherwise the view passed in supplies
     * the insets and the controller target.
     */
    @JvmStatic
    fun AppCompatActivity.hideInputMethod(v: View) {

        // 注意，必须至少处于Started状态才能隐藏键盘
        if (!this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            Log.w("ContextUtil", "current fragment view lifecycle is not at least started")
            return
        }

        // window为空时跳过
        val window = this.window
        if (window == null) {
            Log.w("ContextUtil", "current window is null, skip hide ime")
            return
        }
        v.hideImeCompat(window)
    }

    /**
     * 点击EditText外时，关闭键盘
     */
    @JvmStatic
    fun hideInputMethodWhenClickOutsideEditText(activity: AppCompatActivity, event: MotionEvent?) {
        // A null event is ignored, so callers can forward dispatchTouchEvent arguments unchanged.
        if (event == null) {
            return
        }

        // only handle action down
        if (event.action != MotionEvent.ACTION_DOWN) {
            return
        }

        // the root view of the window
        val rootView = activity.window.decorView.rootView ?: return
        // the currently focused view
        val focusedView = activity.currentFocus ?: return

        // not show, skip
        if (!rootView.isImeShow()) {
            return
        }

        // not edit text, skip
        if (focusedView !is EditText) {
            return
        }

        // getGlobalVisibleRect fills screen coordinates, matching rawX and rawY: a tap at (120,
        // 300) inside a field spanning x 100..400 and y 280..340 returns here and keeps the
        // keyboard.
        val outRect = Rect()
        focusedView.getGlobalVisibleRect(outRect)

        if (outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            return
        }

        // the view under the current action down event
        val nextTouchView = rootView.findViewAt(event.rawX.toInt(), event.rawY.toInt())
        // next view is edit text, skip
        if (nextTouchView is EditText) {
            return
        }

        activity.hideInputMethod(focusedView)
    }

    /**
     * Hit-tests in screen coordinates, with edges inclusive on both sides. It returns null outside
     * this view's bounds, the view itself for a leaf, and otherwise the deepest matching
     * descendant. Children are checked from last to first, so the last-added child wins where
     * children overlap. A ViewGroup hit only where no child lies returns null rather than itself.
     */
    fun View.findViewAt(x: Int, y: Int): View? {
        val locArr = IntArray(2)
        this.getLocationOnScreen(locArr)
        val leftBoundary = locArr[0]
        val topBoundary = locArr[1]

        if (x < leftBoundary
            || y < topBoundary
            || x > leftBoundary + this.width
            || y > topBoundary + this.height
        ) {
            return null
        }

        if (this !is ViewGroup) {
            return this
        }

        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            // 递归查找子控件
            val result = child.findViewAt(x, y)
            if (result != null) {
                return result
            }
        }

        return null
    }

    // 核心方法
    fun View.hideImeCompat(window: Window) {
        // 1. 获取Root WindowInsets，注意，view未attach到window时可能为null
        val windowInsets = ViewCompat.getRootWindowInsets(this)
        // 2. 判断当前IME是否是显示的，显示状态Y。直接隐藏
        if (windowInsets?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
            val controller = WindowCompat.getInsetsController(window, this)
            controller.hide(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * A view with no root insets, such as one not yet attached, is reported as keyboard hidden.
     */
    fun View.isImeShow(): Boolean {
        val insets = ViewCompat.getRootWindowInsets(this)
        if (insets == null) {
            Log.w("ContextUtil", "insets is null, skip isImeShow")
            return false
        }
        return insets.isVisible(WindowInsetsCompat.Type.ime())
    }
}
