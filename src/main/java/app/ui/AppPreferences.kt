/*
 * Opens one private-mode SharedPreferences file per call, through the application object returned
 * by AppHelper.getInstance().
 */
package app.ui

import android.content.Context

object AppPreferences {

    @JvmStatic
    fun getPreferences(): android.content.SharedPreferences {
        return com.pridatec.travel.PridatecApplication.AppHelper.getInstance().getSharedPreferences(
            "pridatec",
            Context.MODE_PRIVATE
        )
    }
}
