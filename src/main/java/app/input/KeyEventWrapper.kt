/*
 * Wraps a KeyEvent so that equality, hashing and text all delegate to the wrapped event.
 */
package app.input

import android.view.KeyEvent

class KeyEventWrapper(
    val keyEvent: KeyEvent,
) {
    override fun equals(other: Any?): Boolean = other is KeyEventWrapper && this.keyEvent == other.keyEvent

    override fun hashCode(): Int = keyEvent.hashCode()

    override fun toString(): String = "KeyEvent(nativeKeyEvent=$keyEvent)"
}
