/*
 * Base for RxJava queue subscriptions that extends AtomicInteger, so each subclass carries its own
 * atomic int, and rejects offer by always throwing.
 */
package app.reactive;

import io.reactivex.rxjava3.operators.QueueSubscription;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractQueueSubscriber<T> extends AtomicInteger implements QueueSubscription {
  // Offering to this queue is not supported.
  @Override
  public final boolean offer(Object value) {
    throw new UnsupportedOperationException("Should not be called!");
  }
}
