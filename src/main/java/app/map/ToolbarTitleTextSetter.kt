/*
 * Emits the given title text into the model's titleChannel, suspending as emit requires.
 */
package app.map

import ro.ixtetec.ixtetec.ui.map.ToolbarTitleViewModel

suspend fun ToolbarTitleTextSetter(model: ToolbarTitleViewModel, text: String) {
    model.titleChannel.emit(text)
}
