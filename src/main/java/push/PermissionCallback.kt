package push

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.req.TokenReq
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the FCM token fetched on the splash screen: keeps it in prefs "fcm_token" and, when a
 * user is signed in, registers the device with POST /api/devices. Before sign-in the token waits
 * for TokenCompleteListener, which runs once the profile has loaded.
 */
class PermissionCallback : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        PridatecApplication.getInstance().getSharedPreferences("pridatec", Context.MODE_PRIVATE)
            .edit().putString("fcm_token", task.result).apply()
        if (PridatecApplication.getToken() == null) return
        RetrofitApi.userService.regToken(TokenReq()).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {}
            override fun onFailure(call: Call<Void>, t: Throwable) {}
        })
    }
}
