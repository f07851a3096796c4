/*
 * Inflates a toolbar made of a large title, a small title and a back button into a FrameLayout.
 * Setting title measures the text and shows it in only one of the two title views. The first title
 * comes from the FragmentToolbar styled attribute at construction, through the same setter. The
 * back button's listener reads onBackClick on every click, so the callback can be set or replaced
 * at any time.
 */
package ro.ixtetec.ixtetec.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.util.dpToPx
import app.util.screenWidth
import app.util.fadeIn
import app.util.fadeOut
import com.google.android.material.button.MaterialButton
import ro.ixtetec.ixtetec.R

class FragmentToolbarLayout @JvmOverloads constructor(
    ctx: Context, attributeSet: AttributeSet?
) : FrameLayout(ctx, attributeSet, 0!!) {

    var onBackClick: (() -> Unit)? = null

    var title: String = ""
        set(value) {
            field = value
            titleView.visibility = GONE
            titleSmallView.visibility = GONE
            titleView.text = value
            // measure(0, 0) is UNSPECIFIED in both directions, so measuredWidth is the full
            // one-line text width. For example, with screenWidth() 1080 and dpToPx(196) 515, a
            // title measuring 600 goes to the small view.
            titleView.measure(0, 0)
            if (titleView.measuredWidth > screenWidth() - dpToPx(196)) {
                titleView.visibility = GONE
                titleSmallView.text = value
                titleSmallView.visibility = VISIBLE
            } else {
                titleView.visibility = VISIBLE
                titleSmallView.visibility = GONE
            }
            invalidate()
        }

    val titleView: TextView

    val titleSmallView: TextView

    val backButton: MaterialButton

    init {
        // layout resource of the toolbar
        (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(2131492943, this)
        titleView = findViewById<TextView>(R.id.textview_title)!!
        titleSmallView = findViewById<TextView>(R.id.textview_title_small)!!
        backButton  = findViewById<MaterialButton>(R.id.back)!!

        context.theme.obtainStyledAttributes(attributeSet, R.styleable.FragmentToolbar, 0, 0).apply {
            try {
                // The attribute is read first as a string resource. The -1 default makes getString
                // throw when none is given, and then the raw string is used. A missing attribute
                // gives an empty title.
                title = try{
                    context.getString(getResourceId(0, -1))
                }catch (e: Exception){
                    getString(0) ?: ""
                }
            } finally {
                // recycle in finally returns the TypedArray even if reading throws.
                recycle()
            }
        }
        backButton.setOnClickListener { onBackClick?.invoke() }
    }

    fun setBackButtonVisibility(isVisible : Boolean){
        if(isVisible) backButton.fadeIn(250)
        else backButton.fadeOut(250)
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
