package app.report

import android.widget.Toast
import androidx.fragment.app.Fragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Outcome of a post or comment report: a toast, then the report screen closes. */
class ReportSentCallback(private val fragment: Fragment) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        finish(if (response.isSuccessful) "reported" else "Report failed. Please try again.")
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        finish("Report failed. Please try again.")
    }

    private fun finish(message: String) {
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
    }

    companion object {
        /** The subject and the text are both required; a missing one is named in a toast. */
        @JvmStatic
        fun isComplete(fragment: Fragment, title: String?, contents: String?): Boolean {
            val message = when {
                title.isNullOrEmpty() -> "Select a title please"
                contents.isNullOrEmpty() -> "Insert content please"
                else -> return true
            }
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            return false
        }
    }
}
