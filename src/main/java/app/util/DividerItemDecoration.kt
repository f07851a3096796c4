/*
 * Draws a thin divider line under each row a vertical RecyclerView currently shows, inset by the
 * same amount on the left and right. The drawable is loaded and tinted once in init, then reused
 * on every onDraw pass, which only moves its bounds before each draw. The list's left and right
 * padding limit the line's width.
 */
package app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import ro.ixtetec.ixtetec.R

class DividerItemDecoration(
    context: Context,
    orientation: Int,
    private var leftInset: Int,
    tint : Int?
) : RecyclerView.ItemDecoration() {

    /**
     * Built in init and reused for every child, so its bounds are changed on each draw call.
     */
    private var divider: Drawable

    init {
        // The !! makes construction throw if the line_divider resource cannot be loaded.
        divider = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.line_divider,
            null
        )!!
        // A null tint falls back to the black_transparent color.
        if (tint != null) {
            divider.setTint(tint)
        } else {
            divider.setTint(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.black_transparent,
                    null
                )
            )
        }

    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight
        val childCount: Int = parent.childCount

        //- 1 : No need to draw item divider after last item in the list
        for (i in 0 until childCount - 1) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line sits just below the child's bottom margin. For example, bottom 200 and
            // margin 8 give top 208, and an intrinsic height of 2 gives bottom 210.
            val top: Int = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(left + leftInset, top, right - leftInset, bottom)
            divider.draw(c)
        }
    }

}
