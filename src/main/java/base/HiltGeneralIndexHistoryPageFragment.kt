/*
 * Gives the general-index history page a fragment-scoped Hilt component and sends its default
 * view-model factory through Hilt, which falls back to the factory the superclass supplies.
 */
package base

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of GeneralIndexHistoryPageFragment: its component, and Hilt's factory for its view
 * models. The page has no injected fields.
 */
abstract class HiltGeneralIndexHistoryPageFragment : BasePollutantFragment(), GeneratedComponentManager<Any> {

    /**
     * Created on first use, not during construction, and kept for the fragment's life, so every
     * request gets the same manager.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
