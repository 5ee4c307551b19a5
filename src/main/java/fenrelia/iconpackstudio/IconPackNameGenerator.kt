/*
 * Generates random names from two to four syllables and capitalises the first letter. It retries
 * until BadWordsHelper finds no bad word in the result. It is a suspend function because the word
 * list may have to be loaded first.
 */
package fenrelia.iconpackstudio

import fenrelia.iconpackstudio.editor.uploadActivity.BadWordsHelper
import java.util.Locale

class IconPackNameGenerator {
    private val randomSuffix = true
    private val badWordsHelper = BadWordsHelper()
    private val syllables = arrayOf(
        "bo", "da", "ka", "min", "li", "ne", "so",
        "gla", "xe", "ja", "ma", "me", "mi", "mu", "xa", "ni", "no", "vo", "ha", "ti", "te", "mo", "bit",
        "my", "cy", "la", "pe", "gi", "psy", "pi", "re", "ru", "ku", "sa", "bi", "ta", "to", "ty", "ve", "za"
    )

    suspend fun generateName(): String {
        // Loads the word list on the first call for this instance and reuses it afterwards.
        if (!badWordsHelper.isLoaded()) {
            badWordsHelper.openLanguage(AppContext.getInstance())
        }

        if (randomSuffix) {
            var size = 2
            // Each coin flip above .5 adds a syllable, up to 4, so P(2)=1/2, P(3)=1/4 and
            // P(4)=1/4.
            while (Math.random() > .5 && size < 4)
                size++

            var name = ""
            for (i in 0 until size) {
                // A space can appear only before the third of four syllables, for example "kami
                // lito".
                if (Math.random() > .5 && i == 2 && size == 4) {
                    name += " "
                }
                name += syllables.random()
            }

            if (badWordsHelper.hasBadWord(name)) {
                // Each retry is a completely fresh draw.
                return generateName()
            }

            val defaultLocale = Locale.getDefault()
            if (name.isNotEmpty() && name[0].isLowerCase()) {
                val titleCase = name[0].titlecaseChar()
                // Titlecase differs from uppercase only for digraph letters. Otherwise the first
                // letter is uppercased using the default locale.
                name = if (titleCase != name[0].uppercaseChar()) {
                    titleCase.toString() + name.substring(1)
                } else {
                    name.substring(0, 1).uppercase(defaultLocale) + name.substring(1)
                }
            }
            return name
        } else
            return "IconPack"
    }
}
