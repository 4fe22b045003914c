package app.travel.dispatch

import android.os.LocaleList
import java.util.Locale

/** The first locale of a LocaleList: the device language. */
object LocaleUtils {
    @JvmStatic fun firstLocale(locales: LocaleList): Locale = locales.get(0)
    @JvmStatic fun primaryLocale(locales: LocaleList): Locale = locales.get(0)
    @JvmStatic fun primary(locales: LocaleList): Locale = locales.get(0)
}
