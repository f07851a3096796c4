/*
 * Emits the given title resource id into the model's titleResIdChannel.
 */
package app.map

import ro.ixtetec.ixtetec.ui.map.ToolbarTitleViewModel

suspend fun ToolbarTitleIdSetter(model: ToolbarTitleViewModel, textResId: Int) {
    model.titleResIdChannel.emit(textResId)
}
