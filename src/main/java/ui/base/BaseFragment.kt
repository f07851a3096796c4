/*
 * Base fragment that registers its subclass's back-press callback with the host activity on attach
 * and lets callers switch that callback on or off.
 */
package ui.base

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this as the lifecycle owner ties the callback's registration to the fragment's
        // lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, getBackPressedCallback())
    }

    abstract fun getBackPressedCallback(): OnBackPressedCallback

    /**
     * getBackPressedCallback is called again here, so it must return the instance registered in
     * onAttach for the toggle to take effect.
     */
    fun disableBackCallback() {
        if (getBackPressedCallback().isEnabled)
            getBackPressedCallback().isEnabled = false
    }

    fun enableBackCallback() {
        if (!getBackPressedCallback().isEnabled)
            getBackPressedCallback().isEnabled = true
    }


}
