/*
 * Collects text changes of the search bar's EditText into a SearchClearButtonUpdater, with
 * TextChangesMapper run as the onStart action. Returns without collecting when the binding, search
 * bar or input is null.
 */
package app.map

import android.widget.EditText
import kotlinx.coroutines.flow.onStart
import app.util.TextChangesFlow
import app.util.TextChangesMapper

internal suspend fun SearchInputFieldCollector(fragment: MapFragment) {
    val binding = fragment.binding ?: return
    val searchbar = binding.stationsSearchbar ?: return
    val editText = searchbar.input as EditText? ?: return
    val textChanges = TextChangesFlow(editText).textChanges()
    val initialText = TextChangesMapper(editText)
    val searchInput = textChanges.onStart(initialText)
    SearchClearButtonUpdater(fragment).let {
        searchInput.collect(it)
    }
}
