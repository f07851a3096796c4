/*
 * Inflates the detail screen, stores its binding in a holder that observes the view lifecycle,
 * then starts the fragment's auth-state observer and wires four views to click listeners that each
 * receive this fragment and a fixed int code. The view model comes from activityViewModels, so
 * this fragment shares one instance with its host activity.
 */
package app.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.injection.ActionClickListener
import app.injection.OptionClickListener
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ui.binding.DetailScreenBinding

class AuthFragment : Fragment() {

    companion object {
        const val defaultValue: Int = 0
    }

    fun getViewModel(): AuthViewModel = viewModelDelegate.value

    fun getAuthViewModel(): AuthViewModel = viewModelDelegate.value

    val bindingHolder = ViewBindingHolderImpl<DetailScreenBinding>()
    val viewModelDelegate = activityViewModels<AuthViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent, and the binding is stored in the holder before
        // any observer or listener reads it.
        val binding = DetailScreenBinding.bind(layoutInflater.inflate(R.layout.detail_screen, null, false)).apply {
            bindingHolder.binding = this
            // The holder observes the view lifecycle rather than the fragment's, so it follows
            // each view's creation and destruction.
            bindingHolder.lifecycle = viewLifecycleOwner.lifecycle
                .apply { addObserver(bindingHolder) }
        }
        this::class.simpleName
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This resolves to the AuthFragment extension, which reads the binding only through the
        // holder's nullable property.
        observeAuthState()
        bindingHolder.binding?.apply {
            // The codes are 0 and 1 for the two buttons and 3 and 4 for the icons; the listener
            // classes decide what each code means.
            buttonPrimary.setOnClickListener(AuthButtonClickListener(this@AuthFragment, 0))
            iconEnd.setOnClickListener(ActionClickListener(this@AuthFragment, 4))
            iconStart.setOnClickListener(OptionClickListener(this@AuthFragment, 3))
            buttonSecondary.setOnClickListener(AuthButtonClickListener(this@AuthFragment, 1))
        }
    }

}
