package app.travel.dispatch

import app.login.SignupProfileFragment
import app.map.MapFilterFragment
/* left out: imports of library internals, or replaced by the imports below
import app.graphics.Image
import app.graphics2.CanvasHolder
*/
import app.result.FailureResult

/* left out: imports of library internals, or replaced by the imports below
import service.ServiceConnectionHandler
*/

/* left out: imports of library internals, or replaced by the imports below
import parcel.ParcelItem
*/

/* left out: imports of library internals, or replaced by the imports below
import paths.ItemResolver
import paths.PathResolver
import paths.PathSource
import paths.ValueModel
*/

/* left out: imports of library internals, or replaced by the imports below
import vectors.VectorValueModel
import scalars.ScalarValueModel
*/

/* left out: imports of library internals, or replaced by the imports below
import runtime.RuntimeErrors
*/

/* left out: imports of library internals, or replaced by the imports below
import geometry.Offset
import geometry.VelocityMath
*/

/* left out: imports of library internals, or replaced by the imports below
import sizes.Size
*/

/* left out: imports of library internals, or replaced by the imports below
import input.Dispatcher
import input.ItemEvent
import input.Watcher
*/

/* left out: imports of library internals, or replaced by the imports below
import callbacks.ResultCallback
import callbacks.StatusCallback
*/

/* left out: imports of library internals, or replaced by the imports below
import clients.ClientHolder
*/

/* left out: imports of library internals, or replaced by the imports below
import datasource.DataSource
*/

/* left out: imports of library internals, or replaced by the imports below
import transition.DefaultTransitionFactory
import transition.NoTransition
import transition.TransitionFactory
import transition.TransitionProvider
*/

/* left out: imports of library internals, or replaced by the imports below
import actions.ActionArg
import actions.ActionHandler
*/

/* left out: imports of library internals, or replaced by the imports below
import errors.ErrorCallback
import factory.InstanceFactory
*/

import logging.Logger

import net.ResponseUtils as CallChecks
import net.ResponseUtils
import com.google.gson.Gson as JsonConverter

import com.pridatec.travel.api.model.CountryItem
import com.pridatec.travel.api.model.DestinationCategoryItem
import com.pridatec.travel.api.resp.RegionResp
import com.pridatec.travel.ui.login.AcvLogin

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.Preconditions
/* left out: imports of library internals, or replaced by the imports below
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.internal.mlkit_translate.zzvy
*/
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection

/* left out: imports of library internals, or replaced by the imports below
import androidx.work.impl.WorkDatabase

import java.lang.ref.WeakReference
*/
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Multi-purpose handler; [type] selects the role an instance plays and [target] holds its state. */
/* left out: replaced by the mended lines below
class TaggedHandler : RemoteCall<zzp, Any?>, ErrorCallback, Callback<Any?>, InstanceFactory,
    Continuation<Any?, Any?>, PathResolver, TransitionProvider, ActionHandler {
*/
class TaggedHandler<T> : Callback<T>, com.google.gson.internal.ObjectConstructor<Any?>, Continuation<Any?, Any?> {
    val type: Int
    var target: Any? = null

    constructor(type: Int, marker: Char) {
        this.type = type
    }

    /* left out: copies Google Play services internals
    constructor(callback: StatusCallback, item: ParcelItem) {
        this.type = 1
        target = item
    }
    */

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(marker: Byte, type: Int) {
        this.type = type
        when (type) {
            // Type 17 holds a Handler on the main looper. Every other type gets a
            // ConcurrentHashMap.
            17 -> {
                val mainLooper = Looper.getMainLooper()
                target = Handler(mainLooper)
            }
            else -> {
                target = ConcurrentHashMap<Any, Any>()
                AtomicInteger(0)
            }
        }
    }

    /* left out: copies Google Play services internals
    constructor(client: ClientHolder) {
        this.type = 3
        Preconditions.checkNotNull(client)
        target = client
    }
    */

    constructor(context: Context) {
        this.type = 5
        Preconditions.checkNotNull(context)
        // The application context is stored, not the passed one, so a shorter-lived context is not
        // kept alive.
        val applicationContext = context.applicationContext
        Preconditions.checkNotNull(applicationContext)
        target = applicationContext
    }

    /* left out: copies ML Kit, WorkManager and Compose internals
    constructor(config: zzvy) {
        this.type = 13
        target = config
        config.zzi(2132082693)
    }

    constructor(workDatabase: WorkDatabase) {
        this.type = 20
        target = workDatabase
    }

    constructor(produceNewData: (ActionArg) -> Any?) {
        this.type = 18
        target = produceNewData
    }

    constructor(first: Float, second: Float, threshold: PathSource?) {
        this.type = 15
        val model: ValueModel =
            if (threshold != null) VectorValueModel(first, second, threshold) else ScalarValueModel(first, second)
        target = ItemResolver<PathSource>(model)
    }
    */

    constructor(marker: Int, type: Int) {
        this.type = type
        when (type) {
            22 -> {
                // Type 22 holds a SparseArray with an initial capacity of 10. Every other type
                // gets the ArrayList that pushHeap and popMin read as a heap.
                val array = SparseArray<Any>(10)
                target = array
            }
            else -> {
                val list = ArrayList<Any>()
                target = list
            }
        }
    }

    /* left out: copies Google Play services, Compose and Glide internals
    override fun onError(error: Any?) {
        val e = error as Throwable
        (target as ServiceConnectionHandler).onError(e)
    }

    override fun accept(client: zzp, source: TaskCompletionSource<Any?>) {
        val gmsClient: BaseGmsClient<*> = client
        (gmsClient.service as zzs).zzc(ResultCallback(source), target as ParcelItem?)
    }

    override val isReady: Boolean
        get() = false

    override fun handle(arg: ActionArg): Any? = (target as (ActionArg) -> Any?).invoke(arg)


    override fun size(p1: PathSource?, p2: PathSource?, p3: PathSource?): Long = (target as ItemResolver<PathSource>).size(p1,p2,p3)

    override fun mergePaths(p1: PathSource?, p2: PathSource?, p3: PathSource?): PathSource = (target as ItemResolver<PathSource>).mergePaths(p1,p2,p3)

    override fun mergePathsAt(p1: Long, p2: PathSource?, p3: PathSource?, p4: PathSource?): PathSource = (target as ItemResolver<PathSource>).mergePathsAt(p1,p2,p3,p4)

    /**
     * Images from the memory cache get no transition. Every other source shares one
     * DefaultTransitionFactory, created on first use and kept in target.
     */
    override fun provide(dataSource: DataSource?): TransitionFactory = if (dataSource === DataSource.MEMORY_CACHE) NoTransition.INSTANCE else {
        if (target == null) { target = DefaultTransitionFactory() }; target as DefaultTransitionFactory
    }

    override fun mergeItems(p1: Long, p2: PathSource?, p3: PathSource?, p4: PathSource?): PathSource = (target as ItemResolver<PathSource>).mergeItems(p1,p2,p3,p4)
    */

    override fun onResponse(call: Call<T>, response: Response<T>) {
        when(type)
        {
            6->
            {
                val data = ResponseUtils.extractBody(call, "call", response, "response") as ArrayList<DestinationCategoryItem>?
                if (data != null && data.isNotEmpty())
                {
                    with(target as MapFilterFragment)
                    {
                        // The old region list is emptied in place before the new value is set.
                        // Anything still holding that list then sees it empty.
                        var list=mapViewModel.regions.value as ArrayList<RegionResp>?
                        if (list!=null)
                            list.clear()
                        mapViewModel.regions.value=data[0].items
                    }
                }
            }
            // autoLogin runs on any response, successful or not, and also on failure.
            9->
            {
                (target as AcvLogin).autoLogin()
            }
            else->
            {
                val successful = CallChecks.isResponseSuccessful(call, "call", response, "item")
                if (successful) {
                    Log.d("Tag", "countries " + JsonConverter().toJson(response.body()))
                    (target as SignupProfileFragment).countries.clear()
                    (target as SignupProfileFragment).countries.addAll(response.body() as ArrayList<CountryItem>)
                    var list: ArrayList<String> = arrayListOf()
                    (target as SignupProfileFragment).countries.forEach {
                        list.add(it.name)
                    }
                    (target as SignupProfileFragment).binding.countryInput.setData(list)
                    val context = (target as SignupProfileFragment).context
                    if (context != null) {
                        // API 24 and later read the first entry of the locale list. Older versions
                        // only have the single locale field.
                        val country: String =
                            if (Build.VERSION.SDK_INT >= 24) {
                                context.resources.configuration.locales.get(0).country
                            } else {
                                context.resources.configuration.locale.country
                            }
                        (target as SignupProfileFragment).countries.forEach {
                            // If several countries share the code, the last match wins both the id
                            // and the shown text.
                            if (it.code == country) {
                                (target as SignupProfileFragment).countryId = it.id
                                (target as SignupProfileFragment).binding.countryInput.setText(it.name)
                            }
                        }
                    }


                } else {
                    Log.d("Tag", "countries fall " + response.errorBody()?.string())

                }
                (target as SignupProfileFragment).progressDialog().dismiss()

            }
        }

    }

    /* left out: copies Compose internals
    fun removeListener(listener: Watcher) {
        var index = 0
        val size = (target as Dispatcher).listeners.size
        while (index < size) {
            // A cleared weak reference returns null, so it never matches the listener. The loop
            // can use the size read up front because it returns right after removing.
            val l = ((target as Dispatcher).listeners[index] as WeakReference<*>).get()
            if (l == listener) {
                (target as Dispatcher).listeners.removeAt(index)
                return
            }
            ++index
        }
    }
    */

    override fun onFailure(call: Call<T>, t: Throwable) {
        when(type)
        {
            6->
            {
            }
            9->
            {
                (target as AcvLogin).autoLogin()
            }
            else->
            {
                (target as SignupProfileFragment).progressDialog().dismiss()
            }
        }


    }

    /** Adds a value to the max-heap held in [target], unless it already sits at either end. */
    fun pushHeap(b: Int) {
        var  array=target as MutableList<Int>
        // Duplicates are only caught when they equal the root or the last element. An equal value
        // deeper in the heap is still added.
        if (array.isNotEmpty() && (array[0] == b || array[array.size-1] == b)) {
            // no change
            return
        }
        var pos: Int = array.size
        array.add(b)
        while (pos > 0) {
            // This is the parent index (pos - 1) / 2. For example, pos 1 and 2 both map to 0, and
            // pos 3 maps to 1.
            val parent: Int = (pos + 1 ushr 1) - 1
            val parentValue: Int = array[parent]
            // Sift-up stops once the parent is at least b. Larger parents never move down, so the
            // root stays the maximum.
            if (b <= parentValue) break
            array[pos] = parentValue
            pos = parent
        }
        array[pos] = b
    }

    /* left out: copies Compose internals
    fun notifyChanged(action: ArrayList<Any?>) {
        ((target as Dispatcher).onUpdate as (ArrayList<Any?>) -> Any?).invoke(action)
    }

    fun emit(value: Int) {
        (target as Dispatcher).onEvent(ItemEvent(value))
    }

    fun drawImage(image: Image, brush: Int) {
        (target as CanvasHolder).canvas().drawImage(image, brush)
    }

    fun sendKeyEvent2(event: KeyEvent) {
        ((target as Dispatcher).keyInput.value as BaseInputConnection).sendKeyEvent(event)
    }

    fun updateFlags(
        updatePressedState: Boolean,
        isActive: Boolean,
        isFocused: Boolean,
        isHovered: Boolean,
        isPressed: Boolean,
        isEnabled: Boolean
    ) {
        synchronized((target as Dispatcher).state.lock) {
            (target as Dispatcher).state.isFocused = isFocused
            (target as Dispatcher).state.isHovered = isHovered
            (target as Dispatcher).state.isPressed = isPressed
            (target as Dispatcher).state.isEnabled = isEnabled
            // The dirty mark and the flush happen only for a pressed-state update, and the flush
            // only when something is pending.
            if (updatePressedState) {
                (target as Dispatcher).state.isDirty = true
                val copy = (target as Dispatcher).state.pending
                if (copy != null) {
                    (target as Dispatcher).state.flush()
                }
            }
            (target as Dispatcher).state.isActive = isActive
        }
    }

    fun translateAroundPivot(point: Long) {
        val canvas = (target as CanvasHolder).canvas()
        // Translating to the pivot, rotating and translating back makes the rotation turn around
        // the point rather than the origin.
        canvas.translate(
            VelocityMath.getX(point),
            VelocityMath.getY(point)
        )
        canvas.rotate()
        canvas.translate(
            -VelocityMath.getX(point),
            -VelocityMath.getY(point)
        )
    }

    fun setRectBounds(l: Float, t: Float, r: Float, b: Float) {
        var tag=target as CanvasHolder
        var skiaCanvas = tag.canvas()
        // The new size is the current size minus both insets. For example, width 100 with l=10 and
        // r=20 gives 70.
        val size =Size.pack(
            Offset.x(tag.size()) - (r + l),
            Offset.y(tag.size()) - (b + t)
        )
        // The check runs before the size is stored or the canvas moved, so a rejected inset
        // changes neither.
        require(Offset.x(size) >= 0f && Offset.y(size) >= 0f) {
            "Width and height must be greater than or equal to zero"
        }
        tag.size(size)
        // Shifting the origin by (l, t) makes drawing start inside the inset.
        skiaCanvas.translate(l, t)
    }

    fun drawRect(paint: Float, left: Float, top: Float, right: Float, bottom: Int) {
        (target as CanvasHolder).canvas().drawRect(paint, left, top, right, bottom)
    }
    */

    /** Removes every copy of the top value from the max-heap held in [target] and returns it. */
    fun popMin(): Int {
        // Removes the top value, which is the largest because sift-down promotes the larger child,
        // and repeats while the new root still equals it, so every copy goes. For example, [5,5,3]
        // yields 5 and leaves [3]. An empty set throws.
        if ((target as MutableList<Int>).size <= 0) {
            error("Set is empty")
        }
        val minimum =  (target as MutableList<Int>)[0]
        while (((target as MutableList<Int>).isNotEmpty()) && ((target as MutableList<Int>)[0] == minimum)) {
            (target as MutableList<Int>)[0] = (target as MutableList<Int>).last()
            (target as MutableList<Int>).removeAt((target as MutableList<Int>).size - 1)
            val limit = (target as MutableList<Int>).size
            val parent: Int = (target as MutableList<Int>).size ushr 1

            var pos = 0
            // Only nodes below size/2 have a child, so sifting stops there.
            while (pos < parent) {
                val pv = (target as MutableList<Int>)[pos]

                // Select the larger of the (up to) two children.
                val minChild = (pos + 1) * 2
                val minChildPlusOne = minChild - 1
                val toPromote = (target as MutableList<Int>)[minChildPlusOne]

                if (minChild < limit) {
                    val ppv = (target as MutableList<Int>)[minChild]
                    if (ppv > toPromote) {
                        if (ppv <= pv) break
                        (target as MutableList<Int>)[pos] = ppv
                        (target as MutableList<Int>)[minChild] = pv
                        pos = minChild
                        continue
                    }
                }
                if (toPromote <= pv) break
                (target as MutableList<Int>)[pos] = toPromote
                (target as MutableList<Int>)[minChildPlusOne] = pv
                pos = minChildPlusOne
            }
        }

        return minimum
    }

    /* left out: copies Compose internals
    fun scaleAroundPivot(f1: Float, f2: Float, point: Long) {
        val canvas = (target as CanvasHolder).canvas()
        // The same translate, scale, translate order keeps the pivot fixed. For example, scaling
        // by 2 around (10,10) leaves (10,10) in place.
        canvas.translate(VelocityMath.getX(point), VelocityMath.getY(point))
        canvas.scale(f1, f2)
        canvas.translate(-VelocityMath.getX(point), -VelocityMath.getY(point))
    }

    fun transformPoints(matrix: FloatArray) {
        (target as CanvasHolder).canvas().transform(matrix)
    }

    fun translate(x: Float, y: Float) {
        (target as CanvasHolder).canvas().translate(x, y)
    }
    */

    override fun then(task: Task<Any?>): Any? {
        when(type)
        {
            8->
            {
                val defaultSb = (target as Uri).buildUpon()
                // On success the token goes into the fragment even when an error was reported; the
                // warning only logs it. On failure the URI is returned unchanged.
                if (task.isSuccessful) {
                    val result = task.result as FailureResult
                    if (result.error != null) {
                        Log.w(
                            "RecaptchaActivity",
                            "Error getting App Check token; using placeholder token instead. Error: ${result.error}"
                        )
                    }
                    defaultSb.fragment("fac=${result.message}")
                } else {
                    Log.e("RecaptchaActivity", "Unexpected error getting App Check token: ${task.exception!!.message}")
                }
                return defaultSb.build()
            }
            else->
            {
                return (target as Callable<*>).call()
            }
        }
    }

    override fun construct(): Any? {
        val constructor: Constructor<*> = (target as Constructor<*>)
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
            // The exception thrown inside the constructor is rethrown as the cause, not the
            // reflection wrapper.
            val targetException = e.targetException
            throw RuntimeException("Failed to invoke $constructor with no args", targetException)
        } catch (e: IllegalAccessException) {
            // An access failure is treated as impossible, so it surfaces as an AssertionError.
            throw AssertionError(e)
        }
    }
}
