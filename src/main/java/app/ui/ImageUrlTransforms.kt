package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.pridatec.travel.api.ApiHost
import java.io.FileOutputStream
import java.io.OutputStream

object ImageUrlTransforms {

    /**
     * Builds a URL with image transformations embedded.
     * Returns the URL unchanged if it or transforms is empty.
     *
     * @param url Original image URL
     * @param transforms Comma-separated transform params (e.g. "w_400,h_400,c_fill")
     * @return URL with the transforms inserted
     */
    @JvmStatic
    fun buildTransformedUrl(url: String?, transforms: String): String? {
        // Null or empty URLs and empty transforms are returned unchanged.
        if (url.isNullOrEmpty() || transforms.isEmpty()) return url
        // googleusercontent URLs are never rewritten.
        if (url.contains("googleusercontent")) return url

        // Own image host (ApiHost.imageUrl): the options go into a /t/<options>/ path segment
        val host = ApiHost.imageUrl.substringAfter("://").trimEnd('/')
        if (url.contains("$host/") && !url.contains("/upload/")) {
            val params = transforms.split(",")
            var w = 0; var h = 0; var c = "fit"; var q: String? = null
            for (p in params) {
                // Entries without an underscore and unknown keys are ignored; a non-numeric w or h
                // becomes 0.
                val kv = p.split("_", limit = 2)
                if (kv.size == 2) when (kv[0]) {
                    "w" -> w = kv[1].toIntOrNull() ?: 0
                    "h" -> h = kv[1].toIntOrNull() ?: 0
                    "c" -> c = kv[1]
                    "q" -> q = kv[1]
                }
            }
            // When neither width nor height is positive the URL is left untouched, even if c or q
            // was given.
            if (w == 0 && h == 0) return url
            val opts = mutableListOf<String>()
            if (w > 0) opts.add("w$w")
            if (h > 0) opts.add("h$h")
            opts.add(c)
            q?.let { opts.add("q$it") }
            val joined = opts.joinToString("_")
            if (joined.isEmpty()) return url
            // Example: w_400,h_300,c_fill,q_80 yields <host>/t/w400_h300_fill_q80/.
            return url.replace("$host/", "$host/t/$joined/")
        }

        // Otherwise insert the transforms after /upload/
        return url.replace("/upload/", "/upload/$transforms/")
    }

    /**
     * Scales an image file so its longer side is 1080 px and overwrites it in place as JPEG.
     * Preserves aspect ratio. Prints errors and silently returns on failure.
     */
    @JvmStatic
    fun compressImageFile(imagePath: String) {
        val maxDimension = 1080
        try {
            // A failed decode leaves bitmap null, so the next line throws and the catch swallows
            // it.
            val bitmap = BitmapFactory.decodeFile(imagePath)
            val width = bitmap.width
            val height = bitmap.height
            var newWidth = maxDimension
            val newHeight: Int
            // A square image takes the else branch and becomes 1080x1080. Images smaller than 1080
            // are scaled up too. Example: 4000x3000 becomes 1080x810.
            if (width > height) {
                newHeight = (height * (maxDimension.toFloat() / width)).toInt()
            } else {
                newWidth = (width * (maxDimension.toFloat() / height)).toInt()
                newHeight = maxDimension
            }
            val resized = Bitmap.createScaledBitmap(
                bitmap,
                newWidth,
                newHeight,
                true
            )
            // Writes over the source file, so the original pixels are lost once compress runs.
            val fos: OutputStream = FileOutputStream(imagePath)
            resized.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            bitmap.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface UploadListener {
        fun onUploaded(url: String)
        fun onFailed()
    }
}
