/*
 * Receives the badge list for a sponsor post, rebuilds the fragment's badges and sponsorIds from
 * it, then redraws the adapter. Both lists are cleared first, so each response replaces the old
 * content rather than adding to it. Failures only print the stack trace.
 */
package app.feed

import app.listeners.TaskHelper
import com.pridatec.travel.api.model.BadgeItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BadgesCallback(val fragment: BadgesFragment) : Callback<ArrayList<BadgeItem>> {
    override fun onResponse(call: Call<ArrayList<BadgeItem>>, response: Response<ArrayList<BadgeItem>>) {
        // Nothing in the fragment changes unless TaskHelper accepts the response.
        if (TaskHelper.isResponseSuccessful(call, "call", response, "response")) {
            val badgesFragment = fragment
            badgesFragment.badges.clear()
            badgesFragment.sponsorIds.clear()
            badgesFragment.badges.addAll(response.body()!!)
            // Collects the sponsor id of every badge already added. sponsorIds is cleared and refilled
            // here.
            for (item in badgesFragment.badges) {
                val addedBadge = item.isBadge
                if (addedBadge) {
                    badgesFragment.sponsorIds.add(item.sponsorId)
                }
            }
            badgesFragment.adapter.notifyDataSetChanged()
        }
    }

    override fun onFailure(call: Call<ArrayList<BadgeItem>>, t: Throwable) {
        t.printStackTrace()
    }
}
