/*
 * Abstract base that declares many unrelated operations for subclasses to supply, with three
 * constructors that differ in what they take. The companion object holds a shared static callbacks
 * slot and a reflection check that rejects classes which cannot be constructed.
 */
package topics

import bridge.PlatformBridge.Callbacks
import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import app.graphics.GlyphSink
import config.Defaults
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import ui.state.StateKey

abstract class TopicsApi {

    constructor(flag: Boolean)

    constructor() {
        // Reads the shared default; the value itself is not kept.
        Defaults.value
    }

    constructor(value: Int)

    abstract fun applyTypeface(typeface: Typeface, flag: Boolean)

    abstract fun isAvailable(): Boolean

    abstract fun setValue(target: Any?, value: Float)

    abstract fun writeBytes(type: Int, data: ByteArray, length: Int)

    abstract fun emit(size: Float, time: Long, sink: GlyphSink)

    abstract fun contains(key: StateKey): Boolean

    abstract fun get(key: StateKey): Any?

    abstract fun createPath(left: Float, top: Float, right: Float, bottom: Float): Path

    /**
     * The only suspending member here: subclasses may pause the caller while producing a result
     * for the given request.
     */
    abstract suspend fun execute(request: TopicsRequest): Any?

    abstract fun getValue(target: Any?): Float

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun newInstance(type: Class<*>): Any?

    abstract fun findView(id: Int): View

    abstract fun onChanged(value: Int)

    companion object {
        // Exposed to Java as a plain static field; it is mutable, shared by every instance and
        // stays null until some code assigns it.
        @JvmField
        var callbacks: Callbacks? = null

        /** Validate if instantiable, if not, throwing [UnsupportedOperationException]. */
        @JvmStatic
        fun checkInstantiable(someClass: Class<*>) {
            // The interface test must come first because Modifier.isAbstract is also true for
            // interfaces, so reversing the checks would give interfaces the abstract-class
            // message. A concrete class passes both checks and the method returns normally.
            val modifiers = someClass.modifiers
            if (Modifier.isInterface(modifiers)) {
                throw UnsupportedOperationException(
                    "Interface can't be instantiated! Interface name: " + someClass.name
                )
            }
            if (Modifier.isAbstract(modifiers)) {
                throw UnsupportedOperationException(
                    "Abstract class can't be instantiated! Class name: " + someClass.name
                )
            }
        }
    }
}
