/*
 * Retrofit callback that passes a user's local regions to UserProfileFragment2.showLocals when the
 * request succeeds with a body. Failures and error responses leave the screen unchanged.
 */
package app.local

import app.profile.UserProfileFragment2
import com.pridatec.travel.api.resp.UserLocalResp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** GET /api/locals/userLocals for UserProfileFragment2: shows that user's local regions. */
class UserLocalCallback(val fragment: UserProfileFragment2) : Callback<ArrayList<UserLocalResp>> {

    override fun onResponse(call: Call<ArrayList<UserLocalResp>>, response: Response<ArrayList<UserLocalResp>>) {
        val locals = response.body()
        // An error status or a null body keeps the current list, but an empty list is still shown.
        if (response.isSuccessful && locals != null) fragment.showLocals(locals)
    }

    override fun onFailure(call: Call<ArrayList<UserLocalResp>>, t: Throwable) {}
}
