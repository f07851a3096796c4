/*
 * Builds a settings row on a RelativeLayout: an icon, a title and subtitle, a switch and an expand
 * arrow from an inflated layout. At construction the GenericSettingsItem attributes pick the
 * background shape, which action control shows, the icon, the title and the subtitle. These are
 * applied once and never again. The click listeners read onToggle, onTextClick and onExpand at
 * click time, so the callbacks can be set after construction. The setters of onToggle and onExpand
 * also copy the value into the matching @JvmField fields.
 */
package ro.ixtetec.ixtetec.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.settings.SettingsItemBackgroundMode
import app.settings.SettingsItemExpandMode
import com.google.android.material.switchmaterial.SwitchMaterial
import ro.ixtetec.ixtetec.R

class GenericSettingsItemLayout @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet?
) :
    RelativeLayout(ctx, attributeSet, 0) {

    // default icon drawable resource
    @DrawableRes
    var iconRes: Int = 2131165365

    /**
     * Only init reads these two modes to pick visibility and background. Changing them later does
     * not update the views.
     */
    var expandMode: SettingsItemExpandMode = SettingsItemExpandMode.HAS_EXPAND

    var backgroundMode: SettingsItemBackgroundMode = SettingsItemBackgroundMode.TOP_BACKGROUND

    private var title: String? = null

     /**
      * A null or blank subtitle hides its view, so the row shows only the title.
      */
     var subtitle: String? = null
        set(value) {
            field = value
            subtitleView.text = value

            subtitleView.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }

    /**
     * A read-only alias for the subtitle view.
     */
    val textviewSubtitle: TextView
        get() = subtitleView

    var onToggle : ((Boolean) -> Unit)? = null
        set(value) { field = value; checkedChangeCallback = value }
    var onExpand : (() -> Unit)? = null
        set(value) { field = value; actionCallback = value }
    var onTextClick : (() -> Unit)? = null

    val textInfoContainer : LinearLayout
    val titleView : TextView
    val subtitleView : TextView
    val iconView : ImageView
    val expandIconView : ImageView

    /** onToggle and onExpand under the names the Java click listeners read. */
    @JvmField
    var checkedChangeCallback : ((Boolean) -> Unit)? = null
    @JvmField
    var actionCallback : (() -> Unit)? = null

    @JvmField
    val switchView : SwitchMaterial

    init {
        // layout resource of the settings item
        (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(2131492949, this)

        val background = findViewById<RelativeLayout>(R.id.parent)
        textInfoContainer = findViewById<LinearLayout>(R.id.container_text_info)!!
        titleView = findViewById<TextView>(R.id.textview_page_title)!!
        subtitleView = findViewById<TextView>(R.id.textview_page_subtitle)!!
        iconView = findViewById<ImageView>(R.id.imageview_icon)!!
        expandIconView = findViewById<ImageView>(R.id.imageview_expand)!!

        switchView = findViewById<SwitchMaterial>(R.id.switch_settings)!!

        with(context.theme.obtainStyledAttributes(attributeSet, R.styleable.GenericSettingsItem, 0, 0)){
            try {
                // The integers are used as enum ordinals. The background defaults to ordinal 1 and
                // the expand mode to ordinal 0. A value outside the enum's range throws here, and
                // only the finally block follows.
                backgroundMode = SettingsItemBackgroundMode.values()[getInt(1, 1)]
                expandMode = SettingsItemExpandMode.values()[getInt(4, 0)]
                // When the attribute is absent, the declared default icon stays.
                iconRes = getResourceId(0, iconRes)


                // Tried as a string resource first, then as a raw string. If neither exists, the
                // current value, null, is kept.
                title = try{
                    context.getString(getResourceId(3, -1))
                }catch (e: Exception){
                    getString(3) ?: title
                }
                // Assigning through the setter also sets the subtitle's visibility. The plain text
                // assignment below does not change it.
                subtitle = try{
                    context.getString(getResourceId(2, -1))
                }catch (e: Exception){
                    getString(2) ?: subtitle
                }
            } finally {
                recycle()
            }
        }

        titleView.text = title
        subtitleView.text = subtitle

        iconView.setImageResource(iconRes)

        // Exactly one of three layouts applies: switch only, arrow only, or neither.
        when(expandMode){
            SettingsItemExpandMode.HAS_SWITCH -> {
                switchView.visibility = View.VISIBLE
                expandIconView.visibility = View.GONE
            }
            SettingsItemExpandMode.HAS_EXPAND -> {
                expandIconView.visibility = View.VISIBLE
                switchView.visibility = View.GONE
            }
            SettingsItemExpandMode.HAS_NO_ACTION -> {
                expandIconView.visibility = View.GONE
                switchView.visibility = View.GONE
            }
        }

        // background drawable resource for each mode
        setBackgroundResource(
            when(backgroundMode){
                SettingsItemBackgroundMode.TOP_BACKGROUND -> 2131165503
                SettingsItemBackgroundMode.BOTTOM_BACKGROUND -> 2131165502
                SettingsItemBackgroundMode.FULL_BACKGROUND -> 2131165505
                SettingsItemBackgroundMode.NO_BACKGROUND -> 2131165504
            }
        )

        // A click toggles the switch before listeners run, so isChecked is already the new state.
        switchView.setOnClickListener { onToggle?.invoke(switchView.isChecked) }
        textInfoContainer.setOnClickListener { onTextClick?.invoke() }
        expandIconView.setOnClickListener { onExpand?.invoke() }

    }

    /**
     * Setting isChecked in code fires no click, so onToggle is not called.
     */
    fun setSwitchState(isChecked : Boolean){
        switchView.isChecked = isChecked
    }

    /**
     * Changes only the shown text; the private title field keeps the value read from the
     * attributes.
     */
    fun setTitle(text : String){
        titleView.text = text
    }


    companion object{
        const val DEFAULT_VALUE = 0
        const val DEFAULT_FLAGS = DEFAULT_VALUE
    }
}
