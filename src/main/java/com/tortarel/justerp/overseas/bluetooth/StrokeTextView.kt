package com.tortarel.justerp.overseas.bluetooth

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

/**
 * Draws text with an outline by keeping a hidden bold TextView whose paint only strokes glyph
 * outlines. That view is drawn first, and the normal text is drawn on top of it. Size, layout,
 * padding, gravity, width and spacing calls are forwarded to the hidden view, so both lay the text
 * out in the same place.
 */
class StrokeTextView : AppCompatTextView {
    /**
     * This is the outline view's paint, so changing its stroke settings changes the outline.
     */
    var textPaint: TextPaint
    private val borderText: TextView
    private val mStrokeColor = Color.BLACK //边框颜色
    private val strokeWidth = 4 //边框的像素数

    constructor(context: Context) : super(context) {
        borderText = TextView(context)
        borderText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        borderText.setTextColor(mStrokeColor) // 设置空心边框颜色
        borderText.setGravity(this.gravity)
        textPaint = borderText.getPaint()
        textPaint.strokeWidth = strokeWidth.toFloat() // 边框的像素数
        textPaint.style = Paint.Style.STROKE // 设置画笔风格 仅绘制图形轮廓
        textPaint.strokeJoin = Paint.Join.ROUND // 设置画笔笔刷类型
    }

    override fun onDraw(canvas: Canvas) {
        // The outline goes underneath, so the filled text covers the inner half of the stroke.
        borderText.draw(canvas) //先画边框
        super.onDraw(canvas) // 再画字体
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Passes the same bounds so the outline lines up with the text.
        borderText.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        borderText.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        borderText.gravity = gravity
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        borderText.layoutParams = params
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        borderText.setLineSpacing(add, mult)
    }

    override fun setMaxWidth(maxPixels: Int) {
        super.setMaxWidth(maxPixels)
        borderText.maxWidth = maxPixels
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        borderText.setPadding(left, top, right, bottom)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        borderText.setTextSize(unit, size)
    }

    /**
     * Text must be set through this method, because plain setText updates only the fill and leaves
     * the outline showing old text. The outline gets a plain String copy, so any spans are dropped
     * from it.
     */
    fun setTextValue(text: CharSequence?) {
        setText(text)
        borderText.setText(this.text.toString())
    }
}
