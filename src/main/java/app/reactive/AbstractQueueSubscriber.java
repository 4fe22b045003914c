package app.reactive;

import M9.c_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclasses inherit an atomic int, plus an offer method that always throws.
 */
public abstract class AbstractQueueSubscriber<T> extends AtomicInteger implements c_2, Xa.b_2 {
  // Offering to this queue is not supported.
  @Override
  public final boolean offer(Object value) {
    throw new UnsupportedOperationException("Should not be called!");
  }
}
