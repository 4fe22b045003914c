/*
 * Implements the nearby-users click listener with a handler that ignores every click.
 */
package app.nearby

import com.pridatec.travel.api.resp.LocalUserAroundResp

class EmptyAroundListener : NearbyUsersFragment.UserClickListener {
    override fun onUserClick(resp: LocalUserAroundResp?) {
    }
}
