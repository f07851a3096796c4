package ro.ixtetec.ixtetec.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util.dp
import app.util.dpToPx

/**
 * A frame drawn around its content: a rounded border in the frame colour over a body colour, for
 * the air-quality level of a pollutant tile or of a station's index.
 */
class IndexFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val shape = GradientDrawable().apply { cornerRadius = 12.dp }

    private var currentFrameColor = Color.TRANSPARENT

    /** The frame colour last set. */
    val frameColor: Int get() = currentFrameColor

    init {
        background = shape
    }

    fun setFrameColor(color: Int) {
        currentFrameColor = color
        shape.setStroke(3.dpToPx(), color)
    }

    fun setBodyColor(color: Int) {
        shape.setColor(color)
    }
}
