package com.pridatec.travel.api

import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.di.NetworkModule

/**
 * Builds a service against ApiHost.apiUrl. With auth, requests carry the stored bearer token and a
 * 401 gets one token refresh, as in RetrofitApi. Each call builds a new client.
 */
class Api<T> {
    fun create(service: Class<T>, auth: Boolean, second: Boolean = false): T {
        val context = PridatecApplication.getContext()
        val retrofit = if (auth) {
            NetworkModule.providesRetrofitAuth(NetworkModule.providesPridatecHttpClientAuth(context))
        } else {
            NetworkModule.providesRetrofitDoauth(NetworkModule.providesPridatecHttpClientDoauth(context))
        }
        return retrofit.create(service)
    }
}
