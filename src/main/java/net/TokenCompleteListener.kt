package net

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.req.TokenReq
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the FCM token once the own profile has loaded: keeps it in prefs "fcm_token" and
 * updates the device with PUT /api/devices.
 */
class TokenCompleteListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        PridatecApplication.getInstance().getSharedPreferences("pridatec", Context.MODE_PRIVATE)
            .edit().putString("fcm_token", task.result).apply()
        RetrofitApi.userService.updateDeviceId(TokenReq()).enqueue(object : Callback<ApiResp> {
            override fun onResponse(call: Call<ApiResp>, response: Response<ApiResp>) {}
            override fun onFailure(call: Call<ApiResp>, t: Throwable) {}
        })
    }
}
