/*
 * Inflates its own child layout into a ConstraintLayout and keeps the trapezium indicator found in
 * it. Two properties push each new value straight to the views: indicatorColor colours the
 * indicator and backgroundDrawableRes sets the background.
 */
package ro.ixtetec.ixtetec.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.airquality.AirQualityLevel
import ro.ixtetec.ixtetec.R

class AqiContainerLayout : ConstraintLayout {

    var indicatorColor: Int = AirQualityLevel.NoData.getColor()
        set(value) {
            field = value
            indicator.setSquareColor(indicatorColor)
            invalidate()
        }

    // default background drawable resource
    @DrawableRes
    var backgroundDrawableRes: Int = 2131165298
        set(value) {
            field = value
            setBackgroundResource(value)
            invalidate()
        }

    val indicator: TrapeziumCustomView


    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs, 0)

    /**
     * Property initializers do not call their setters. The self-assignment below runs the setter
     * once, so the default background is applied, and the default colour is passed to the
     * indicator by hand.
     */
    init {
        // layout resource of the container
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(2131492905, this)

        indicator = findViewById<TrapeziumCustomView>(R.id.indicator)!!

        backgroundDrawableRes = this.backgroundDrawableRes
        indicator.setSquareColor(this.indicatorColor)
    }
}
