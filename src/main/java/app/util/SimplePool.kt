/*
 * Fixed-capacity object pool backed by an array used as a stack. Slots below size hold pooled
 * instances. release pushes an instance at index size, and acquire pops the last one and clears
 * its slot.
 */
package app.util

import androidx.core.util.Pools.Pool

internal open class SimplePool<T: Any> : Pool<T> {
    private val pool: Any

    private var size = 0

    // Sets the size and the backing value directly.
    constructor(size: Int, pool: String) {
        this.size = size
        this.pool = pool
    }

    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        pool = arrayOfNulls<Any>(maxPoolSize)
    }

    override fun acquire(): T? {
        var acquiredInstance: Any? = null
        if (size > 0) {
            // Takes the most recently released instance: with size 3 it returns slot 2, and size
            // becomes 2.
            val lastPooledIndex = this.size - 1;
            val pool = this.pool as Array<Any?>;
            acquiredInstance = pool[lastPooledIndex] as T;
            pool[lastPooledIndex] = null;
            size--;
        }
        return acquiredInstance as T?;
    }

    override fun release(instance: T): Boolean {
        val isInPool = this.isInPool(instance);
        val pool: Array<Any> = this.pool as Array<Any>;
        // Releasing an instance already pooled (checked by identity) throws; a full pool returns
        // false and drops it.
        if (isInPool) throw IllegalStateException("Already in the pool!")
        if (this.size < pool.size) {
            pool[this.size] = instance;
            this.size++;
            return true;
        }
        return false;
    }

    private fun isInPool(instance: Any): Boolean {
        val pool: Array<Any> = this.pool as Array<Any>;
        for (i in 0 until this.size) {
            if (pool[i] === instance) {
                return true;
            }
        }
        return false;
    }
}
