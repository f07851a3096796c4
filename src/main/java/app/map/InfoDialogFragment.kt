/*
 * Shows an air-quality information dialog holding two vertical lists of AirQualityLevel entries.
 * onCreate picks a frameless style, onCreateView inflates the layout and builds the binding by
 * hand, onViewCreated fills both lists through that binding, and onStart sizes the window to 90%
 * of the screen. The binding field is set in onCreateView and cleared in onDestroyView, so the !!
 * dereferences hold only between those two calls.
 */
package app.map

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.airquality.AirQualityLevel
import app.util.ScreenMetrics
import kotlin.math.roundToInt
import app.util.DividerItemDecoration
import androidx.viewbinding.ViewBindings as ViewLookup
import ro.ixtetec.ixtetec.R
import ui.binding.SwitchableContainerBinding

class InfoDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dialog_info, group, false)

        // Each required view is looked up in turn; the first missing one is reported by its resource name
        var id = 2131296759
        val content = ViewLookup.findChildViewById(view, 2131296759) as RecyclerView?
        if (content != null) {
            id = 2131296761
            val wrapper = ViewLookup.findChildViewById(view, 2131296761) as RecyclerView?
            if (wrapper != null) {
                id = 2131296907
                val firstLabel = ViewLookup.findChildViewById(view, 2131296907) as TextView?
                if (firstLabel != null) {
                    id = 2131296908
                    val secondLabel = ViewLookup.findChildViewById(view, 2131296908) as TextView?
                    if (secondLabel != null) {
                        binding = SwitchableContainerBinding(view as LinearLayout, content, wrapper, firstLabel, secondLabel, 0)

                        val layoutParams: WindowManager.LayoutParams?
                        layoutParams = WindowManager.LayoutParams()
                        layoutParams.gravity = Gravity.CENTER

                        // Without a dialog, as when the fragment is not shown as one, the safe
                        // calls skip this step.
                        dialog?.window?.setAttributes(layoutParams)

                        // binding was assigned just above, so this !! cannot fail.
                        return binding!!.root
                    }
                }
            }
        }
        // Reached when any lookup returned null; id still holds that lookup's ID, so the message
        // names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style takes effect only when set before the dialog is created.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onStart() {
        super.onStart()
        // The window is sized after super.onStart(). For example, a screen 1080 pixels wide gives
        // 1080 * 0.9 = 972.0, rounded to 972 pixels.
        dialog?.window?.setLayout(
            (ScreenMetrics.screenWidth() * 0.9).roundToInt(),
            (ScreenMetrics.screenHeight() * 0.9).roundToInt()
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // One divider instance is added to both lists.
        val divider = DividerItemDecoration(requireContext(), 0, 0, null)

        binding!!.content.apply {
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = false
            // The first list shows every AirQualityLevel entry in declaration order.
            adapter = LevelListAdapter(AirQualityLevel.entries.toList())
            addItemDecoration(divider)
        }

        binding!!.wrapper.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // take(6) gives the first six entries in declaration order, or all of them if there
            // are fewer.
            adapter = MultiTypeLevelAdapter(AirQualityLevel.entries.take(6))
            isNestedScrollingEnabled = false
            addItemDecoration(divider)
        }
    }

    // View Binding
    var binding: SwitchableContainerBinding? = null

    // deallocation
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases its views once the fragment's view is destroyed.
        binding = null
    }
}
