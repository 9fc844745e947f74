/*
 * Lets every child of this FrameLayout receive window insets, not only the first one that consumes
 * them, and asks for a fresh inset pass whenever a child is added.
 */
package com.tortarel.justerp.overseas.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

/**
 * 将 WindowInsets 分发给每个子 View，而不只是第一个消费它的子 View
 */
class FitSystemWindowFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // Asking again after insertion gives a child added after the first pass its insets too;
        // the !! throws if a null child is passed.
        ViewCompat.requestApplyInsets(child!!)
    }

    override fun dispatchApplyWindowInsets(insets: WindowInsets): WindowInsets? {
        var retInsets = super.dispatchApplyWindowInsets(insets)
        // Checks the incoming insets, not super's result; each child then gets the same insets,
        // the last child's result is returned, and with no children super's result stands.
        if (!insets.isConsumed) {
            for (i in 0..<childCount) {
                retInsets = getChildAt(i).dispatchApplyWindowInsets(insets)
            }
        }
        return retInsets
    }
}
