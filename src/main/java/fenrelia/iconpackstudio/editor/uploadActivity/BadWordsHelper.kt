/*
 * Checks whether any word of a title matches an entry in an asset word list, rereading the list
 * from its start for each word. openLanguage must run first: it opens the list and marks its
 * start. hasBadWord then splits the title and scans the stream once per word through
 * containsBadWord, rewinding it each time. closeWordStream releases the stream, and isLoaded only
 * reports whether one was ever opened.
 */
package fenrelia.iconpackstudio.editor.uploadActivity

import fenrelia.iconpackstudio.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.util.Locale
import java.util.Scanner

class BadWordsHelper() {
        private var wordStream: InputStream? = null

        // The word list is sorted, so the scan stops as soon as it passes the word
        private fun containsBadWord(word: String): Boolean {
            // Rewinds to the mark set in openLanguage so each word is compared from the first
            // entry; the !! throws if openLanguage has not run.
            wordStream!!.reset()
            val reader = Scanner(wordStream!!)
            while (reader.hasNext()) {
                val comp = reader.nextLine()
                // An entry shorter than 4 characters matches only the whole word, never as a
                // substring.
                if (comp.length < 4) {
                    if (word == comp) return true else continue
                }
                if (word.contains(comp)) {
                    return true
                }
                // Example: for the word "cat", reaching the entry "dog" ends the scan with false
                // because "cat" sorts before "dog".
                if (word < comp) {
                    return false
                }
            }
            return false
        }

        suspend fun hasBadWord(title: String): Boolean {
            return withContext(Dispatchers.Default) {
                // Splits on single spaces only, then lowercases each piece with the default locale
                // and trims it before checking.
                title.split(" ").any {
                    containsBadWord(it.lowercase(Locale.getDefault()).trim())
                }
            }
        }

        suspend fun openLanguage(context: AppContext) {
            return withContext(Dispatchers.Default) {
                wordStream = context.getAssets().open("badWords/" + "en")
                wordStream!!.mark(0)
            }
        }

        fun closeWordStream() {
            wordStream?.close()
        }

        fun isLoaded(): Boolean {
            return wordStream !== null
        }

}
