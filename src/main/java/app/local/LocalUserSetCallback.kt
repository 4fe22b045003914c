package app.local

import app.profile.UserProfileFragment
import com.pridatec.travel.api.resp.UserLocalResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Result of PUT /api/locals/update: the saved regions go to the user view model's local list. */
class LocalUserSetCallback(private val fragment: UserProfileFragment, private val kind: Int) :
    Callback<ArrayList<UserLocalResp>> {
    override fun onResponse(call: Call<ArrayList<UserLocalResp>>, response: Response<ArrayList<UserLocalResp>>) {
        val body = response.body() ?: return
        fragment.userViewModel.localUserListLiveData.postValue(body)
    }

    override fun onFailure(call: Call<ArrayList<UserLocalResp>>, t: Throwable) {
    }
}
