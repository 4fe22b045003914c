package session

import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.resp.UserProfileResp
import javax.inject.Inject

/** The signed-in profile, the same value as PridatecApplication.AppHelper.getUser(). */
class UserSession @Inject constructor() {
    val userProfile: UserProfileResp?
        get() = PridatecApplication.AppHelper.getUser()
}
