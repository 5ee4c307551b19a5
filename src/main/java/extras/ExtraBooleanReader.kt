package extras

import android.content.Intent

/**
 * One boolean Intent extra under a fixed key.
 */
class ExtraBooleanReader<T>(private val key: String) {

    fun put(intent: Intent, value: Boolean) {
        intent.putExtra(key, value)
    }
}
