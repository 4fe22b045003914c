package app

/* left out: imports of library internals, or replaced by the imports below
import ads.AdRequestLoader
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
*/
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
/* left out: imports of library internals, or replaced by the imports below
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
*/
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
/* left out: imports of library internals, or replaced by the imports below
import async.ResumeHandle
import app.callbacks.CallbackDispatcher
import camera2quirks.Camera2DeviceQuirks
import chain.ChainStep
import coil.compose.AsyncImagePainter
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzgbp
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
*/
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.resp.RegionResp
import com.pridatec.travel.api.resp.CheckExistsResp
import com.pridatec.travel.viewmodel.ViewModelFactory
import com.pridatec.travel.viewmodel.ViewModelLogin
/* left out: imports of library internals, or replaced by the imports below
import content.ColorCompat
import corequirks.CoreDeviceQuirks
import emitter.ValueEmitter
import futures.ResultFuture
import graph.GraphNode
import graph.GraphOwner
import imagesize.SizeSource
import inject.LazyProvider
import java.util.Locale
import logging.AppLogger
*/
import androidx.lifecycle.ViewModelProvider
import app.travel.post.LoginScreen
/* left out: imports of library internals, or replaced by the imports below
import phone.PatternCache
import phonemeta.NumberDesc
import profile.UserProfileFragment
*/
import app.profile.UserProfileFragment
import app.profile.UserProfileFragment2
/* left out: imports of library internals, or replaced by the imports below
import functions.Consumer
import recaptcha.RecaptchaRequest
import recaptcha.TokenContinuation
*/
import app.map.RegionPickerFragment
import app.report.CommentReportFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
/* left out: imports of library internals, or replaced by the imports below
import scheduling.ScheduleCallback
import selection.SelectionHost
import selection.SelectionListener
import selection.SelectionState
import sessions.SessionEvent
*/
import app.login.SignupFragment
/* left out: imports of library internals, or replaced by the imports below
import sizeflow.MappedFlow
import textunit.TextUnitBits
import textunit.TextUnitTypes
import transport.EventPriority
import transport.PayloadEncoding
import transport.TransportEvent
import transport.TransportSource
*/
import util.CoreUtils
/* left out: imports of library internals, or replaced by the imports below
import viewsupport.OnApplyInsetsListener
import viewsupport.ViewSupport
import viewsupport.WindowInsetsWrapper
import viewutil.ViewReflection
import windowing.WindowDelegate
*/

class DispatchWrapper<T> private constructor(
    @JvmField val kind: Int,
    @JvmField var target: Any?,
) : Callback<T> {
    constructor(
        layout: ConstraintLayout,
        text: TextView,
    ) : this(4, text)

    /* left out: copies CameraX, libphonenumber and Firebase Auth internals
    /**
     * Kind 2 gets a pattern cache of size 100, and kind 6 gets the large-JPEG quirk or null. Every
     * other kind gets the small-display quirk or null.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            2 -> PatternCache(100)
            6 -> CoreDeviceQuirks.quirks.get(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
            else -> Camera2DeviceQuirks.quirks.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
        },
    )

    /**
     * Throws NullPointerException for a null request.
     */
    constructor(request: RecaptchaRequest) : this(10, Preconditions.checkNotNull(request))

    constructor(host: SelectionHost, state: SelectionState, listener: SelectionListener) : this(3, listener)
    */

    /**
     * Argument order is swapped relative to the primary constructor.
     */
    constructor(target: Any?, kind: Int) : this(kind, target)

    /**
     * Leaves the target null, so only members that never read target may be used.
     */
    constructor(kind: Int, isThumb: Boolean) : this(kind, null)

    /* left out: copies RxJava, Compose and Coil internals
    override fun forwardNext(value: Any?) {
        (target as ValueEmitter<Any?>).onNext(value)
    }
    */

    /* left out: copies AppCompat and Material internals
    override fun applyTo(
        owner: GraphOwner,
        node: GraphNode,
    ) {
        node.attach(target as GraphNode)
    }

    override fun collectPainter(continuation: ResumeHandle): Any? {
        val drawSize = (target as AsyncImagePainter).C
        return FlowOps.firstValue(MappedFlow(drawSize), continuation)
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsWrapper,
    ): WindowInsetsWrapper {
        when (kind) {
            13 -> {
                val appBar = target as AppBarLayout
                // The insets are kept only when the app bar fits system windows. Otherwise the
                // stored value is cleared to null.
                val insetsToUse: WindowInsetsWrapper? = if (!appBar.fitsSystemWindows) null else insets
                // Drawing and layout are refreshed only when the stored insets actually change.
                if (appBar.C != insetsToUse) {
                    appBar.C = insetsToUse
                    // Drawing stays off unless R is set and there is a positive top inset.
                    appBar.setWillNotDraw(!(appBar.R != null && appBar.topInset > 0))
                    appBar.requestLayout()
                }
                return insets
            }
            else -> {
                val originalTop = insets.insetTop()
                val windowDelegate = target as WindowDelegate
                var newTop = insets.insetTop()
                var showGuard: Boolean
                val actionModeView = windowDelegate.actionModeView
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = windowDelegate.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
                    var changed: Boolean
                    if (windowDelegate.actionModeView.isShown) {
                        // The two rects are allocated once and reused on every insets pass.
                        if (windowDelegate.tempRect1 == null) {
                            windowDelegate.tempRect1 = Rect()
                            windowDelegate.tempRect2 = Rect()
                        }
                        val insetsRect = windowDelegate.tempRect1
                        val localRect = windowDelegate.tempRect2
                        insetsRect.set(insets.insetLeft(), insets.insetTop(), insets.insetRight(), insets.insetBottom())
                        val subDecor = windowDelegate.subDecor
                        val method = ViewReflection.computeFitSystemWindowsMethod
                        // If the reflective method is missing or throws, insetsRect keeps the raw
                        // insets unchanged.
                        if (method != null) {
                            try {
                                method.invoke(subDecor, insetsRect, localRect)
                            } catch (e: Exception) {
                                Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                            }
                        }
                        val top = insetsRect.top
                        val left = insetsRect.left
                        val right = insetsRect.right
                        // The root's horizontal insets, or 0 when there are none, become the
                        // guard's side margins.
                        val rootInsets = ViewSupport.RootInsets.get(windowDelegate.subDecor)
                        val rootLeft = if (rootInsets == null) 0 else rootInsets.insetLeft()
                        val rootRight = if (rootInsets == null) 0 else rootInsets.insetRight()
                        // The action mode margins follow the computed insets. The layout is
                        // reassigned later only when one of them changed.
                        if (layoutParams.topMargin == top && layoutParams.leftMargin == left &&
                            layoutParams.rightMargin == right
                        ) {
                            changed = false
                        } else {
                            layoutParams.topMargin = top
                            layoutParams.leftMargin = left
                            layoutParams.rightMargin = right
                            changed = true
                        }
                        val context = windowDelegate.context
                        // The guard is created only once a positive top margin exists. It starts
                        // GONE and sized to that margin, full width, gravity top-left.
                        if (top > 0 && windowDelegate.statusGuard == null) {
                            // Create the status guard view behind the action mode bar
                            windowDelegate.statusGuard = View(context)
                            windowDelegate.statusGuard.visibility = 8
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = rootLeft
                            params.rightMargin = rootRight
                            windowDelegate.subDecor.addView(windowDelegate.statusGuard, -1, params)
                        } else {
                            val existingGuard = windowDelegate.statusGuard
                            if (existingGuard != null) {
                                val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val topMargin = layoutParams.topMargin
                                // An existing guard is resized only when its height or side
                                // margins drifted from the current values.
                                if (height != topMargin || guardParams.leftMargin != rootLeft ||
                                    guardParams.rightMargin != rootRight
                                ) {
                                    guardParams.height = topMargin
                                    guardParams.leftMargin = rootLeft
                                    guardParams.rightMargin = rootRight
                                    windowDelegate.statusGuard.layoutParams = guardParams
                                }
                            }
                        }
                        val guard = windowDelegate.statusGuard
                        showGuard = guard != null
                        // The color is set only while the guard is not yet visible, just before
                        // the final visibility step shows it. The light status bar flag (0x2000)
                        // picks between the two colors.
                        if (showGuard && guard.visibility != 0) {
                            val coloredGuard = windowDelegate.statusGuard
                            coloredGuard.setBackgroundColor(
                                if ((coloredGuard.windowSystemUiVisibility and 0x2000) != 0) {
                                    ColorCompat.getColor(context, 2131099654)
                                } else {
                                    ColorCompat.getColor(context, 2131099653)
                                },
                            )
                        }
                        // Outside overlay mode, the visible guard already covers the status bar
                        // area, so the top inset is consumed and children are not padded again.
                        if (!windowDelegate.overlayActionMode && showGuard) {
                            newTop = 0
                        }
                    } else if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0
                        showGuard = false
                        changed = true
                    } else {
                        showGuard = false
                        changed = false
                    }
                    if (changed) {
                        windowDelegate.actionModeView.layoutParams = layoutParams
                    }
                } else {
                    showGuard = false
                }
                val statusGuard = windowDelegate.statusGuard
                if (statusGuard != null) {
                    // A guard stays GONE whenever the action mode view is absent, hidden or not
                    // margin-based.
                    statusGuard.visibility = if (showGuard) 0 else 8
                }
                return ViewSupport.dispatchApplyInsets(
                    view,
                    if (originalTop != newTop) {
                        insets.replaceInsets(insets.insetLeft(), newTop, insets.insetRight(), insets.insetBottom())
                    } else {
                        insets
                    },
                )
            }
        }
    }
    */

    /**
     * target must be a Parcel for the write helpers.
     */
    fun writeByte2(value: Byte) = (target as Parcel).writeByte(value)

    fun writeFloat2(value: Float) = (target as Parcel).writeFloat(value)

    /* left out: copies Compose internals
    // Writes the unit type as one byte, followed by the value when a type is set
    fun writeValue(value: Long) {
        // Only raw types 4294967296 and 8589934592 get codes 1 and 2. Any other nonzero type is
        // written as code 0 but still followed by its float value.
        val type = TextUnitBits.rawType(value)
        var typeCode = 0
        if (!TextUnitTypes.isSame(type, 0L)) {
            if (TextUnitTypes.isSame(type, 4294967296L)) {
                typeCode = 1
            } else if (TextUnitTypes.isSame(type, 8589934592L)) {
                typeCode = 2
            }
        }
    */

        /* left out: copies CameraX internals
        writeByte2(typeCode.toByte())
        if (!TextUnitTypes.isSame(TextUnitBits.rawType(value), 0L)) {
            writeFloat2(TextUnitBits.rawValue(value))
        }
    }
        */

    /* left out: copies Firebase Sessions and libphonenumber internals
    /**
     * Returns the length of the JPEG up to and including the end-of-image marker, which drops any
     * trailing bytes. The scan runs only when the quirk is present and either the device matches
     * (Samsung brand with a listed model, or LargeJpegImageQuirk.b()) or the data exceeds
     * 10,000,000 bytes. Otherwise the full size is returned.
     */
    fun findJpegEndOffset(data: ByteArray): Int {
        if ((target as LargeJpegImageQuirk?) != null &&
            (
                "Samsung".equals(Build.BRAND, ignoreCase = true) &&
                    LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) ||
                    LargeJpegImageQuirk.b() ||
                    data.size > 10000000
            )
        ) {
            // Starts at 2, skipping the two-byte start-of-image marker.
            var index = 2
            while (index + 4 <= data.size) {
                // Every segment must begin with 0xFF. Anything else stops the walk, and the full
                // size is returned.
                if (data[index] != (-1).toByte()) {
                    break
                }
                var scan = index + 2
                // The big-endian segment length counts its own two bytes. A marker at 2 with
                // length 16 puts the next marker at 2 + 16 + 2 = 20.
                val segmentLength = ((data[scan].toInt() and 0xff) shl 8) or (data[index + 3].toInt() and 0xff)
                // Start of scan: look for the end-of-image marker that follows it
                if (data[index + 1] == (-38).toByte()) {
                    // Entropy-coded data has no length field, so this scans byte by byte for 0xFF
                    // 0xD9. If none is found, the full size is returned.
                    while (scan + 2 <= data.size) {
                        if (data[scan] == (-1).toByte() && data[scan + 1] == (-39).toByte()) {
                            return scan + 2
                        }
                        scan++
                    }
                    return data.size
                }
                index += segmentLength + 2
            }
            return data.size
        }
        return data.size
    }

    fun logSession(event: SessionEvent) {
        ((target as LazyProvider<*>).get() as TransportSource)
            .getTransport(
                "FIREBASE_APPQUALITY_SESSION",
                PayloadEncoding("json"),
                CallbackDispatcher(this, 1),
            ).schedule(TransportEvent(event, EventPriority.DEFAULT, null), ScheduleCallback(22))
    }

    fun matchesPattern(
        sequence: CharSequence,
        desc: NumberDesc,
    ): Boolean {
        val pattern = desc.nationalNumberPattern
        // An empty national pattern never matches.
        if (pattern.length == 0) {
            return false
        }
        val matcher = (target as PatternCache).getPatternForRegex(pattern).matcher(sequence)
        // lookingAt is a cheap prefix check. matches then requires the whole sequence to fit the
        // pattern.
        return if (matcher.lookingAt()) matcher.matches() else false
    }
    */

    override fun onFailure(
        call: Call<T>,
        t: Throwable,
    ) {
        // Only kind 12 reacts to a failure. Every other kind ignores it.
        when (kind) {
            12 -> {
                val fragment = target as SignupFragment
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.resources.getString(2131886276),
                    0,
                ).show()
            }
        }
    }

    override fun onResponse(
        call: Call<T>,
        response: Response<T>,
    ) {
        // Any kind other than 7, 12, 14 and 15 falls through to reloading user data, so the target
        // must then be UserProfileFragment2.
        when (kind) {
            7 -> {
                val fragment = target as RegionPickerFragment
                RetrofitApi
                    .locationService
                    .getCities(true, 20)
                    .enqueue(CompositeCallback(fragment, 5))
            }
            12 -> {
                // A null body is ignored, with no message and no navigation.
                val body = response.body() as CheckExistsResp?
                if (body != null) {
                    val exists = body.exists
                    val fragment = target as SignupFragment
                    // An existing account shows the same message as a network failure. Otherwise
                    // the view model moves to the sign-up profile screen.
                    if (exists) {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.resources.getString(2131886276),
                            0,
                        ).show()
                    } else {
                        ViewModelProvider(fragment.requireActivity(), ViewModelFactory)[ViewModelLogin::class.java].checkExistsLive.value = LoginScreen.SIGN_UP_PROFILE
                    }
                }
            }
            14 -> {
                val successful = response.isSuccessful
                val fragment = target as CommentReportFragment
                if (successful) {
                    Toast.makeText(fragment.context, fragment.getString(2131886246), 0).show()
                } else {
                    Toast.makeText(fragment.context, fragment.getString(2131886244), 0).show()
                }
            }
            15 -> {
                // The list is replaced in place, cleared first, so repeated responses never
                // duplicate entries. A failed response leaves the old list intact.
                if (response.isSuccessful) {
                    val fragment = target as UserProfileFragment
                    fragment.countries.clear()
                    val countries = fragment.countries
                    countries.addAll(response.body() as ArrayList<CountryItem>)
                }
            }
            else -> (target as UserProfileFragment2).loadUserData()
        }
    }

    /* left out: copies Firebase Auth and Google Mobile Ads internals
    override fun then(task: Task<Any>): Any? {
        val successful = task.isSuccessful
        val continuation = target as TokenContinuation
        // A failed task does not fail the chain. It continues with the placeholder token
        // "NO_RECAPTCHA". checkNotNull throws if the failed task carries no exception.
        if (!successful) {
            val exception = Preconditions.checkNotNull(task.exception)
            AppLogger.report(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - " + exception.message +
                    "\n\n Failing open with a fake token.",
            )
            return continuation.continueWithToken("NO_RECAPTCHA")
        }
        return continuation.continueWithToken(task.result as String)
    }

    override fun zza(): ResultFuture {
        val loader = target as AdRequestLoader
        return loader.buildRequest(loader.adContext, null, "BANNER", null, null, Bundle()).zzb()
    }
    */

    companion object {
        @JvmStatic
        fun bind(rootView: View): DispatchWrapper<Any> {
            // A missing RecyclerView throws with the resource name in the message. A root that is
            // not a LinearLayout throws ClassCastException.
            val list = CoreUtils.findViewByIdRecursive(rootView, 2131296728) as RecyclerView?
            if (list == null) {
                val resourceName = rootView.resources.getResourceName(2131296728)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            rootView as LinearLayout
            return DispatchWrapper(list, 5)
        }
    }
}
