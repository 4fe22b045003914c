/*
 * Turns a source callback into an observable. Each subscription gets its own Emitter, which is
 * handed to the observer before the source runs and then passed to the source, so the source
 * pushes values and errors through it. The Emitter keeps its state in the AtomicReference it
 * extends, and isDisposed is computed from that. If the source throws, the throwable goes through
 * the same emitError path as a reported error.
 */
package app.rx.observe;

import G.FragmentTransactions;

import java.util.concurrent.atomic.AtomicReference;

public final class SourceObservable<T> extends F9.l_2<T> {
    public final F9.o_2<T> source;

    public SourceObservable(F9.o_2<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(F9.s_2<? super T> observer) {
        Emitter<T> emitter = new Emitter<>(observer);
        // The observer receives the emitter before the source starts, so it can dispose the
        // subscription before any value is emitted.
        observer.onSubscribe(emitter);
        try {
            this.source.a(emitter);
        } catch (Throwable th) {
            // The throwable is first passed to V0.c_2.z and only then delivered through emitError.
            V0.c_2.z(th);
            emitter.emitError(th);
        }
    }

    /**
     * Acts both as the handle the source emits through and as the handle the observer holds to
     * dispose the subscription.
     */
    public static final class Emitter<T> extends AtomicReference<H9.b_2> implements F9.n_2<T>, H9.b_2 {
        public final F9.s_2<? super T> observer;

        public Emitter(F9.s_2<? super T> observer) {
            this.observer = observer;
        }

        public final void emitError(Throwable th) {
            // An error reaches the observer only while the emitter is not disposed; otherwise it
            // goes to Z9.a_2.b.
            if (!isDisposed()) {
                try {
                    this.observer.onError(th);
                } finally {
                    // The same step as dispose() runs in the finally block, so it happens even
                    // when onError throws.
                    K9.c_2.a(this);
                }
            } else {
                Z9.a_2.b(th);
            }
        }

        public final void emitNext(T value) {
            // Once disposed, values are dropped without any report.
            if (!isDisposed()) {
                this.observer.onNext(value);
            }
        }

        @Override
        public final void dispose() {
            K9.c_2.a(this);
        }

        @Override
        public final boolean isDisposed() {
            return K9.c_2.b(get());
        }

        @Override
        public final String toString() {
            // AtomicReference's toString prints the held value, so an emitter with nothing set
            // shows as "Emitter{null}".
            return FragmentTransactions.concat(Emitter.class.getSimpleName(), "{", super.toString(), "}");
        }
    }
}
