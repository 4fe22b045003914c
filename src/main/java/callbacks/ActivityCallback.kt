package callbacks

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import app.navigation.BottomNavListener
import com.google.android.material.navigation.NavigationBarView
import com.pridatec.travel.R
import com.pridatec.travel.ui.MainActivity
import com.pridatec.travel.ui.user.AcvSelfie

/**
 * Callback shared by screens, chosen by kind: 0 is MainActivity's bottom-bar listener, 5 shows the
 * gallery in AcvSelfie when a SwitchToGalleryEvent comes.
 */
class ActivityCallback(@JvmField val owner: Any, @JvmField val kind: Int) :
    NavigationBarView.OnItemSelectedListener, Function1<Any?, Unit> {

    /** BottomNavListener answers true when it declines the item, so the item is selected on false. */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = owner as MainActivity
        return !BottomNavListener(activity.bottomNav, this).onMenuItemSelected(activity.bottomNav.menu as MenuBuilder, item)
    }

    override fun invoke(event: Any?) {
        when (kind) {
            5 -> {
                val selfie = owner as AcvSelfie
                selfie.filePickerFragment?.let {
                    selfie.supportFragmentManager.beginTransaction()
                        .replace(R.id.enclosure, it, null)
                        .commit()
                }
            }
            else -> {}
        }
    }
}
