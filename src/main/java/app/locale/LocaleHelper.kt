/*
 * Converts a Compose locale list into an Android LocaleList, either wrapped in a LocaleSpan or set
 * on a text paint. Each entry is cast to AndroidLocale for its java.util.Locale, and list order is
 * kept.
 */
package app.locale

import android.os.LocaleList
import android.text.style.LocaleSpan
import androidx.compose.ui.text.intl.AndroidLocale
import androidx.compose.ui.text.intl.LocaleList as IntlLocaleList
import text.PlatformTextPaint

object LocaleHelper {

    fun createLocaleSpan(localeList: IntlLocaleList): Any {
        val list = localeList.map {
            (it.platformLocale as AndroidLocale).javaLocale
        }
        return LocaleSpan(LocaleList(*list.toTypedArray()))
    }

    fun applyTextLocales(textPaint: PlatformTextPaint, localeList: IntlLocaleList) {
        // Replaces the paint's previous locales entirely.
        textPaint.textLocales = localeList.map {
            (it.platformLocale as AndroidLocale).javaLocale
        }.toTypedArray().let {
            LocaleList(*it)
        }
    }
}
