package ro.ixtetec.ixtetec.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Holds a fragment's view binding for as long as the view lifecycle it observes; the binding is
 * dropped when that lifecycle is destroyed.
 */
class ViewBindingHolderImpl<T> : DefaultLifecycleObserver {
    var binding: T? = null

    var lifecycle: Lifecycle? = null

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle?.removeObserver(this)
        lifecycle = null
        binding = null
    }
}
