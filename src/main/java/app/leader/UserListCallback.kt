package app.leader

import com.pridatec.travel.api.model.User

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import net.ResponseUtils

/**
 * Receives the user list for [UserProfileFragment]: publishes it to the view model and the
 * page state, refills the adapter's list and closes the progress dialog in every case.
 */
class UserListCallback(
    val owner: UserProfileFragment,
) : Callback<ArrayList<User>> {
    override fun onFailure(call: Call<ArrayList<User>>, t: Throwable) {
        // On failure the list and the view model keep their previous contents.
        owner.progressDialog().dismiss()
    }

    override fun onResponse(call: Call<ArrayList<User>>, response: Response<ArrayList<User>>) {
        val users = ResponseUtils.body(call, "call", response, "response") as ArrayList<User>?
        if (users != null) {
            owner.getViewModelUser().usersLiveData.postValue(users)
            owner.pageState.value = users
            // Clearing first makes the list equal the response instead of appending duplicates.
            owner.users.clear()
            owner.users.addAll(users)
            owner.adapter.notifyDataSetChanged()
        }
        // Runs whether or not the body was null.
        owner.progressDialog().dismiss()
    }
}
