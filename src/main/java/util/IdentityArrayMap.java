/*
 * Small map keyed by object identity. Keys are kept sorted by System.identityHashCode, with values
 * held at the same index in a parallel array. Lookups binary-search by hash, and put shifts
 * entries right to insert, doubling both arrays when they are full. append instead treats values
 * as a chain of five-slot chunks.
 */
package util;

public final class IdentityArrayMap {

    /**
     * For the map operations, the number of used slots; for append, the number of slots used in
     * the current chunk.
     */
    public int size;

    public Object[] keys;

    public Object[] values;

    /**
     * Kind 1 gives separate 16-slot key and value arrays. Any other kind gives one 5-slot array
     * shared by keys and values.
     */
    public IdentityArrayMap(int kind) {
        switch (kind) {
            case 1:
                this.keys = (Object[]) new Object[16];
                this.values = (Object[]) new Object[16];
                return;

            default:
                this.keys = this.values = new Object[5];
                return;
        }
    }

    // Chained chunks: a full chunk's last slot links to the next chunk.
    public  void append(Object element) {
        int i;
        int size = this.size;
        // The fifth append finds size 4, stores a new chunk in slot 4, makes it current, and puts
        // the element in its slot 0, leaving size at 1.
        if (size == 4) {
            Object obj = new Object[5];
            this.values[4] = obj;
            this.values = (Object[]) obj;
            i = 0;
        } else {
            i = size;
        }
        this.values[i] = element;
        this.size = i + 1;
    }

    // Binary search by identity hash; returns -(insertion point + 1) when absent.
    public  int indexOfIdentity(Object value) {
        int keyHash = System.identityHashCode(value);
        int lower = 0;
        // Only slots 0 to size-1 are searched, so unused capacity never matches.
        int upper = this.size - 1;
        Object[] keyArray = this.keys;
        while (lower <= upper) {
            int middle = (lower + upper) >>> 1;
            Object midVal = keyArray[middle];
            int midHash = System.identityHashCode(midVal);
            if (midHash < keyHash) {
                lower = middle + 1;
            } else if (midHash > keyHash) {
                upper = middle - 1;
            } else if (value == midVal) {
                return middle;
            } else {
                Object[] keyObj = this.keys;
                int i = this.size;
                for (int i2 = (middle - 1); -1 < i2; i2--) {
                    Object before = keyObj[i2];
                    if (before == value) {
                        return i2;
                    }
                    // Leaving the equal-hash run on the left ends the leftward scan.
                    if (System.identityHashCode(before) != keyHash) {
                        break;
                    }
                }
                int i3 = middle + 1;
                middle = i3;
                while (true) {
                    if (middle < i) {
                        Object after = keyObj[middle];
                        if (after == value) {
                            return middle;
                        }
                        // A differing hash ends the run, so the value would go at this slot and
                        // -(middle+1) is returned.
                        if (System.identityHashCode(after) != keyHash) {
                            i3 = middle + 1;
                            middle = -i3;
                            break;
                        }
                        i3 = middle + 1;
                        middle = i3;
                    } else {
                        // The run reaches the end, so the insertion point is size and the result
                        // is -(size+1).
                        middle = -(i + 1);
                        break;
                    }
                }
                return middle;
            }
        }
        // The loop ended with lower as the insertion point. For key hashes 10, 20, 30 and a value
        // hash of 25, lower ends at 2 and the result is -3.
        int i4 = lower + 1;
        return -i4;
    }

    public  Object get(Object key) {
        int i = indexOfIdentity(key);
        // Returns null both for an absent key and for a key stored with a null value.
        return i >= 0 ? this.values[i] : null;
    }

    public void put(Object key, Object value) {
        Object[] keys;
        Object[] keyObj = this.keys;
        Object[] valueObj = this.values;
        int size = this.size;
        int i = indexOfIdentity(key);
        // An existing key keeps its slot, only its value changes, and size stays the same.
        if (i >= 0) {
            this.values[i] = value;
            return;
        }
        // Decodes the insertion point, for example -3 becomes 2.
        i = -(i + 1);
        // When every key slot is used, both arrays are replaced by ones twice the size.
        boolean shouldParalleliz = size == this.keys.length;
        if (shouldParalleliz) {
            keys = (Object[]) new Object[size * 2];
        } else {
            keys = this.keys;
        }
        int forkSize = i + 1;
        // Moves keys from i up to size one slot right; copyInto handles the overlap when source
        // and destination are the same array. Inserting at 1 with size 3 moves slots 1 and 2 to
        // slots 2 and 3.
        kotlin.collections.ArraysKt.copyInto(keyObj, keys, forkSize, i, size);
        if (shouldParalleliz) {
            // The prefix before i is copied only into a new array; when growing in place it is
            // already where it belongs.
            kotlin.collections.ArraysKt.copyInto(keyObj, keys, 0, 0, i);
        }

        keys[i] = key;
        this.keys = keys;

        if (shouldParalleliz) {
            valueObj = (Object[]) new Object[(size * 2)];
        }
        // this.values still points at the old array here, because it is reassigned only after the
        // new value is placed.
        kotlin.collections.ArraysKt.copyInto(this.values, valueObj, forkSize, i, size);
        if (shouldParalleliz) {
            kotlin.collections.ArraysKt.copyInto(this.values, valueObj, 0, 0, i);
        }
        valueObj[i] = value;
        this.values = valueObj;
        this.size++;
    }

}
