package sessions.config

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
/* left out: imports of library internals, or replaced by the imports below
import androidx.compose.animation.core.Animations
*/
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ApiCallback
import app.callbacks3.PostsFragment.CategoryAdapter
import app.leader.UserProfileFragment
import app.local.UserLocalCallback
import app.map.MapFilterFragment
import app.map.MapFragment
/* left out: imports of library internals, or replaced by the imports below
import app.measurement.internal.AppMeasurementService
import app.measurement.internal.LogEventTask
import app.measurement.internal.MeasurementManager2
import app.measurement.internal.ResponseSink
import app.network.ResponseChecks
*/
import app.profile.FilterChangeListener
import app.profile.UserProfileCallback
import app.profile.UserProfileFragment2
import app.report.ReportFragment
import app.ui.comments.CommentFragment
import net.ResponseUtils
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
/* left out: imports of library internals, or replaced by the imports below
import com.google.android.gms.internal.ads.zzdff
import com.google.android.gms.internal.ads.zzfpk
import com.google.android.gms.internal.ads.zzgcf
*/
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.CollapsingToolbarLayout
/* left out: imports of library internals, or replaced by the imports below
import com.google.firebase.analytics.connector.AnalyticsConnector
*/
import com.google.gson.Gson
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.CommentItem
import com.pridatec.travel.api.model.MyGemPointItem
import com.pridatec.travel.api.resp.CheckBlockResp
import com.pridatec.travel.api.resp.RegionResp
import com.pridatec.travel.api.service.GiftService
import com.pridatec.travel.ui.gems.GemsFragment
/* left out: imports of library internals, or replaced by the imports below
import errors.ErrorListener
*/
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.instrumentation.file.SentryFileOutputStream
import io.sentry.protocol.Mechanism
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
/* left out: imports of library internals, or replaced by the imports below
import tasks.FailureTracker
*/

/**
 * Shared handler object; [kind] selects which role an instance plays and
 * [delegate] holds the object that role works on.
 */
class TaggedHandler(var delegate: Any?, val kind: Int) :
    /* left out: replaced by the mended lines below
    SettingsProvider, Callback<Any?>, zzfpk, Encoder<InputStream>, OnApplyWindowInsetsListener,
    Y6.a_2, ResourceTranscoder<Bitmap, BitmapDrawable>, zzgcf<Any?>, Animations, ErrorListener, l9.d_2 {
    */
    Callback<Any?>, Encoder<InputStream>, ResourceTranscoder<Bitmap, BitmapDrawable> {

    /* left out: copies the page indicator internals
    /**
     * Kind 19 starts with no delegate; initIndicator then installs the drawer that b() draws with.
     */
    constructor(indicatorOptions: m9.a_2) : this(null, 19) {
        initIndicator(indicatorOptions)
    }

    */
    constructor() : this(ArrayList<Any?>(), 20)

    /**
     * Kind 0 reads the app's manifest meta-data. Bundle.EMPTY stands in when there is none, so
     * every setting getter returns null instead of failing the cast.
     */
    constructor(context: Context) : this(
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            ?: Bundle.EMPTY,
        0
    )

    constructor(dampingRatio: Float, stiffness: Float) : this(FloatSpringSpec(dampingRatio, stiffness), 16)

    /**
     * Null means the manifest sets no value, so the caller can fall back to another source.
     */
    val sessionEnabled: Boolean?
        get() {
            val metadata = delegate as Bundle
            return if (metadata.containsKey("firebase_sessions_enabled")) {
                metadata.getBoolean("firebase_sessions_enabled")
            } else {
                null
            }
        }

    /**
     * The manifest value is whole seconds, e.g. 1800 becomes a 30-minute Duration.
     */
    val sessionRestartTimeout: Duration?
        get() {
            val metadata = delegate as Bundle
            return if (metadata.containsKey("firebase_sessions_sessions_restart_timeout")) {
                metadata.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
            } else {
                null
            }
        }

    val samplingRate: Double?
        get() {
            val metadata = delegate as Bundle
            return if (metadata.containsKey("firebase_sessions_sampling_rate")) {
                metadata.getDouble("firebase_sessions_sampling_rate")
            } else {
                null
            }
        }

    /**
     * Values come from manifest meta-data read at construction, so there is nothing to refresh.
     */
    suspend fun updateSettings() {
    }

    /* left out: copies the page indicator and Google Play services tasks internals
    /**
     * A missing drawer throws the same exception a lateinit read would, rather than a
     * NullPointerException.
     */
    override fun b(canvas: Canvas) {
        val drawer = delegate as l9.a_2?
            ?: throw UninitializedPropertyAccessException("lateinit property mIDrawer has not been initialized")
        drawer.b(canvas)
    }
    */

    /* left out: copies Material internals
    /**
     * Only the first failure is stored; later calls return at once. The failure is recorded even
     * when the task is cancelled, but the listener is then not told.
     */
    override fun onError(e: Exception) {
        val tracker = delegate as FailureTracker
        if (tracker.failed) {
            return
        }
        tracker.failed = true
        tracker.failure = e
        if (!tracker.status.isCancelled()) {
            tracker.listener?.onError(e)
        }
    }

    /**
     * The stored insets are null when the layout does not fit system windows. Relayout is
     * requested only on a change, so repeated identical insets cost nothing.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = delegate as CollapsingToolbarLayout
        val newInsets = if (ViewCompat.getFitsSystemWindows(layout)) insets else null
        if (layout.lastInsets != newInsets) {
            layout.lastInsets = newInsets
            layout.requestLayout()
        }
        // System window insets are returned consumed, so later listeners and children see them as
        // used.
        return insets.consumeSystemWindowInsets()
    }
    */

    /**
     * Every index gets the same spring spec.
     */
    fun get(index: Int): FloatAnimationSpec {
        return delegate as FloatSpringSpec
    }

    override fun encode(data: InputStream, file: File, options: Options): Boolean {
        val arrayPool = delegate as ArrayPool
        // A 64 KiB buffer is borrowed from Glide's pool and handed back in finally on every path.
        val buffer = arrayPool.get(65536, ByteArray::class.java)
        var success = false
        var os: FileOutputStream? = null
        try {
            os = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
            var read: Int
            // read() returns -1 at end of stream; each chunk writes only the bytes actually read.
            while (data.read(buffer).also { read = it } != -1) {
                os.write(buffer, 0, read)
            }
            // Closing inside try means a failed flush on close still counts as a failed encode.
            os.close()
            success = true
        } catch (e: IOException) {
            // The failure is logged only when debug logging is enabled for this tag; either way
            // the result is false.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Closes the stream if an exception left it open.
            if (os != null) {
                try {
                    os.close()
                } catch (ignored: IOException) {
                }
            }
            arrayPool.put(buffer)
        }
        return success
    }

    override fun transcode(toTranscode: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        // A null resource maps to null rather than an empty drawable.
        return if (toTranscode == null) null
        else LazyBitmapDrawableResource.obtain(delegate as Resources, toTranscode)
    }

    /* left out: copies Crashlytics, Google Play services measurement and the page indicator internals
    override fun m(bundle: Bundle) {
        (delegate as AnalyticsConnector).logEvent("clx", "_ae", bundle)
    }

    fun initIndicator(indicatorOptions: m9.a_2) {
        // Option value 2 and 4 pick their own drawers; any other value falls back to l9.b_2.
        delegate = when (indicatorOptions.b) {
            2 -> l9.c_2(indicatorOptions)
            4 -> l9.f_2(indicatorOptions)
            else -> l9.b_2(indicatorOptions)
        }
    }

    /**
     * Kind 1 takes only calls with an empty origin. It always logs "_err" under origin "auto", and
     * name is not used.
     */
    fun logEvent(origin: String?, name: String?, bundle: Bundle?) {
        when (kind) {
            1 -> {
                val manager = delegate as MeasurementManager2
                if (!TextUtils.isEmpty(origin)) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                manager.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
            }
            else -> {
                val sink = delegate as ResponseSink
                // With no origin the event cannot be queued. It is dropped, with a warning only if
                // the measurement service exists.
                if (TextUtils.isEmpty(origin)) {
                    val service = sink.measurementService
                    if (service != null) {
                        val logger = service.logger
                        AppMeasurementService.checkInitialized(logger)
                        logger.channel.log("AppId not known when logging event", name)
                    }
                } else {
                    sink.zzl().enqueue(LogEventTask(this, origin, name, bundle))
                }
            }
        }
    }
    */

    /**
     * Each kind casts delegate to its own fragment, so kind and delegate must be built together.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            3 -> {
                if (ResponseUtils.isResponseSuccessful(call, "call", response, "response")) {
                    val item = response.body() as MyGemPointItem?
                    if (item != null) {
                        val binding = (delegate as GemsFragment).binding
                        (binding.pointsText as TextView).text = item.points.toString()
                    }
                }
            }
            4 -> {
                if (ResponseUtils.isResponseSuccessful(call, "call", response, "response")) {
                    (delegate as MapFragment).showMarkers(response.body()!! as ArrayList<*>)
                }
            }
            5 -> {
                val list = ResponseUtils.body(call, "call", response, "response") as ArrayList<RegionResp>?
                if (list != null && list.isNotEmpty()) {
                    val location = (delegate as MapFilterFragment).mapViewModel.selectedLocation
                    location.value = LatLng(list[0].lat!!, list[0].lon!!)
                }
            }
            7 -> {
                val list = ResponseUtils.body(call, "call", response, "response") as ArrayList<*>?
                if (list != null) {
                    (delegate as UserProfileFragment).users.apply { clear(); addAll(list.filterIsInstance<com.pridatec.travel.api.model.User>()) }
                }
            }
            11 -> {
                val success = ResponseUtils.isResponseSuccessful(call, "call", response, "response")
                val frag = delegate as ReportFragment
                // The screen is left after either toast, so the user sees the result once.
                if (success) {
                    Toast.makeText(frag.context, frag.getString(R.string.report_successfully), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Toast.makeText(frag.context, frag.getString(R.string.report_failed2), Toast.LENGTH_SHORT)
                        .show()
                }
                frag.activity?.onBackPressed()
            }
            12 -> {
                val frag = delegate as CommentFragment
                frag.let {
                    if (response.isSuccessful) {
                        /* left out: CommentFragment keeps no reply count
                        it.replyCount = (response.body()!! as ArrayList<*>).size
                        */
                        val data = response.body() as ArrayList<CommentItem>
                        Log.d("Tag", "requestReplys onResponse  " + Gson().toJson(response.body()))
                        it.replyList.addAll(data)
                    } else {
                        Log.d(
                            "Tag",
                            "requestReplys onResponse onFailure " + response.errorBody()?.string()
                        )
                    }
                    // Each reply page counts once, successful or not. The load-finished callback fires
                    // only when the count reaches the number of requests made.
                    it.replyResponseCount++
                    if (it.replyResponseCount == it.subReplyCount) {
                        it.buildDisplayList()
                    }
                }
            }
            else -> {
                val success = ResponseUtils.isResponseSuccessful(call, "call", response, "response")
                val frag = delegate as UserProfileFragment2
                // A failed check is treated the same as a block, so the profile never loads unless
                // the check succeeds.
                if (success) {
                    val resp = response.body() as CheckBlockResp?
                    if (resp?.result == true) {
                        UserProfileFragment2.showBlocked(frag)
                    } else {
                        frag.categoryAdapter = CategoryAdapter(frag.viewModelPosts)
                        frag.categoryAdapter.listener = FilterChangeListener(frag)
                        val recyclerView = frag.binding.categoryBar.recyclerView as RecyclerView?
                        if (recyclerView != null) {
                            recyclerView.layoutManager =
                                LinearLayoutManager(frag.requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        }
                        val recyclerView2 = frag.binding.categoryBar.recyclerView as RecyclerView?
                        if (recyclerView2 != null) {
                            recyclerView2.adapter = frag.categoryAdapter
                        }
                        // Profile, gem points and local info are fetched in parallel; none waits
                        // for another.
                        RetrofitApi.userService.getUserProfile(frag.viewModel.user?.id)
                            .enqueue(UserProfileCallback(frag))
                        frag.loadContent()
                        val createService = Api<GiftService>().create(GiftService::class.java, true)
                        createService.getUserGemPoints(frag.viewModel.user?.id).enqueue(
                            ApiCallback(frag, 8)
                        )
                        val userLocalCall = RetrofitApi.userService.getUserLocal(frag.viewModel.user?.id)
                        userLocalCall.enqueue(UserLocalCallback(frag))
                        frag.showTab(0)
                    }
                } else {
                    UserProfileFragment2.showBlocked(frag)
                }
            }
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (kind) {
            // Failures for these kinds are ignored, and the screen keeps its current state.
            3, 5, 7, 11 -> {
            }
            4 -> {
                SentryLogcatAdapter.e("FragHomeMap", "marker request failed", t)
            }
            12 -> {
                Log.d("Tag", "requestReplys onFailure")
                val frag = delegate as CommentFragment
                frag.replyResponseCount++
                if (frag.replyResponseCount == frag.subReplyCount) {
                    frag.buildDisplayList()
                }
            }
            else -> {
                // If the block check cannot be made, the profile screen is left.
                val frag = delegate as UserProfileFragment2
                frag.activity?.onBackPressed()
            }
        }
    }

    /* left out: copies Google Mobile Ads internals
    /**
     * The second value is milliseconds elapsed since startTime.
     */
    override fun zza(code: Int, startTime: Long) {
        (delegate as S4.h_2).D.zzd(code, System.currentTimeMillis() - startTime)
    }

    override fun zzb(code: Int, startTime: Long, message: String?) {
        (delegate as S4.h_2).D.zze(code, System.currentTimeMillis() - startTime, message)
    }

    override fun zza(t: Throwable) {
        (delegate as zzdff).zzb(t.message)
    }

    override fun zzb(result: Any?) {
        (delegate as zzdff).zza(result as d5.t_2)
    }

    */
    companion object {
        @JvmStatic
        fun getSentryException(
            throwable: Throwable,
            mechanism: Mechanism?,
            threadId: Long?,
            frames: List<SentryStackFrame>?,
            snapshot: Boolean
        ): SentryException {
            // getPackage() can return null for the default package. Then type keeps the full class
            // name and module stays null.
            val exceptionPackage = throwable.javaClass.getPackage()
            var type = throwable.javaClass.name
            val exception = SentryException()
            val value = throwable.message
            if (exceptionPackage != null) {
                // Strips the package prefix, e.g. "java.lang.IllegalStateException" becomes
                // "IllegalStateException". A nested class keeps its "Outer$Inner" form.
                type = type.replace(exceptionPackage.name + ".", "")
            }
            val module = exceptionPackage?.name
            // No stack trace is attached for null or empty frames. The snapshot flag is set only
            // when requested.
            if (frames != null && frames.isNotEmpty()) {
                val stackTrace = SentryStackTrace(frames)
                if (snapshot) {
                    stackTrace.snapshot = true
                }
                exception.stacktrace = stackTrace
            }
            exception.threadId = threadId
            exception.type = type
            exception.mechanism = mechanism
            exception.module = module
            exception.value = value
            return exception
        }
    }
}
