package app.map

import android.widget.EditText
import app.flow.FlowBuilders
import app.util.TextChangesFlow
import app.util.TextChangesMapper

internal suspend fun SearchInputFieldCollector(fragment: MapFragment) {
    val binding = fragment.binding ?: return
    val searchbar = binding.stationsSearchbar ?: return
    // Returns without collecting when the binding, search bar or input is absent; an input that is
    // not an EditText throws.
    val editText = searchbar.input as EditText? ?: return
    val textChanges = FlowBuilders.buildFlow(TextChangesFlow(editText))
    val initialText = TextChangesMapper(editText)
    val searchInput = rb.j(initialText, textChanges)
    SearchClearButtonUpdater(fragment).let {
        searchInput.collect(it)
    }
}
