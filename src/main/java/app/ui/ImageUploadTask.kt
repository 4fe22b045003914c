/*
 * Uploads one image file. The file is decoded, shrunk so neither side exceeds MAX_DIMENSION, and
 * encoded as JPEG. Then three requests run in order against ApiHost.imageUrl: a POST to
 * /upload/sign returns an upload URL and key, a PUT sends the bytes to that URL, and a POST to
 * /upload/complete trades the key for the final URL. All of this blocks the thread that calls run,
 * while progress and the result reach the listener through posts to the main looper.
 */
package app.ui

import com.pridatec.travel.api.ApiHost
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

class ImageUploadTask(
    val imagePath: String,
    val folder: String,
    val listener: app.ui.ImageUrlTransforms.UploadListener
) : Runnable {
    val MAX_DIMENSION = 2560
    val JPEG_QUALITY = 100

    /**
     * Turns any Exception from upload into a main-looper post of UploadResultRunnable with code 5
     * and the exception; success is posted from inside upload itself.
     */
    override fun run() {
        try {
            upload()
        } catch (e: Exception) {
            Log.e("ImageUtils", "upload failed", e)
            android.os.Handler(android.os.Looper.getMainLooper())
                .post(UploadResultRunnable(5, listener, e))
        }
    }

    @Throws(Exception::class)
    private fun upload() {
        // 1. decode
        var bitmap = java.io.FileInputStream(imagePath).use { BitmapFactory.decodeStream(it) }
            ?: throw Exception("failed to decode image")

        // 2. resize if too large
        val w = bitmap.width
        val h = bitmap.height
        // Scales by the longer side: 4000x3000 gives 2560/4000 = 0.64 and becomes 2560x1920, while
        // an image exactly 2560 on its longer side is left alone.
        if (w > MAX_DIMENSION || h > MAX_DIMENSION) {
            val scale = MAX_DIMENSION.toFloat() / maxOf(w, h)
            val newW = (w * scale).toInt()
            val newH = (h * scale).toInt()
            val scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true)
            // createScaledBitmap may return the source object itself, and recycling it then would
            // free the bitmap still in use.
            if (scaled != bitmap) bitmap.recycle()
            bitmap = scaled
        }

        // 3. compress to JPEG bytes
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos)
        // The bytes are already in baos, so the pixels are freed before the network steps.
        bitmap.recycle()
        val bytes = baos.toByteArray()

        // 4. request an upload URL
        val signReq = JSONObject().apply {
            put("folder", folder)
            put("contentType", "image/jpeg")
        }
        val signUrl = URL(ApiHost.imageUrl + "/upload/sign")
        val signConn = signUrl.openConnection() as HttpURLConnection
        signConn.requestMethod = "POST"
        signConn.setRequestProperty("Content-Type", "application/json")
        signConn.doOutput = true
        signConn.connectTimeout = 10000
        signConn.readTimeout = 10000

        val uploadUrl: String
        val key: String
        try {
            signConn.outputStream.use { it.write(signReq.toString().toByteArray()) }

            // Reading responseCode sends the request. Any status but 200, or a missing field in
            // the JSON, throws and ends in run's failure post, while finally still disconnects.
            if (signConn.responseCode != 200) {
                throw Exception("sign failed: ${signConn.responseCode}")
            }

            val signResp = JSONObject(
                signConn.inputStream.bufferedReader().readText()
            )
            uploadUrl = signResp.getString("uploadUrl")
            key = signResp.getString("key")
        } finally {
            signConn.disconnect()
        }

        // 5. upload to R2 directly
        val uploadConn = URL(uploadUrl).openConnection() as HttpURLConnection
        uploadConn.requestMethod = "PUT"
        uploadConn.setRequestProperty("Content-Type", "image/jpeg")
        // Sends Content-Length up front and streams unbuffered, so exactly bytes.size bytes must
        // be written.
        uploadConn.setFixedLengthStreamingMode(bytes.size)
        uploadConn.doOutput = true
        uploadConn.connectTimeout = 30000
        uploadConn.readTimeout = 60000

        try {
        uploadConn.outputStream.use { os ->
            val chunk = 8192
            var written = 0
            while (written < bytes.size) {
                val toWrite = minOf(chunk, bytes.size - written)
                os.write(bytes, written, toWrite)
                written += toWrite
                // toLong keeps written*100 from overflowing Int past about 21 MB; for 20000 bytes
                // the posts are 40, 81 and 100. An empty array skips the loop, so nothing is
                // divided by zero.
                val pct = (written.toLong() * 100 / bytes.size).toInt()
                android.os.Handler(android.os.Looper.getMainLooper())
                    .post(app.listeners.TaskRunnable(listener, pct))
            }
            os.flush()
        }

        val uploadCode = uploadConn.responseCode
        // Any 2xx status accepts the PUT, whereas sign and complete require exactly 200.
        if (uploadCode !in 200..299) {
            throw Exception("upload failed: ${uploadConn.responseCode}")
        }
        } finally {
            uploadConn.disconnect()
        }

        // 6. report completion
        val completeReq = JSONObject().apply { put("key", key) }
        val completeUrl = URL(ApiHost.imageUrl + "/upload/complete")
        val completeConn = completeUrl.openConnection() as HttpURLConnection
        completeConn.requestMethod = "POST"
        completeConn.setRequestProperty("Content-Type", "application/json")
        completeConn.doOutput = true
        completeConn.connectTimeout = 10000
        completeConn.readTimeout = 10000

        val finalUrl: String
        try {
            completeConn.outputStream.use { it.write(completeReq.toString().toByteArray()) }

            if (completeConn.responseCode != 200) {
                throw Exception("complete failed: ${completeConn.responseCode}")
            }

            val completeResp = JSONObject(
                completeConn.inputStream.bufferedReader().readText()
            )
            finalUrl = completeResp.getString("url")
        } finally {
            completeConn.disconnect()
        }

        Log.d("ImageUtils", "uploaded to R2: $finalUrl (${bytes.size} bytes)")
        android.os.Handler(android.os.Looper.getMainLooper())
            .post(UploadResultRunnable(4, listener, finalUrl))
    }
}
