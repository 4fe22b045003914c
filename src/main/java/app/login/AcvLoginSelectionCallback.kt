package app.login

import app.profile.UserLocationFragment
import com.pridatec.travel.ui.login.AcvLogin

class AcvLoginSelectionCallback(
    private val activity: AcvLogin,
) : UserLocationFragment.SelectionListener {

    override fun reset() {
        activity.uploadLocal()
    }

    override fun onSelectionChanged(arrList: ArrayList<Boolean>) {
        activity.localIds.clear()
        // Selected entries are stored as 1-based positions
        for ((i, item) in arrList.withIndex()) {
            val n = i + 1
            if (item) {
                activity.localIds.add(n)
            }
        }
        // Sent once, by reset() when the picker closes.
    }
}
