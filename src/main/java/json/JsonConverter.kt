package json

import com.google.gson.Gson

/**
 * fromJson takes the class first, then the JSON text.
 */
class JsonConverter {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(cls: Class<T>, json: String): T? = gson.fromJson(json, cls)
}
