/*
 * Draws an index badge: a rounded rectangle filled with a translucent copy of color and outlined
 * in color, with text centred inside. The color setter derives both paints, so the second init
 * block runs that setter after the field exists. Initializers and init blocks run in the order
 * they appear, which is why that block sits below color. Each draw re-applies the colour and sizes
 * the text to half the view height.
 */
package ro.ixtetec.ixtetec.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.airquality.AirQualityLevel
import app.util.dpToPx
import app.util.spToPx
import ro.ixtetec.ixtetec.R
import kotlin.math.roundToInt

class GeneralIndexView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet, 0) {

    private var fillPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var strokePaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE
            strokeWidth = dpToPx(1)
        }

    private var textPaint: TextPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = AirQualityLevel.NoData.getColor()
            textSize = spToPx(14)
            textAlign = Paint.Align.CENTER
            // font resource of the index text
            typeface = ResourcesCompat.getFont(context, 2131230721)
        }.let { TextPaint(it) }

    init {
        // The styled attributes are obtained and recycled without any value being read.
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.GeneralIndexView, 0, 0).recycle()
    }

    /**
     * New text also requests a layout, as well as a redraw.
     */
    var text : String = ""
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    var textSize : Float = spToPx(14)
        set(value) {
            field = value
            invalidate()
        }

    var color: Int = AirQualityLevel.NoData.getColor()
        set(value) {
            field = value
            // same color with 20% of its alpha
            fillPaint.color = Color.argb(
                (Color.alpha(value) * 0.20f).roundToInt(),
                Color.red(value),
                Color.green(value),
                Color.blue(value)
            )
            strokePaint.color = value
            invalidate()
        }

    init {
        // The paints take the starting colour through its setter.
        color = AirQualityLevel.NoData.getColor()
    }

    var cornerRadius : Float = dpToPx(6)
        set(value) {
            field = value
            invalidate()
        }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        val margins = 4f
        // RectF takes right and bottom edges, so the inset is 4 px on the left and top and 8 px on
        // the right and bottom. A 100×50 view gets the rect (4, 4, 92, 42).
        val rectF = RectF(
            margins,
            margins,
            width - margins * 2,
            height - margins * 2
        )
        with(canvas) {
            drawRoundRect(
                rectF,
                cornerRadius,
                cornerRadius,
                fillPaint
            )
            drawRoundRect(
                rectF,
                cornerRadius,
                cornerRadius,
                strokePaint
            )
        }
        textPaint.apply {
            color = this@GeneralIndexView.color
            // A 50 px tall view draws 25 px text.
            textSize = height * 0.5f
        }

        // draw the text centered in the clip bounds
        val bounds = Rect()
        canvas.getClipBounds(bounds)
        // The clip size is saved first because getTextBounds below overwrites the same bounds
        // object.
        val clipHeight = bounds.height()
        val clipWidth = bounds.width()
        // Left alignment lets x be set from the measured glyph bounds. For a 100×50 clip and
        // bounds left 2, width 40, height 18, bottom 0: x = 50 - 20 - 2 = 28, y = 9 + 25 - 0 = 34.
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.getTextBounds(text, 0, text.length, bounds)
        canvas.drawText(
            text,
            clipWidth / 2f - bounds.width() / 2f - bounds.left,
            bounds.height() / 2f + clipHeight / 2f - bounds.bottom,
            textPaint
        )
    }


}
