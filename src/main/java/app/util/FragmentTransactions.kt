package app.util

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.api.model.PostItem

/** Small helpers shared by the screens: fragment transactions, like counts and saved settings. */
object FragmentTransactions {
    @JvmStatic
    fun begin(fm: FragmentManager, owner: FragmentManager): FragmentTransaction = fm.beginTransaction()

    @JvmStatic
    fun adjustLikeCount(post: PostItem, delta: Long) {
        post.likes += delta
    }

    @JvmStatic
    fun adjustLikes(post: PostItem, delta: Long) = adjustLikeCount(post, delta)

    @JvmStatic
    fun updateLikes(post: PostItem, delta: Int) = adjustLikeCount(post, delta.toLong())

    @JvmStatic
    fun updateLikeCount(post: PostItem, delta: Int) = adjustLikeCount(post, delta.toLong())

    @JvmStatic
    fun addLikes(post: PostItem, delta: Long) = adjustLikeCount(post, delta)

    /** Reads an int from the named preferences file; msg names the call for error reports. */
    @JvmStatic
    fun readIntPreference(mode: Int, default: Int, name: String, msg: String, key: String): Int =
        PridatecApplication.getContext().getSharedPreferences(name, mode).getInt(key, default)
}

/** An int from the "pridatec" preferences. */
fun readIntPref(default: Int, key: String): Int =
    FragmentTransactions.readIntPreference(0, default, "pridatec", "getSharedPreferences(...)", key)
