/*
 * Atomic reference to one Throwable; it adds nothing to AtomicReference.
 */
package util;

import java.util.concurrent.atomic.AtomicReference;

public final class ThrowableHolder extends AtomicReference<Throwable> {
}
