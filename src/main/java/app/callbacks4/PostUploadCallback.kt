/*
 * Handles the Retrofit response to a post upload started from a NewPostDraft screen. On success it
 * returns the created PostItem to the caller as the activity result under "ITEM", asks the media
 * scanner to index the attached media file, and finishes the screen. On an unsuccessful HTTP
 * response it shows a toast and logs the error body. Every path dismisses the loading dialog and
 * resets PridatecApplication.activityCount to 0.
 */
package app.callbacks4

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.newpost.NewPostDraft
/* left out: imports of library internals, or replaced by the imports below
import H7.h_2
import oa.b_2
*/
import com.google.gson.Gson
import java.io.File
import java.io.Serializable
import retrofit2.Callback

class PostUploadCallback(val activity: NewPostDraft) : Callback<PostItem> {
    /**
     * On a network failure only the dialog and the counter are reset, and the screen stays open.
     */
    override fun onFailure(call: retrofit2.Call<PostItem>, t: Throwable) {
        t.printStackTrace()
        this.activity.loadingDialog.dismiss()
        PridatecApplication.activityCount = 0
    }

    override fun onResponse(call: retrofit2.Call<PostItem>, response: retrofit2.Response<PostItem>) {
        var errorBody: String? = null
        Log.d("Tag", "onResponse ${Gson().toJson(response.body())}")
        this.activity.loadingDialog.dismiss()
        if (response.isSuccessful) {
            val intent = Intent()
            this.activity.setResult(Activity.RESULT_OK)
            // A successful response with no body makes the non-null assertion throw here.
            intent.putExtra("ITEM", response.body()!! as Serializable)
            this.activity.setResult(Activity.RESULT_OK, intent)
            if (this.activity.mediaPath != null && this.activity.mediaPath!!.length != 0) {
                val file = File(this.activity.mediaPath!!)
                // Before Android N the legacy scan broadcast is also sent; the scanFile call below
                // runs on every version.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                    intent.setData(Uri.fromFile(file))
                    this.activity.sendBroadcast(intent)
                }
                MediaScannerConnection.scanFile(this.activity, arrayOf(file.absolutePath), arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)), null)
            }
            this.activity.finish()
        } else {
            Toast.makeText(this.activity, this.activity.getString(2131886232), Toast.LENGTH_SHORT).show()
            val response_body = response.errorBody()
            if (response_body != null) {
                errorBody = response_body.string()
            }
            Log.d("Tag", "onResponse fail ${errorBody}")
        }
        PridatecApplication.activityCount = 0
    }
}
