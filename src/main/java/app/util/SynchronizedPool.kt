/*
 * Thread-safe variant of SimplePool: acquire and release run under one private lock, so concurrent
 * calls cannot interleave.
 */
package app.util

internal class SynchronizedPool<T: Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
    private val lock: Any = Any()

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire();
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance);
        }
    }
}
