package app.wrapper

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log

/* left out: imports of library internals, or replaced by the imports below
import app.measurement.internal.ResponseSink
import app.measurement.internal.ResultSource
*/
import app.profile.UserProfileFragment
import app.activity.ActivityFragment
import app.map.MapFragment
import app.travel.post.ReportType
/* left out: imports of library internals, or replaced by the imports below
import app.result.FailureResult
import app.network.ResponseChecks
*/
import net.ResponseUtils

/* left out: imports of library internals, or replaced by the imports below
import com.google.android.gms.common.api.internal.q_2
import com.google.android.gms.internal.ads.zzapl
import com.google.android.gms.internal.ads.zzapq
import com.google.android.gms.internal.ads.zzbzt
import com.google.android.gms.internal.ads.zzcfz
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.GenericIdpActivity
*/
import com.pridatec.travel.api.VmResponseArray
import com.pridatec.travel.api.model.PostItem

/* left out: imports of library internals, or replaced by the imports below
import io.sentry.android.replay.util.d_2
*/

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/* left out: imports of library internals, or replaced by the imports below
import functions.Listener
import functions.Consumer
import app.rx.Event
import app.rx.schedulers.IoScheduler
import app.rx.android.AndroidSchedulers
import app.breadcrumbs.Collector
import app.analytics.AnalyticsReceiver
import app.analytics.AnalyticsHook
import app.path.ItemSource
import app.path.Item
import app.path.Point
import app.path.PathSource
import app.stream.callbacks.Refreshable
import app.stream.callbacks.Sink
import app.stream.Controller
import app.stream.Stream
import app.logging.Logger
import app.settings.LegacyTransform
import app.settings.SettingsData
import app.settings.SettingsTransform
import app.settings.V3Transform
import app.environment.SettingsInput
import app.ads.ConfigHolder
import app.registry.Callbacks
import app.function.Provider
import app.service.ServiceHolder
import app.service.ServiceStub
import app.service.ServiceConstants
import app.runtime.Builder
import app.runtime.Defaults
import app.runtime.providers.Providers
import app.runtime.providers.ContextModule
import app.runtime.factories.Factory1
import app.runtime.factories.Factory2
import app.runtime.modules.ModuleHolder
import app.runtime.modules.Factory3
import app.runtime.registry.Registry
import app.runtime.registry.Binder
import app.runtime.registry.Aggregate
import app.runtime.loading.Loader
import app.runtime.loading.Resolver
*/
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** Shared implementation whose behaviour for several callbacks is selected by [kind]. */
class TaggedDelegate : Callback<Any?> {
    /**
     * Selects behaviour.
     * onResponse handles 2 and 7, with every other kind taking the profile branch. toString
     * special-cases 0.
     */
    val kind: Int
    var target: Any? = null

    constructor(kind: Int) { this.kind = kind }
    constructor(target: Any?, kind: Int) { this.kind = kind; this.target = target }
    /* left out: copies Google Play services measurement and Compose internals
    /**
     * The label is not stored. Only the sink becomes the target.
     */
    constructor(sink: ResponseSink?, label: String?) { kind = 1; target = sink }
    constructor(x: Float, y: Float, source: PathSource) {
        kind = 10
        // Builds one Point per source entry, all sharing the same x and y. An empty source gives
        // an empty list.
        target = (0 until source.count()).map { Point(x, y, source.valueAt(it)) }
    }
    */

    /* left out: copies Sentry, Google Play services, Crashlytics and Compose internals
    override fun a(line: Int): Int = (target as Layout).getLineTop(line)
    override fun accept(first: Any?, second: Any?) {
        val client = first as ServiceHolder
        val source = second as TaskCompletionSource<Any?>
        ServiceConstants.API
        val service = client.getService() as ServiceStub
        val parcel = service.zaa()
        zac.zac(parcel, target as com.google.android.gms.common.internal.s_2)
        service.zad(1, parcel)
        source.setResult(null)
    }
    override fun apply(value: Any?): Any? {
        val fragment = target as androidx.fragment.app.d_2
        val host = fragment.R
        return if (host is Callbacks) host.getRegistry() else fragment.a0().registry
    }
    override fun b(line: Int): Int = (target as Layout).getLineBottom(line)
    override fun c(line: Int): Int = (target as Layout).getLineStart(line)
    override fun abortStream(error: Exception?) { val stream = target as Stream; stream.setCallback(null); stream.close() }
    /**
     * The first argument is always true whatever the code. The label and headers are dropped.
     */
    override fun reportResult(label: String?, code: Int, error: IOException?, bytes: ByteArray?, headers: Map<*, *>?) { (target as ResponseSink).handleResponse(true, code, error, bytes) }
    override fun f(line: Int, offset: Int): Float = (target as Layout).getPrimaryHorizontal(offset)
    /**
     * Level 3 is Log.DEBUG, so the message is only written when debug logging is enabled for that
     * tag.
     */
    override fun registerReceiver(receiver: AnalyticsReceiver?) { target = receiver; if (Log.isLoggable("FirebaseCrashlytics", 3)) Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null) }
    override fun get(index: Int): Item = (target as ArrayList<*>).get(index) as Point
    override fun collectItem(first: Any?, second: Any?): Any? { (target as Consumer).accept(second as Event); return first }
    override fun j(): Int = (target as Layout).getLineCount()

    override fun k(): Int? {
        val layout = target as Layout
        if (layout.getText() !is Spanned) return null
        // Starting below any real length means a single zero-length span still wins. Because the
        // comparison is strict, the first of several equally long spans is kept.
        var maxLength = Int.MIN_VALUE
        var color: Int? = null
        for (span in (layout.getText() as Spanned).getSpans(0, layout.getText().length, ForegroundColorSpan::class.java)) {
            val start = (layout.getText() as Spanned).getSpanStart(span)
            val end = (layout.getText() as Spanned).getSpanEnd(span)
            // Spans that report -1 for either end are no longer attached and are skipped.
            if (start != -1 && end != -1) {
                val length = end - start
                if (length > maxLength) { maxLength = length; color = span.getForegroundColor() }
            }
        }
        // Color of the longest span, forced to be fully opaque
        return color?.let { it or (0xFF shl 24) }
    }

    override fun forwardAnalyticsEvent(params: Bundle?, name: String?) {
        val receiver = target as AnalyticsReceiver?
        if (receiver != null) {
            // If the bundle cannot be serialized, the event is dropped after the debug log. If no
            // receiver is registered, the event is dropped silently.
            try { receiver.handleBreadcrumb("\$A\$:" + serializeBundle(params, name)) }
            catch (e: JSONException) { Logger.logDebug("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null) }
        }
    }

    override fun m(line: Int): Int = (target as Layout).getLineVisibleEnd(line)
    override fun n(line: Int): Int = (target as Layout).getEllipsisCount(line)
    override fun refresh() { (target as Controller).refreshListener?.refresh() }
    */
    /**
     * Only kind 2 reports failures. Every other kind ignores them.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (kind) { 2 -> { Log.w("FragHomeMap", "marker request failed", t) }; 7 -> {}; else -> {} }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            2 -> if (ResponseUtils.isResponseSuccessful(call, "call", response, "response")) (target as MapFragment).showMarkers(response.body()!! as ArrayList<*>)
            7 -> if (ResponseUtils.isResponseSuccessful(call, "call", response, "response")) {
                (this.target as ActivityFragment).commentViewModel.clearState()
                (this.target as ActivityFragment).commentViewModel.selectedPost = response.body() as PostItem
                (this.target as ActivityFragment).mainViewModel.uiStateLive.value = ReportType.COMMENT
            }
            else -> if (ResponseUtils.isResponseSuccessful(call, "call", response, "response")) {
                // This branch runs for any kind other than 2 and 7.
                val fragment = target as UserProfileFragment
                fragment.userViewModel.loadMyProfile()
                val viewModel = fragment.userViewModel
                val source = viewModel.repository.getMyLocal()
                val liveData = viewModel.localUsersLiveData
                // The local profile is read on the IO scheduler and delivered on the main thread.
                // The view model keeps the disposable so the subscription ends with it.
                val disposable = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ liveData.value = VmResponseArray.Success(it) }, { error -> Log.w("UserViewModel", "Failed to load my profile from Room", error) })
                viewModel.addDisposable(disposable)
                fragment.activity?.onBackPressed()
            }
        }
    }

    /* left out: copies Firebase and Crashlytics internals
    fun buildRegistry(): Builder {
        // A null context fails here, before any module is built.
        val context = target as Context?
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        // Order matters inside this block: later providers read contextModule, moduleHolder and
        // dataProvider, so each must be assigned first.
        val builder = Builder().apply {
            executorProvider = Providers.cached(Defaults.Instances.executor)
            contextModule = ContextModule(context, 0)
            schedulerProvider = Providers.cached(Factory2(contextModule, Factory1(contextModule)))
            moduleHolder = ModuleHolder(contextModule)
            dataProvider = Providers.cached(ContextModule(contextModule, 1))
            registryProvider = Providers.cached(Factory3(moduleHolder, dataProvider))
        }
        val registry = Registry()
        val contextModule = builder.contextModule
        val binder = Binder(contextModule, builder.registryProvider, registry)
        val executorProvider = builder.executorProvider
        val schedulerProvider = builder.schedulerProvider
        // The aggregate is created last because it needs the binder and every provider set above.
        builder.aggregateProvider = Providers.cached(Aggregate(
            Aggregate(executorProvider, schedulerProvider, binder, builder.registryProvider, builder.registryProvider),
            Loader(contextModule, schedulerProvider, builder.registryProvider, binder, executorProvider, builder.registryProvider, builder.registryProvider),
            Resolver(executorProvider, builder.registryProvider, binder, builder.registryProvider)
        ))
        return builder
    }

    fun parseSettings(json: JSONObject): SettingsData {
        // getInt throws JSONException when the key is missing or not numeric.
        val version = json.getInt("settings_version")
        // Only version 3 has its own transform. Any other version falls back to legacy defaults.
        val settingsJsonTransform: SettingsTransform = when (version) {
            3 -> V3Transform()
            else -> {
                Logger.logWarning("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.", null)
                LegacyTransform()
            }
        }
        return settingsJsonTransform.build(target as SettingsInput, json)
    }

    override fun then(task: Task<Any?>): Any? {
        GenericIdpActivity.V
        val uri = (target as Uri).buildUpon()
        // On success the fragment is set even when an error is reported, using the message as a
        // placeholder. On failure the URI is returned unchanged.
        if (task.isSuccessful()) {
            val result = task.getResult() as FailureResult
            if (result.getError() != null) Logger.logNotice("GenericIdpActivity", "Error getting App Check token; using placeholder token instead. Error: ${result.getError()}")
            uri.fragment("fac=${result.getMessage()}")
        } else { Logger.logError("GenericIdpActivity", "Unexpected error getting App Check token: ${task.getException()!!.message}") }
        return uri.build()
    }

    /**
     * For kind 0 the target string is wrapped, so "abc" becomes "<abc>".
     */
    */
    override fun toString(): String = when (kind) { 0 -> "<${target as String}>"; else -> super.toString() }
    /* left out: copies Google Mobile Ads internals
    override fun zza(out: zzapq) = (target as zzbzt).zzd(out)
    override fun zza(secure: Boolean, port: Int, host: String, path: String) { (target as ConfigHolder).adView?.zzaa() }
    */

    companion object {
        fun serializeBundle(params: Bundle?, name: String?): String {
            val root = JSONObject()
            val event = JSONObject()
            // For params {a=1} and name "e", the result is {"name":"e","parameters":{"a":1}}. A
            // null name omits the key, since org.json removes a key put with null.
            params!!.keySet().forEach { event.put(it, params[it]) }
            root.put("name", name)
            root.put("parameters", event)
            return root.toString()
        }
    }
}
