/*
 * Hands a successful gem-point response to UserProfileFragment2.showGemPoints; kind is kept on the
 * object but not read here.
 */
package app.callbacks

import app.profile.UserProfileFragment2
import com.pridatec.travel.api.model.MyGemPointItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Retrofit callback for UserProfileFragment2; kind 8 shows the user's gem points. */
class ApiCallback(val fragment: UserProfileFragment2, val kind: Int) : Callback<MyGemPointItem> {

    /**
     * Both a success status and a non-null body are required; otherwise, and on failure, the
     * screen is left as it was.
     */
    override fun onResponse(call: Call<MyGemPointItem>, response: Response<MyGemPointItem>) {
        val item = response.body()
        if (response.isSuccessful && item != null) fragment.showGemPoints(item)
    }

    override fun onFailure(call: Call<MyGemPointItem>, t: Throwable) {}
}
