/*
 * Exposes an EditText's edits as a Flow of the field's text. Collecting the flow adds a
 * TextWatcher, and each change is sent from onTextChanged. Cancelling removes the watcher. The
 * helper gives a starting block that emits the current text, and checkMainThread guards the
 * listener setup.
 */
package app.util

import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

class TextChangesFlow(private val editText: EditText) {

    /**
     * The thread check runs inside the producer, so collection must run on the main thread or the
     * flow fails with IllegalStateException.
     */
    fun textChanges(): Flow<CharSequence> = callbackFlow {
        checkMainThread("Not on main thread")
        val keyListener = TextChangeWatcher(this)
        editText.addTextChangedListener(keyListener)
        awaitClose {
            editText.removeTextChangedListener(keyListener)
        }
    }

    private class TextChangeWatcher(
        private val producer: ProducerScope<CharSequence>
    ) : TextWatcher {

        /**
         * Sends s from the watcher's call, which is the field's current text.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            producer.trySend(s)
        }

        /**
         * Only onTextChanged produces values; the other two watcher callbacks do nothing.
         */
        override fun afterTextChanged(
            s: Editable?
        ) = Unit

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) = Unit
    }
}

/** Starts a text flow with the field's current text (TextChangesFlow only sends changes). */
fun TextChangesMapper(editText: EditText): suspend FlowCollector<CharSequence>.() -> Unit = { emit(editText.text) }

/** Throws unless called on the main thread, where views may be touched. */
fun checkMainThread(message: String) = check(Looper.myLooper() == Looper.getMainLooper()) { message }
