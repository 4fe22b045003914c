/*
 * Handles the two actions of an NGO row: opening its website through an ACTION_VIEW intent, and
 * loading the linked user's details through the shared user view model.
 */
package app.gift

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.listeners.TaskCallbackAdapter
import com.pridatec.travel.api.model.GiftNgoItem

class GiftItemActionListener(private val fragment: GiftNgoFragment) :
    GiftNgoFragment.GiftNgoAdapter.OnGiftActionListener {
    override fun onOpenWebsite(item: GiftNgoItem) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.website))
        fragment.startActivity(intent)
    }

    override fun onOpenUser(item: GiftNgoItem) {
        val id = item.userId

        // A fresh LiveData replaces the old one before the lifecycle-bound observer is attached,
        // so a value from an earlier load isn't delivered. The observer is in place before
        // loadUserDetail is called.
        fragment.userViewModel.userDetailLiveData = MutableLiveData()

        fragment.userViewModel.userDetailLiveData.observe(
            fragment.viewLifecycleOwner,
            TaskCallbackAdapter(fragment, 3)
        )

        fragment.userViewModel.loadUserDetail(id)
    }
}
