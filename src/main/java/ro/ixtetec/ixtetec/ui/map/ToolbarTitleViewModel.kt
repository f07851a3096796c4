/*
 * Holds two shared flows for the toolbar title, one of String values and one of Int values, each
 * exposed read-only through asSharedFlow.
 */
package ro.ixtetec.ixtetec.ui.map

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ToolbarTitleViewModel(context: Context) : AndroidViewModel(context as Application) {
    val titleChannel = MutableSharedFlow<String>()
    val title = titleChannel.asSharedFlow()

    val titleResIdChannel = MutableSharedFlow<Int>(2131820651)
    val titleResId = titleResIdChannel.asSharedFlow()
}
