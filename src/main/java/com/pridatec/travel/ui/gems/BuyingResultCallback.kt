/*
 * Handles the server's reply to a purchase request for an OrderReviewFragment. A successful HTTP
 * response is dispatched on its integer result code, which either confirms the order, reopens the
 * fragment's picker with an explanatory message, or shows an error toast.
 */
package com.pridatec.travel.ui.gems

import android.widget.Toast
import com.pridatec.travel.R
import com.pridatec.travel.api.model.BuyingResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BuyingResultCallback(
    val fragment: OrderReviewFragment): Callback<BuyingResult> {

    override fun onFailure(call: Call<BuyingResult>, t: Throwable) {}

    override fun onResponse(call: Call<BuyingResult>, response: Response<BuyingResult>) {
        // Non-2xx responses fall through silently, as do network failures.
        if (response.isSuccessful) {
            // A null body or null result does nothing; any code other than 1, -1 or -2, such as 0,
            // reaches the generic error toast.
            response.body()?.result?.let {
                when (it) {
                    1 -> {
                        fragment.confirmListener?.onConfirm()
                        Toast.makeText(fragment.requireContext(),
                            fragment.getString(R.string.order_confirmed), Toast.LENGTH_SHORT).show()
                    }
                    -1 -> {
                        fragment.showCategoryPicker(R.string.need_order)
                    }
                    -2 -> {
                        fragment.showCategoryPicker(R.string.address_error)
                    }
                    else -> {
                        Toast.makeText(fragment.requireContext(),
                            fragment.getString(R.string.order_error), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
