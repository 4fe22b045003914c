/*
 * Gives Retrofit callers several names for one check. Every body-returning method delegates to
 * bodyIfSuccessful, and the Boolean overloads read only response.isSuccessful, so the call
 * argument is ignored as well as the names.
 */
package net

import retrofit2.Call
import retrofit2.Response

/**
 * The body is returned for a 2xx response, else null. The name arguments do not change the result.
 */
object ResponseUtils {

    @JvmStatic
    fun <T> checkedBody(call: Call<T>, callName: String, response: Response<T>, responseName: String): T? =
        bodyIfSuccessful(call, callName, response, responseName)

    @JvmStatic
    fun <T> extractBody(call: Call<T>, callName: String, response: Response<T>, responseName: String): T? =
        bodyIfSuccessful(call, callName, response, responseName)

    @JvmStatic
    fun <T> body(call: Call<T>, callName: String, response: Response<T>, responseName: String): T? =
        bodyIfSuccessful(call, callName, response, responseName)

    @JvmStatic
    fun <T> bodyIfSuccessful(call: Call<T>, callName: String, response: Response<T>, responseName: String): T? {
        // A successful response can still carry a null body, so null alone does not mean failure;
        // for example, a 204 reply gives null.
        return if (response.isSuccessful) response.body() else null
    }

    @JvmStatic
    fun <T> isResponseSuccessful(call: Call<T>, callName: String, response: Response<T>, responseName: String): Boolean {
        return response.isSuccessful
    }

    /**
     * Fills in fixed placeholder names; the result is the same as the four-argument form.
     */
    @JvmStatic
    fun <T> isResponseSuccessful(call: Call<T>, response: Response<T>): Boolean =
        isResponseSuccessful(call, "call", response, "response")
}
