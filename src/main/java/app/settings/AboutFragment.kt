/*
 * Shows the text of the bundled asset about_us.txt in an empty-state label and sends the user back
 * to settings on back press. The back callback is registered in onAttach. onCreateView stores the
 * binding in a holder tied to the view lifecycle. onViewCreated reads the asset and writes it
 * through that binding, so it depends on onCreateView having run first.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import app.map.NavigationEvent
import app.util.AnalyticsHelper
import logcat.LogPriority
import logcat.logcat
import ui.binding.EmptyStateBinding
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AboutFragment : HiltAboutFragmentBase() {

    private val bindingHolder = ViewBindingHolderImpl<EmptyStateBinding>()
    private val viewModel: NavigationViewModel by activityViewModels()

    /**
     * Enabled from the start. It pops this fragment, asks the activity-scoped view model to show
     * settings, then disables itself so later back presses go to other handlers.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            parentFragmentManager.popBackStack()

            viewModel.navigate(NavigationEvent.SettingsNavigation)

            isEnabled = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With the fragment as owner, the dispatcher removes the callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EmptyStateBinding.inflate(layoutInflater)
        bindingHolder.binding = binding
        // The holder observes the view lifecycle to release the binding
        bindingHolder.lifecycle = viewLifecycleOwner.lifecycle
        bindingHolder.lifecycle?.addObserver(bindingHolder)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val stringBuilder = StringBuilder()
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(
                InputStreamReader(requireContext().assets.open("about_us.txt"))
            )
            // Every line gets a '\n', so the text always ends with one. After a read error, the
            // lines read so far are still shown.
            while (true) {
                val s = bufferedReader.readLine() ?: break
                stringBuilder.append(s)
                stringBuilder.append('\n')
            }
        } catch (e: IOException) {
            logcat(LogPriority.ERROR) { e.message ?: e.toString() }
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
                // A failure while closing the asset is ignored
            }
        }
        // The safe calls skip the update if the binding has already been released.
        bindingHolder.binding?.label?.text = stringBuilder.toString()

        // Log the analytics event
        AnalyticsHelper.logEvent("ecran_despre_aplicatie", null)
    }

}
